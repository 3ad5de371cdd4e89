package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ToastUtils
import com.ixvolix.R
import com.ixvolix.base.BaseCenterDialogViewModel
import com.ixvolix.base.parseState
import com.ixvolix.viewmodel.request.RequestQiuJvModel

/** Problem feedback: the text is sent as feedback of class problemClass, noting where it came from. */
@SuppressLint("ViewConstructor")
class QuestionSubmitPopup(activity: AppCompatActivity, private val problemClass: String, private val source: String) :
    BaseCenterDialogViewModel<RequestQiuJvModel>(activity) {
    private val etContent by lazy { findViewById<EditText>(R.id.et_content) }
    private var submitting = false

    override fun getImplLayoutId() = R.layout.pop_input_edit_layout

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).run {
            text = "问题反馈"
            visibility = View.VISIBLE
        }
        etContent.hint = "请描述遇到的问题"
        findViewById<TextView>(R.id.tv_send).run {
            text = "提交"
            setOnClickListener {
                val text = etContent.text.toString().trim()
                if (text.isEmpty()) {
                    ToastUtils.showShort("请输入问题描述")
                    return@setOnClickListener
                }
                submitting = true
                mViewModel.problemFeedbackAdd(
                    hashMapOf("problemClass" to problemClass, "detailContent" to text, "source" to source)
                )
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // The view model is the activity's, so an earlier answer may be replayed: only a pending submit is answered.
        mViewModel.problemFeedbackAddResult.observe(this) {
            if (!submitting) return@observe
            submitting = false
            parseState(it, {
                ToastUtils.showShort("提交成功")
                etContent.setText("")
                dismiss()
            }, { error -> ToastUtils.showShort(error.errorMsg) })
        }
    }
}
