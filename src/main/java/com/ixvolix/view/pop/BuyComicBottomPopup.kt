package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import com.ixvolix.bean.RadioDramaSeriesBean

/** Buy one comic chapter (see BaseBuyBottomPopup). */
@SuppressLint("ViewConstructor")
class BuyComicBottomPopup(
    context: Context,
    private val comicPic: String,
    private val seriesBean: RadioDramaSeriesBean,
    buyType: Int,
    private val stateText: String,
    state: String
) : BaseBuyBottomPopup(context, seriesBean.dramaSeriesId, state) {
    override fun onCreate() {
        super.onCreate()
        bind(comicPic, seriesBean.name, stateText, seriesBean.price, seriesBean.listenPermission)
    }
}
