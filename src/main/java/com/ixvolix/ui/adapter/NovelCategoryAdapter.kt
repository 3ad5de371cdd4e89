package com.ixvolix.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.keke.read.bean.Chapter

/** Novel chapter catalogue; the chapter being read is highlighted, locked ones show "VIP". */
class NovelCategoryAdapter : BaseQuickAdapter<Chapter, BaseViewHolder>(R.layout.item_chapter_layout) {
    private var currentChapter = 0

    fun setChapter(index: Int) {
        currentChapter = index
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Chapter) {
        holder.setText(R.id.tv_name, item.title.trim())
            .setGone(R.id.tv_lock, item.isAllowPlay)
            .setTextColorRes(R.id.tv_name, if (holder.layoutPosition == currentChapter) R.color.ua_accent else R.color.ua_text)
    }
}
