/*
 * Binds a collected RadioDramaBean to the shared vertical item layout and exposes its delete icon
 * as a child-click target.
 */
package com.ixvolix.ui.comic

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.RadioDramaBean

/** Collected comic: cover, name, description and a delete (uncollect) button. */
class ComicCollectListAdapter : BaseQuickAdapter<RadioDramaBean, BaseViewHolder>(R.layout.item_drama_vertical_layout) {
    init {
        // Registering the icon routes its taps to the owner's child-click listener rather than the
        // row's item click.
        addChildClickViewIds(R.id.iv_del)
    }

    override fun convert(holder: BaseViewHolder, item: RadioDramaBean) {
        holder.setText(R.id.tv_name, item.name).setText(R.id.tv_desc, item.desc).setVisible(R.id.iv_del, true)
        Glide.with(context).load(item.coverImgUrl).into(holder.getView<ImageView>(R.id.iv_cover))
    }
}
