package com.ixvolix.view.pop

import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixvolix.R
import com.lxj.xpopup.core.BasePopupView

/** Fills pop_tips_layout: title, content, a cancel button that closes (its text replaced when given) and a confirm button. */
internal fun BasePopupView.fillTips(title: CharSequence, content: CharSequence, confirm: CharSequence, cancel: CharSequence? = null, onConfirm: () -> Unit) {
    findViewById<TextView>(R.id.tv_title).text = title
    findViewById<TextView>(R.id.tv_content).text = content
    findViewById<TextView>(R.id.tv_cancel).run {
        if (cancel != null) text = cancel
        setOnClickListener { dismiss() }
    }
    findViewById<TextView>(R.id.tv_confirm).run {
        text = confirm
        setOnClickListener { onConfirm() }
    }
}

/** pop_tips_layout with "关闭" and "复制", which copies [copy] and says so. */
internal fun BasePopupView.copyTips(title: CharSequence, content: CharSequence, copy: String, toast: String = "已复制") =
    fillTips(title, content, context.getString(R.string.ua_copy), context.getString(R.string.ua_close)) {
        ClipboardUtils.copyText(copy)
        ToastUtils.showShort(toast)
    }
