package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixvolix.R
import com.lxj.xpopup.core.CenterPopupView

/** The service e-mail address, with copy and close buttons (the dialog closes only through them). */
@SuppressLint("ViewConstructor")
class MineEmailDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        val text = context.getString(R.string.ua_email)
        findViewById<TextView>(R.id.tv_title).text = "联系邮箱"
        findViewById<TextView>(R.id.tv_content).text = text
        findViewById<TextView>(R.id.tv_cancel).run {
            setText(R.string.ua_close)
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tv_confirm).run {
            setText(R.string.ua_copy)
            setOnClickListener {
                ClipboardUtils.copyText(text.substringAfter("："))
                ToastUtils.showShort("已复制")
            }
        }
    }
}
