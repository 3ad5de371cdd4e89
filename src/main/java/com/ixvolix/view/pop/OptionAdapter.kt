package com.ixvolix.view.pop

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R

/** One-line choices of the timer and speed popups; the current one is highlighted. */
class OptionAdapter(private val checked: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_option_layout) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
            .setTextColorRes(R.id.tv_name, if (holder.layoutPosition == checked) R.color.color_EE6B70 else R.color.color_0b1526)
    }
}
