package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.ixvolix.R
import com.lxj.xpopup.core.BottomPopupView

/** Danmaku input: an edit line and "发送", which hands the text to the positive call back. */
@SuppressLint("ViewConstructor")
class InputEditPopup(context: Context) : BottomPopupView(context) {
    private var positiveCallBack: ((String) -> Unit)? = null

    fun setPositiveCallBack(callBack: (String) -> Unit) {
        positiveCallBack = callBack
    }

    override fun getImplLayoutId() = R.layout.pop_input_edit_layout

    override fun onCreate() {
        super.onCreate()
        val etContent = findViewById<EditText>(R.id.et_content)
        etContent.hint = "发个弹幕吧"
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            val text = etContent.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.showShort("请输入弹幕内容")
                return@setOnClickListener
            }
            positiveCallBack?.invoke(text)
            dismiss()
        }
    }
}
