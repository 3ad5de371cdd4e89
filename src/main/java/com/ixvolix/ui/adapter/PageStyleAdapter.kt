/*
 * Holds one checked index: setPageStyleChecked stores it and rebinds every row, and convert
 * compares each row's layout position with it.
 */
package com.ixvolix.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.PageStyleBean

/** Reader background swatches in their own colours; the checked one shows a tick. */
class PageStyleAdapter : BaseQuickAdapter<PageStyleBean, BaseViewHolder>(R.layout.item_page_style_layout) {
    /**
     * A list position rather than a bean field, so it starts at the first swatch and must follow
     * list order.
     */
    private var checked = 0

    fun setPageStyleChecked(position: Int) {
        checked = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PageStyleBean) {
        holder.setBackgroundColor(R.id.tv_style, item.bgColor)
            .setTextColor(R.id.tv_style, item.textColor)
            .setText(R.id.tv_style, if (holder.layoutPosition == checked) "✓" else "文")
    }
}
