package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ixvolix.R
import com.ixvolix.ui.user.VipBuyActivity
import com.lxj.xpopup.core.CenterPopupView

/** Locked content: "开通会员" opens the VIP (or SVIP) purchase page, "单独购买" fires the zhudou (coin)
 *  call back so the caller offers the single purchase. isChapter words it for comic / novel chapters. */
@SuppressLint("ViewConstructor")
class OpenVipPopup(context: Context, private val type: String, private val isChapter: Boolean = false) :
    CenterPopupView(context) {
    private var zhudouCallBack: (() -> Unit)? = null

    fun setZhudouCallBack(callBack: () -> Unit) {
        zhudouCallBack = callBack
    }

    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        val unit = if (isChapter) "章" else "集"
        findViewById<TextView>(R.id.tv_close).run {
            visibility = View.VISIBLE
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tv_title).text = "开通${type}会员"
        findViewById<TextView>(R.id.tv_content).text = "本${unit}为${type}专享内容，开通${type}会员即可畅享全部内容，也可单独购买本${unit}"
        findViewById<TextView>(R.id.tv_cancel).run {
            text = "单独购买"
            setOnClickListener {
                dismiss()
                zhudouCallBack?.invoke()
            }
        }
        findViewById<TextView>(R.id.tv_confirm).run {
            text = "开通会员"
            setOnClickListener {
                dismiss()
                context.startActivity(Intent(context, VipBuyActivity::class.java).putExtra("type", type))
            }
        }
    }
}
