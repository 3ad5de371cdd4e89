/*
 * Binds drama search suggestions, writing only each item's name into the shared text row layout
 * that DramaSearchHotAdapter also uses.
 */
package com.ixvolix.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.RadioDramaBean

/** Search suggestions: one drama name per row. */
class AutoSearchAdapter : BaseQuickAdapter<RadioDramaBean, BaseViewHolder>(R.layout.item_search_text_layout) {
    override fun convert(holder: BaseViewHolder, item: RadioDramaBean) {
        holder.setText(R.id.tv_name, item.name)
    }
}
