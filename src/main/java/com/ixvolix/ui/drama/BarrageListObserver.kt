/*
 * Replaces the activity's barrage list with each newly delivered batch and reloads the danmaku
 * view from that list.
 */
package com.ixvolix.ui.drama

import com.ixvolix.bean.BarrageBean

/**
 * 弹幕列表
 */
internal class BarrageListObserver(private val activity: DramaSeriesNewPlayActivity) : (List<BarrageBean>) -> Unit {

    override fun invoke(barrages: List<BarrageBean>) {
        // Clearing the list and removing every shown danmaku first keeps an earlier batch from
        // stacking with the new one.
        activity.barrageList.clear()
        activity.mDanmakuView?.removeAllDanmakus(true)
        activity.barrageList.addAll(barrages)
        activity.setDanmuList(activity.barrageList)
        activity.setDanmuDingshi()
        //延迟一秒后把弹幕同步到进度条位置
        activity.mDatabind.progressSb.postDelayed({ activity.mDanmakuView?.seekTo(activity.mDatabind.progressSb.progress.toLong()) }, 1000)
    }
}
