package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import com.ixvolix.R
import com.ixvolix.network.NetworkApi
import com.lxj.xpopup.core.CenterPopupView

/** type 1: customer service contact; type 2: the current server address ("最新域名"). Copy and close buttons. */
@SuppressLint("ViewConstructor")
class MineKufuYumingDialog(context: Context, private val type: Int) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        val text = if (type == 1) context.getString(R.string.ua_kefu) else NetworkApi.baseUrl
        copyTips(if (type == 1) "联系客服" else "最新域名", text, text)
    }
}
