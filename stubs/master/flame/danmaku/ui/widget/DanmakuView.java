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

    /**
     * Frames run on the main looper every FRAME ms, where DanmakuFlameMaster drives drawing from
     * its own DrawHandler thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Map<BaseDanmaku, Integer> lines = new IdentityHashMap<>();
    private int nextLine;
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

    /**
     * The flag is ignored, so this view never caches, while DanmakuFlameMaster renders items into
     * cached bitmaps when it is on.
     */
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

    /** Places every item whose window holds the clock (lines round robin), reports newly shown ones, and redraws. */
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
            boolean pending = false;
            for (BaseDanmaku d : items) {
                long t = now - d.getTime(), dur = duration(d);
                pending |= t < dur;
                if (t < 0 || t >= dur) {
                    lines.remove(d);
                    continue;
                }
                Integer line = lines.get(d);
                if (line == null) {
                    Integer max = config.maximumLines.get(d.getType());
                    lines.put(d, line = nextLine++ % (max == null || max <= 0 ? 5 : max));
                }
                paint.setTextSize(d.textSize * config.scaleTextSize);
                String text = String.valueOf(d.text);
                float w = paint.measureText(text) + 2 * d.padding, lineHeight = paint.getFontSpacing() + 2 * d.padding;
                float x = d.getType() == BaseDanmaku.TYPE_SCROLL_RL ? width - (width + w) * t / (float) dur : (width - w) / 2f;
                placed.add(new Object[]{x + d.padding, line * lineHeight + d.padding - paint.ascent(), text, d.textColor, paint.getTextSize()});
                if (!d.isShown()) {
                    d.markShown();
                    shownNow.add(d);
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
