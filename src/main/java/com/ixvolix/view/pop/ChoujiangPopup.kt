package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.ixvolix.R
import com.ixvolix.ui.other.WebActivity
import com.lxj.xpopup.core.CenterPopupView

/** Sign-in lottery chance: shows the lottery page's url; "去抽奖" opens it in the app's web page. */
@SuppressLint("ViewConstructor")
class ChoujiangPopup(context: Context, private val url: String) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        fillTips("恭喜获得一次抽奖机会", url, "去抽奖") {
            context.startActivity(Intent(context, WebActivity::class.java).putExtra("title", "抽奖").putExtra("url", url))
            dismiss()
        }
    }
}
