package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.ixvolix.R
import com.lxj.xpopup.core.CenterPopupView

/** The QQ group: its QR code image and number; "复制" copies the number. */
@SuppressLint("ViewConstructor")
class QQQrcPopup(context: Context, private val qq: String, private val qqUrl: String) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "加入QQ群"
        findViewById<ImageView>(R.id.iv_image).run {
            visibility = View.VISIBLE
            Glide.with(this).load(qqUrl).into(this)
        }
        findViewById<TextView>(R.id.tv_content).text = "QQ群号：$qq"
        findViewById<TextView>(R.id.tv_cancel).run {
            setText(R.string.ua_close)
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tv_confirm).run {
            setText(R.string.ua_copy)
            setOnClickListener {
                ClipboardUtils.copyText(qq)
                ToastUtils.showShort("已复制QQ群号")
            }
        }
    }
}
