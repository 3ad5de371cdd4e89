/*
 * Binds home shortcut cells from HomeFunBean.
 */
package com.ixvolix.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.HomeFunBean

/** Home shortcut: icon and name. */
class HomeFunAdapter : BaseQuickAdapter<HomeFunBean, BaseViewHolder>(R.layout.item_icon_text_layout) {
    override fun convert(holder: BaseViewHolder, item: HomeFunBean) {
        // item.image is passed as a drawable resource id, not a URL.
        holder.setImageResource(R.id.iv_icon, item.image).setText(R.id.tv_name, item.name)
    }
}
