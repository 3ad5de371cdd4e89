// Stand-in for DanmakuFlameMaster's BaseDanmaku: one bullet comment (text, style, time on the clock).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int padding;
    public int priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    private final int type;
    private long time;
    private boolean shown;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** True once the item has been put on screen. */
    public boolean isShown() {
        return shown;
    }

    public void markShown() {
        shown = true;
    }
}
