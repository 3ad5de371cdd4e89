package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import com.ixvolix.viewmodel.request.RequestHomeModel
import me.hgj.jetpackmvvm.state.ResultState

/** Buy one episode of an audio drama (see BaseBuyBottomPopup); its price comes with the episode's detail. */
@SuppressLint("ViewConstructor")
class BuyDramaBottomPopup1(
    context: Context,
    private val dramaName: String,
    private val coverImgUrl: String,
    private val dramaNub: Int,
    private val listenPermission: Int,
    private val stateText: String,
    private val dramaSeriesId: String?,
    state: String
) : BaseBuyBottomPopup(context, dramaSeriesId, state) {
    private val requestHomeModel by lazy { RequestHomeModel() }

    override fun onCreate() {
        super.onCreate()
        bind(coverImgUrl, dramaName, "第${dramaNub}集  $stateText", null, listenPermission)
        requestHomeModel.dramaSeriesDetailResult.observe(this) {
            if (it is ResultState.Success) showPrice(it.data.price, listenPermission)
        }
        requestHomeModel.dramaSeriesDetail(dramaSeriesId ?: "")
    }
}
