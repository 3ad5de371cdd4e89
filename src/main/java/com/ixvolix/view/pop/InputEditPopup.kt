package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.ToastUtils

/** Danmaku input: empty text is refused here; otherwise as the comment input. */
@SuppressLint("ViewConstructor")
class InputEditPopup(context: Context) : InputCommentEditPopup(context, "发个弹幕吧") {
    override fun send(text: String) {
        if (text.isEmpty()) ToastUtils.showShort("请输入弹幕内容") else super.send(text)
    }
}
