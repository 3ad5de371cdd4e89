// Stand-in for DanmakuFlameMaster's DanmakuView: keeps a clock and draws each danmaku while its time window is open.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DanmakuView extends View implements IDanmakuView {
    /** Time an item stays on screen (a scrolling one: to cross the view, times scrollSpeedFactor). */
    private static final long DURATION = 3800L;
    private static final long FRAME = 16L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<BaseDanmaku> items = new ArrayList<>();
    /** Line of each item on screen; -1 = dropped because every line was taken. */
    private final Map<BaseDanmaku, Integer> lines = new IdentityHashMap<>();
    /** x, y(baseline), text of what the last frame placed. */
    private final List<Object[]> placed = new ArrayList<>();
    private DrawHandler.Callback callback;
    private DanmakuContext config = new DanmakuContext();
    private boolean prepared, started, paused, released, finishedReported;
    private boolean visible = true;
    private long baseTime, baseUptime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            DrawHandler.Callback cb;
            synchronized (DanmakuView.this) {
                if (!started || paused || released || !isAttachedToWindow()) return;
                timer.update(getCurrentTime());
                cb = callback;
            }
            if (cb != null) cb.updateTimer(timer);
            layoutFrame();
            main.postDelayed(this, FRAME);
        }
    };

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public synchronized void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        synchronized (this) {
            if (config != null) this.config = config;
            IDanmakus initial = parser == null ? null : parser.getDanmakus();
            if (initial != null) for (BaseDanmaku d : initial.getCollection()) insert(d);
            released = false;
        }
        main.post(() -> {
            DrawHandler.Callback cb;
            synchronized (this) {
                if (released) return;
                prepared = true;
                cb = callback;
            }
            if (cb != null) cb.prepared();
        });
    }

    @Override
    public synchronized boolean isPrepared() {
        return prepared;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void start() {
        synchronized (this) {
            if (released) return;
            started = true;
            paused = false;
            setClock(0L);
        }
        schedule();
    }

    @Override
    public synchronized void pause() {
        if (paused) return;
        baseTime = getCurrentTime();
        paused = true;
        main.removeCallbacks(frame);
    }

    @Override
    public void resume() {
        synchronized (this) {
            if (!paused) return;
            paused = false;
            baseUptime = SystemClock.uptimeMillis();
        }
        schedule();
    }

    @Override
    public synchronized boolean isPaused() {
        return paused;
    }

    @Override
    public void show() {
        visible = true;
        postInvalidate();
    }

    @Override
    public void hide() {
        visible = false;
        postInvalidate();
    }

    @Override
    public synchronized void release() {
        released = true;
        started = false;
        prepared = false;
        main.removeCallbacks(frame);
        items.clear();
        lines.clear();
        placed.clear();
        postInvalidate();
    }

    @Override
    public void seekTo(Long ms) {
        synchronized (this) {
            setClock(ms == null ? 0L : ms);
        }
        main.post(this::layoutFrame);
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) return;
        synchronized (this) {
            insert(item);
        }
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        synchronized (this) {
            items.clear();
            lines.clear();
            if (isClearDanmakusOnScreen) placed.clear();
        }
        postInvalidate();
    }

    @Override
    public synchronized long getCurrentTime() {
        if (started && !paused) return baseTime + SystemClock.uptimeMillis() - baseUptime;
        return baseTime;
    }

    private void setClock(long ms) {
        baseTime = ms;
        baseUptime = SystemClock.uptimeMillis();
        lines.clear();
        finishedReported = false;
    }

    private void insert(BaseDanmaku d) {
        int i = items.size();
        while (i > 0 && items.get(i - 1).getTime() > d.getTime()) i--;
        items.add(i, d);
        finishedReported = false;
    }

    private void schedule() {
        main.removeCallbacks(frame);
        main.post(frame);
    }

    private long duration(BaseDanmaku d) {
        return d.getType() == BaseDanmaku.TYPE_SCROLL_RL ? (long) (DURATION * config.scrollSpeedFactor) : DURATION;
    }

    /** Places every item whose window holds the clock, reports newly shown ones, and redraws. */
    private void layoutFrame() {
        List<BaseDanmaku> shownNow = new ArrayList<>();
        boolean finished;
        DrawHandler.Callback cb;
        synchronized (this) {
            placed.clear();
            int width = getWidth();
            if (width <= 0 || released) {
                postInvalidate();
                return;
            }
            long now = getCurrentTime();
            int height = getHeight();
            Map<Integer, Float> tails = new java.util.HashMap<>();
            boolean pending = false;
            for (int pass = 0; pass < 2; pass++) {
                // Pass 0 moves items already on a line; pass 1 finds lines for new ones.
                for (BaseDanmaku d : items) {
                    long t = now - d.getTime();
                    if (t < 0) {
                        pending = true;
                        lines.remove(d);
                        continue;
                    }
                    long dur = duration(d);
                    if (t >= dur) {
                        lines.remove(d);
                        continue;
                    }
                    pending = true;
                    Integer line = lines.get(d);
                    if ((pass == 0) == (line == null)) continue;
                    paint.setTextSize(d.textSize * config.scaleTextSize);
                    String text = String.valueOf(d.text);
                    float w = paint.measureText(text) + 2 * d.padding;
                    float lineHeight = paint.getFontSpacing() + 2 * d.padding;
                    boolean scroll = d.getType() == BaseDanmaku.TYPE_SCROLL_RL;
                    float x = scroll ? width - (width + w) * t / (float) dur : (width - w) / 2f;
                    int key = d.getType() * 1000;
                    if (line == null) {
                        line = pickLine(d, tails, key, width, (int) Math.max(1, height / lineHeight));
                        lines.put(d, line);
                    }
                    if (line < 0) continue;
                    Float tail = tails.get(key + line);
                    tails.put(key + line, Math.max(tail == null ? -Float.MAX_VALUE : tail, x + w));
                    float baseline = line * lineHeight + d.padding - paint.ascent();
                    placed.add(new Object[]{x + d.padding, baseline, text, d.textColor, paint.getTextSize()});
                    if (!d.isShown()) {
                        d.markShown();
                        shownNow.add(d);
                    }
                }
            }
            finished = !pending && !items.isEmpty() && !finishedReported;
            if (finished) finishedReported = true;
            cb = callback;
        }
        postInvalidate();
        if (cb != null) {
            for (BaseDanmaku d : shownNow) cb.danmakuShown(d);
            if (finished) cb.drawingFinished();
        }
    }

    /** First line (up to the type's maximum) whose last item has fully entered with the margin to spare. */
    private int pickLine(BaseDanmaku d, Map<Integer, Float> tails, int key, int width, int fit) {
        Integer max = config.maximumLines.get(d.getType());
        int count = max == null || max <= 0 ? fit : Math.min(max, fit);
        boolean scroll = d.getType() == BaseDanmaku.TYPE_SCROLL_RL;
        int best = 0;
        float bestTail = Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            Float tail = tails.get(key + i);
            if (tail == null || (scroll && tail + config.danmakuMargin <= width)) return i;
            if (tail < bestTail) {
                bestTail = tail;
                best = i;
            }
        }
        return Boolean.TRUE.equals(config.preventOverlapping.get(d.getType())) ? -1 : best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!visible) return;
        synchronized (this) {
            for (Object[] p : placed) {
                paint.setTextSize((Float) p[4]);
                paint.setColor((Integer) p[3]);
                canvas.drawText((String) p[2], (Float) p[0], (Float) p[1], paint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        main.removeCallbacks(frame);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (this) {
            if (!started || paused || released) return;
        }
        schedule();
    }
}
