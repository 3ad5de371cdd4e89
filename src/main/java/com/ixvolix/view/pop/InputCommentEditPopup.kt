package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.ixvolix.R
import com.lxj.xpopup.core.BottomPopupView

/** Comment / reply input with the hint given (e.g. "回复某人"); "发送" hands the text to the positive call
 *  back (the caller rejects empty text) and closes. */
@SuppressLint("ViewConstructor")
open class InputCommentEditPopup(context: Context, private val hint: String) : BottomPopupView(context) {
    private var positiveCallBack: ((String) -> Unit)? = null

    fun setPositiveCallBack(callBack: (String) -> Unit) {
        positiveCallBack = callBack
    }

    override fun getImplLayoutId() = R.layout.pop_input_edit_layout

    override fun onCreate() {
        super.onCreate()
        val etContent = findViewById<EditText>(R.id.et_content)
        if (hint.isNotEmpty()) etContent.hint = hint
        findViewById<TextView>(R.id.tv_send).setOnClickListener { send(etContent.text.toString().trim()) }
    }

    protected open fun send(text: String) {
        positiveCallBack?.invoke(text)
        if (text.isNotEmpty()) dismiss()
    }
}
