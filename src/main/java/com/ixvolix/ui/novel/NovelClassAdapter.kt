/*
 * Binds each NovelClassBean to a label whose fill and text colour show whether it is chosen. The
 * adapter does not change isChoose; the caller clears and sets it, then calls
 * notifyDataSetChanged.
 */
package com.ixvolix.ui.novel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.ixvolix.R
import com.ixvolix.bean.NovelClassBean

class NovelClassAdapter: BaseQuickAdapter<NovelClassBean, BaseViewHolder>(R.layout.item_plot_class_layout){
    override fun convert(holder: BaseViewHolder, item: NovelClassBean) {
        holder.getView<SuperTextView>(R.id.tv_name).run {
            text = item.name
            // Chosen items get a tinted fill and accent text; the rest get a transparent fill and
            // dark text.
            if (item.isChoose){
                setSolid(this@NovelClassAdapter.context.resources.getColor(R.color.color_fae4e4))
                setTextColor(this@NovelClassAdapter.context.resources.getColor(R.color.color_EE6B70))
            }else{
                setSolid(this@NovelClassAdapter.context.resources.getColor(R.color.color_transparent))
                setTextColor(this@NovelClassAdapter.context.resources.getColor(R.color.color_0b1526))
            }
        }
    }

}
