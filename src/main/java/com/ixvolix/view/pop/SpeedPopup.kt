/*
 * Offers a bottom sheet of six fixed playback speeds and reports the one chosen. onCreate labels
 * the list layout with the current speed and builds OptionAdapter from speeds. Its item click
 * turns the tapped position back into a speed, calls the stored callback, then dismisses the
 * sheet.
 */
package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvolix.R
import com.ixvolix.bean.LimitBean
import com.lxj.xpopup.core.BottomPopupView

/** Playback speed choices; the current speed is marked. A choice fires the positive call back with it. */
@SuppressLint("ViewConstructor")
class SpeedPopup(context: Context, private val speed: Float) : BottomPopupView(context) {
    /**
     * Order matters: adapter positions index straight into this list, and each label is the
     * Float's text plus "X", such as "1.0X".
     */
    private val speeds = listOf(0.5f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)
    private var positiveCallBack: ((LimitBean) -> Unit)? = null

    fun setPositiveCallBack(callBack: (LimitBean) -> Unit) {
        positiveCallBack = callBack
    }

    override fun getImplLayoutId() = R.layout.pop_list_layout

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "倍速播放"
        findViewById<TextView>(R.id.tv_sub).text = "当前 ${speed}X"
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // indexOf uses exact Float equality. A current speed of 1.5f gives index 3, while one
        // outside the list, such as 0.75f, gives -1.
        val adapter = OptionAdapter(speeds.indexOf(speed))
        adapter.setList(speeds.map { "${it}X" })
        adapter.setOnItemClickListener { _, _, position ->
            positiveCallBack?.invoke(LimitBean("${speeds[position]}X", speeds[position]))
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rv_list).run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }
}
