package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvolix.R
import com.lxj.xpopup.core.CenterPopupView

/** The QQ group: its QR code image and number; "复制" copies the number. */
@SuppressLint("ViewConstructor")
class QQQrcPopup(context: Context, private val qq: String, private val qqUrl: String) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.iv_image).run {
            visibility = View.VISIBLE
            Glide.with(this).load(qqUrl).into(this)
        }
        copyTips("加入QQ群", "QQ群号：$qq", qq, "已复制QQ群号")
    }
}
