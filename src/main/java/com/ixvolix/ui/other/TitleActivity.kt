package com.ixvolix.ui.other

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import me.hgj.jetpackmvvm.state.ResultState

/**
 * The plain screen every secondary activity opens as: a bar with "返回" and the page title, and a
 * content area. Subclasses give the title, and may put their own layout into the content area.
 */
open class TitleActivity(private val pageTitle: String = "") : AppCompatActivity() {

    protected lateinit var body: TextView
    protected lateinit var content: FrameLayout

    /** The shown title; the "title" extra wins when a caller passes a non-empty one. */
    open fun shownTitle(): String = intent.getStringExtra("title").takeUnless { it.isNullOrEmpty() } ?: pageTitle

    /** A layout inflated into the content area in place of the plain text, or 0. */
    open fun contentLayout(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_title)
        view<TextView>(R.id.act_back).setOnClickListener { finish() }
        view<TextView>(R.id.act_title).text = shownTitle()
        body = view(R.id.act_body)
        content = view(R.id.act_content)
        body.text = shownTitle()
        if (contentLayout() != 0) {
            body.visibility = View.GONE
            layoutInflater.inflate(contentLayout(), content, true)
        }
        initView()
    }

    open fun initView() {}

    protected fun <V : View> view(id: Int): V = findViewById<V>(id)!!

    /** A wide button near the bottom of the content area. */
    protected fun addBottomButton(text: String, onClick: () -> Unit) {
        val button = TextView(this)
        button.text = text
        button.gravity = Gravity.CENTER
        button.setTextColor(ContextCompat.getColor(this, android.R.color.white))
        button.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ff4374))
        val dp = resources.displayMetrics.density
        content.addView(button, FrameLayout.LayoutParams((200 * dp).toInt(), (44 * dp).toInt(),
            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM).apply { bottomMargin = (48 * dp).toInt() })
        button.setOnClickListener { onClick() }
    }

    /** Success goes to [onSuccess]; an error shows its message. */
    protected fun <T> handle(state: ResultState<T>, onSuccess: (T) -> Unit) {
        when (state) {
            is ResultState.Success -> onSuccess(state.data)
            is ResultState.Error -> ToastUtils.showShort(state.error.errorMsg)
        }
    }
}

/** One line of text per item (episodes, chapters). */
class TextListAdapter<T>(private val text: (T) -> String?) :
    BaseQuickAdapter<T, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: T) {
        holder.setText(android.R.id.text1, text(item) ?: "")
    }
}
