/*
 * Paints each chip from the bean's choose flag, so selection lives in the data and callers flip
 * choose and then refresh the adapter.
 */
package com.ixvolix.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.ixvolix.R
import com.ixvolix.bean.DramaClass

/** Filter chip (class / state / permission), highlighted when chosen. */
class PlotClassAdapter : BaseQuickAdapter<DramaClass, BaseViewHolder>(R.layout.item_plot_class_layout) {
    override fun convert(holder: BaseViewHolder, item: DramaClass) {
        holder.getView<SuperTextView>(R.id.tv_name).run {
            text = item.name
            // Unchosen chips get a transparent fill, so only chosen ones show a tint and the
            // highlight text colour.
            setSolid(context.getColor(if (item.choose) R.color.color_fae4e4 else R.color.color_transparent))
            setTextColor(context.getColor(if (item.choose) R.color.color_EE6B70 else R.color.color_0b1526))
        }
    }
}
