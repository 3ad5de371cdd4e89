package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvolix.R
import com.ixvolix.ui.main.MainActivity
import com.lxj.xpopup.core.BottomPopupView

/** Sleep timer: off / 15 / 30 / 60 minutes. A choice sets MainActivity.countDownTime (ms left, 0 = off),
 *  then fires the positive call back. */
@SuppressLint("ViewConstructor")
class CountDownPopup(context: Context) : BottomPopupView(context) {
    private val minutes = listOf(0, 15, 30, 60)
    private var positiveCallBack: (() -> Unit)? = null

    fun setPositiveCallBack(callBack: () -> Unit) {
        positiveCallBack = callBack
    }

    override fun getImplLayoutId() = R.layout.pop_list_layout

    override fun onCreate() {
        super.onCreate()
        val left = MainActivity.countDownTime
        findViewById<TextView>(R.id.tv_title).text = "定时关闭"
        findViewById<TextView>(R.id.tv_sub).text = if (left > 0) "剩余约${(left + 59_999) / 60_000}分钟" else "未开启"
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        val adapter = OptionAdapter(if (left > 0) -1 else 0)
        adapter.setList(minutes.map { if (it == 0) "不开启" else "${it}分钟" })
        adapter.setOnItemClickListener { _, _, position ->
            MainActivity.countDownTime = minutes[position] * 60_000L
            positiveCallBack?.invoke()
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rv_list).run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }
}
