/*
 * Feedback form built on activity_form: it hides the code row and password field, turns the
 * account field into a five-line text box, and sends non-empty text through RequestQiuJvModel,
 * whose result LiveData decides whether the screen closes.
 */
package com.ixvolix.ui.other

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.ixvolix.R
import com.ixvolix.viewmodel.request.RequestQiuJvModel

/** 问题反馈: the text goes to the feedback list (problemClass "1"); the screen closes once it is stored. */
class FeedBackActivity : TitleActivity("问题反馈") {
    private val requestQiuJvModel: RequestQiuJvModel by viewModels()

    override fun contentLayout() = R.layout.activity_form

    override fun initView() {
        val etContent = view<EditText>(R.id.form_account)
        etContent.hint = "请描述您遇到的问题"
        etContent.minLines = 5
        // Only the text box and the submit button stay visible; the other form rows are hidden.
        view<View>(R.id.form_code_row).visibility = View.GONE
        view<View>(R.id.form_pwd).visibility = View.GONE
        val submit = view<TextView>(R.id.form_submit)
        submit.text = "提交"
        submit.setOnClickListener {
            val text = etContent.text.toString().trim()
            // The text is trimmed first, so input of only spaces counts as empty and nothing is
            // sent.
            if (text.isEmpty()) {
                ToastUtils.showShort("请输入反馈内容")
                return@setOnClickListener
            }
            requestQiuJvModel.problemFeedbackAdd(hashMapOf("problemClass" to "1", "detailContent" to text))
        }
        // An error result shows its message through handle and keeps the screen open for another
        // try.
        requestQiuJvModel.problemFeedbackAddResult.observe(this) {
            // Only a true result closes the screen; false does nothing visible.
            handle(it) { ok ->
                if (ok) {
                    ToastUtils.showShort("提交成功")
                    finish()
                }
            }
        }
    }
}
