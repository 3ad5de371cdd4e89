package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.ixvolix.R
import com.ixvolix.ui.other.WebActivity
import com.lxj.xpopup.core.CenterPopupView

/** Sign-in lottery chance: shows the lottery page's url; "去抽奖" opens it in the app's web page. */
@SuppressLint("ViewConstructor")
class ChoujiangPopup(context: Context, private val url: String) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "恭喜获得一次抽奖机会"
        findViewById<TextView>(R.id.tv_content).text = url
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).run {
            text = "去抽奖"
            setOnClickListener {
                context.startActivity(Intent(context, WebActivity::class.java).putExtra("title", "抽奖").putExtra("url", url))
                dismiss()
            }
        }
    }
}
