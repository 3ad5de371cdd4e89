/*
 * Provides a generic chapter list that reads each item's title and lock state through the two
 * functions passed to its constructor. The comic version plugs in RadioDramaSeriesBean's name and
 * isAllowPlay.
 */
package com.ixvolix.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.RadioDramaSeriesBean

/** Chapter catalogue; the chapter being read (currentChapter) is highlighted, locked ones show "VIP". */
open class ChapterListAdapter<T>(private val name: (T) -> String?, private val allowed: (T) -> Boolean, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_chapter_layout, data) {
    /**
     * An adapter position compared with holder.layoutPosition; the default of 0 highlights the
     * first row.
     */
    var currentChapter = 0

    fun setChapter(index: Int) {
        currentChapter = index
        // Redraws every row, since both the old and the new highlighted rows change.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        // The lock label is hidden when allowed returns true.
        holder.setText(R.id.tv_name, name(item))
            .setGone(R.id.tv_lock, allowed(item))
            .setTextColorRes(R.id.tv_name, if (holder.layoutPosition == currentChapter) R.color.color_EE6B70 else R.color.color_0b1526)
    }
}

class ComicCategoryAdapter(data: ArrayList<RadioDramaSeriesBean>) :
    ChapterListAdapter<RadioDramaSeriesBean>({ it.name }, { it.isAllowPlay }, data)
