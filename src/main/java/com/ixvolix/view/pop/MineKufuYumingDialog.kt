package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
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
        findViewById<TextView>(R.id.tv_title).text = if (type == 1) "联系客服" else "最新域名"
        findViewById<TextView>(R.id.tv_content).text = text
        findViewById<TextView>(R.id.tv_cancel).run {
            setText(R.string.ua_close)
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tv_confirm).run {
            setText(R.string.ua_copy)
            setOnClickListener {
                ClipboardUtils.copyText(text)
                ToastUtils.showShort("已复制")
            }
        }
    }
}
