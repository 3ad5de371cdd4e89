package com.ixvolix.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.MineServerListBean

/** Mine-tab menu entry: a local icon when given, else the server's icon url, and the name. */
class MineServerListAdapter : BaseQuickAdapter<MineServerListBean, BaseViewHolder>(R.layout.item_icon_text_layout) {
    override fun convert(holder: BaseViewHolder, item: MineServerListBean) {
        holder.setText(R.id.tv_name, item.name)
        val icon = holder.getView<ImageView>(R.id.iv_icon)
        if (item.iconRes != 0) icon.setImageResource(item.iconRes) else Glide.with(context).load(item.iconUrl).into(icon)
    }
}
