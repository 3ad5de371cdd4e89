// Stand-in for DanmakuFlameMaster's DrawHandler: only its Callback, which a DanmakuView reports to.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        /** The view finished preparing (posted on the main thread). */
        void prepared();

        /** Each frame while the clock runs. */
        void updateTimer(DanmakuTimer timer);

        /** Once per danmaku, the first time it appears. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Once every added danmaku has left the screen. */
        void drawingFinished();
    }
}
