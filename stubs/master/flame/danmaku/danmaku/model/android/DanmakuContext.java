// Stand-in for DanmakuFlameMaster's DanmakuContext: the display settings the DanmakuView stand-in uses (others are accepted).
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    /** Multiplies the time a scrolling item takes to cross the view. */
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();

    public static DanmakuContext create() { return new DanmakuContext(); }

    /**
     * This and the other setters that only return this drop their argument, whereas
     * DanmakuFlameMaster applies the caching, style, merging, overlap and margin settings.
     */
    public DanmakuContext setCacheStuffer(SpannedCacheStuffer cacheStuffer, Object proxy) { return this; }

    public DanmakuContext setDanmakuStyle(int style, float value) { return this; }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) { return this; }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines.clear();
        if (maxLinesPair != null) maximumLines.putAll(maxLinesPair);
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPair) { return this; }

    public DanmakuContext setDanmakuMargin(int margin) { return this; }
}
