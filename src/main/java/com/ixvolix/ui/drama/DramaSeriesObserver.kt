/*
 * Stores a fetched series on the play activity. When the series carries drama info, it also fills
 * the blurred background, the rounded cover and the title, and requests the drama detail.
 */
package com.ixvolix.ui.drama

import com.ixvolix.bean.RadioDramaSeriesBean
import com.ixvolix.utils.GlideUtils

/**
 * 单集信息
 */
internal class DramaSeriesObserver(private val activity: DramaSeriesNewPlayActivity) : (RadioDramaSeriesBean) -> Unit {

    override fun invoke(series: RadioDramaSeriesBean) {
        if (series.dramaInfoVo != null) {
            GlideUtils.loadBlurImage(activity, activity.mDatabind.ivBg, series.dramaInfoVo?.coverImgUrl, 0)
            GlideUtils.loadImageRound(activity, activity.mDatabind.ivImage, series.dramaInfoVo?.coverImgUrl, 16)
            activity.mDatabind.tvTitle.text = series.dramaInfoVo?.name
            // dramaId must be non-null whenever dramaInfoVo is present.
            activity.requestHomeModel.dramaDetail(series.dramaId!!)
        }
        activity.radioDramaSeriesBean = series
    }
}
