package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import com.ixvolix.R
import com.lxj.xpopup.core.CenterPopupView

/** The service e-mail address, with copy and close buttons (the dialog closes only through them). */
@SuppressLint("ViewConstructor")
class MineEmailDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        val text = context.getString(R.string.ua_email)
        copyTips("联系邮箱", text, text.substringAfter("："))
    }
}
