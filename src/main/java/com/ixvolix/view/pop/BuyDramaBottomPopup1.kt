package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context

/** Buy one episode of an audio drama (see BaseBuyBottomPopup). */
@SuppressLint("ViewConstructor")
class BuyDramaBottomPopup1(
    context: Context,
    private val dramaName: String,
    private val coverImgUrl: String,
    private val dramaNub: Int,
    private val listenPermission: Int,
    private val stateText: String,
    dramaSeriesId: String?,
    state: String
) : BaseBuyBottomPopup(context) {
    override fun onCreate() {
        super.onCreate()
        bind(coverImgUrl, dramaName, "第${dramaNub}集  $stateText", permissionText(listenPermission))
    }
}
