/*
 * Binds a BookListBean to each grid cell by name and picUrl, and mixes in LoadMoreModule so the
 * owning list can attach paging.
 */
package com.ixvolix.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.BookListBean

/** Novel grid item: cover above the name. */
class NovelListAdapter : BaseQuickAdapter<BookListBean, BaseViewHolder>(R.layout.item_drama_cover_layout), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BookListBean) {
        holder.setText(R.id.tv_name, item.bookName)
        // Each bind starts a fresh Glide load into the same ImageView, which replaces any earlier
        // request on a recycled cell.
        Glide.with(context).load(item.picUrl).into(holder.getView<ImageView>(R.id.iv_cover))
    }
}
