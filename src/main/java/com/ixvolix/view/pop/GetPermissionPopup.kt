package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import com.ixvolix.R
import com.lxj.xpopup.core.CenterPopupView

/** Explains why storage access is asked for; "去授权" fires the click call back. */
@SuppressLint("ViewConstructor")
class GetPermissionPopup(context: Context) : CenterPopupView(context) {
    private var clickCallBack: (() -> Unit)? = null

    fun setClickCallBack(callBack: () -> Unit) {
        clickCallBack = callBack
    }

    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        fillTips("存储权限申请", "下载剧集需要读写存储权限，用于把音频保存到本机，方便离线收听。", "去授权") {
            clickCallBack?.invoke()
            dismiss()
        }
    }
}
