package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.RadioDramaSeriesBean
import com.ixvolix.eventViewModel
import com.lxj.xpopup.core.BottomPopupView

/** Episodes in spanCount columns: play / download a playable one, buy-VIP call back for a locked one, "下载全部". */
@SuppressLint("ViewConstructor")
class SeriesListBottomPop(
    context: Context,
    private val list: ArrayList<RadioDramaSeriesBean>,
    private val stateFlag: String,
    private val spanCount: Int,
    private val title: String
) : BottomPopupView(context) {
    private var positiveCallBack: ((RadioDramaSeriesBean) -> Unit)? = null
    private var downCallBack: ((RadioDramaSeriesBean) -> Unit)? = null
    private var buyVipCallBack: ((RadioDramaSeriesBean, Int) -> Unit)? = null
    private var downAllCallBack: (() -> Unit)? = null
    private val seriesAdapter = SeriesAdapter()

    fun setPositiveCallBack(callBack: (RadioDramaSeriesBean) -> Unit) { positiveCallBack = callBack }
    fun setDownCallBack(callBack: (RadioDramaSeriesBean) -> Unit) { downCallBack = callBack }
    fun setBuyVipCallBack(callBack: (RadioDramaSeriesBean, Int) -> Unit) { buyVipCallBack = callBack }
    fun setDownAllCallBack(callBack: () -> Unit) { downAllCallBack = callBack }

    override fun getImplLayoutId() = R.layout.pop_list_layout

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_sub).text = "$stateFlag  共${list.size}集"
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_right).run {
            text = "下载全部"
            visibility = View.VISIBLE
            setOnClickListener {
                dismiss()
                downAllCallBack?.invoke()
            }
        }
        seriesAdapter.setList(list)
        seriesAdapter.setOnItemClickListener { _, _, position ->
            val bean = list[position]
            dismiss()
            if (bean.isAllowPlay) positiveCallBack?.invoke(bean) else buyVipCallBack?.invoke(bean, position + 1)
        }
        seriesAdapter.setOnItemChildClickListener { _, _, position ->
            val bean = list[position]
            if (!bean.isAllowPlay) {
                dismiss()
                buyVipCallBack?.invoke(bean, position + 1)
            } else if (bean.downStatus == 0) {
                downCallBack?.invoke(bean)
                seriesAdapter.notifyItemChanged(position)
            }
        }
        findViewById<RecyclerView>(R.id.rv_list).run {
            layoutManager = GridLayoutManager(context, spanCount)
            adapter = seriesAdapter
        }
        eventViewModel.popupDownDramaStatusEvent.observe(this) { seriesAdapter.notifyDataSetChanged() }
    }

    class SeriesAdapter : BaseQuickAdapter<RadioDramaSeriesBean, BaseViewHolder>(R.layout.item_drama_series_layout) {
        init {
            addChildClickViewIds(R.id.tv_down)
        }

        override fun convert(holder: BaseViewHolder, item: RadioDramaSeriesBean) {
            holder.setText(R.id.tv_name, item.name)
                .setGone(R.id.tv_lock, item.isAllowPlay)
                .setVisible(R.id.tv_down, item.isAllowPlay)
                .setText(R.id.tv_down, when (item.downStatus) { 1 -> "下载中"; 2 -> "已下载"; else -> "下载" })
        }
    }
}
