/*
 * Adds the activity's current content to the danmaku view as a new entry once the send call
 * returns.
 */
package com.ixvolix.ui.drama

import com.ixvolix.bean.BarrageBean
import me.hgj.jetpackmvvm.util.LogUtils

/**
 * 发送弹幕成功
 */
internal class DanmakuSendObserver(private val activity: DramaSeriesNewPlayActivity) : (Boolean) -> Unit {

    override fun invoke(sent: Boolean) {
        if (activity.mDanmakuView != null) {
            // A 1200 offset is added before dividing: a currentTime of 3500 gives (3500 + 1200) /
            // 1000 = 4.
            val bean = BarrageBean(content = activity.content, playTime = ((activity.mDanmakuView!!.currentTime + 1200) / 1000).toInt(), memberIdentity = activity.memberIdentity)
            LogUtils.debugInfo("弹幕时间", activity.mDanmakuView?.currentTime.toString())
            activity.addDanmaku(false, bean)
        }
    }
}
