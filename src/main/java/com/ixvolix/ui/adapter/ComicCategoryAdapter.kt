package com.ixvolix.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.RadioDramaSeriesBean

/** Comic chapter catalogue; the chapter being read (currentChapter) is highlighted, locked ones show "VIP". */
class ComicCategoryAdapter(data: ArrayList<RadioDramaSeriesBean>) :
    BaseQuickAdapter<RadioDramaSeriesBean, BaseViewHolder>(R.layout.item_chapter_layout, data) {
    var currentChapter = 0

    fun setChapter(index: Int) {
        currentChapter = index
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: RadioDramaSeriesBean) {
        holder.setText(R.id.tv_name, item.name)
            .setGone(R.id.tv_lock, item.isAllowPlay)
            .setTextColorRes(R.id.tv_name, if (holder.layoutPosition == currentChapter) R.color.ua_accent else R.color.ua_text)
    }
}
