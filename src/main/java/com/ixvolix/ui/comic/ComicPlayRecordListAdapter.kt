/*
 * Binds a ComicRecordBean to the shared vertical item layout, showing how far reading got, with a
 * delete icon as a child-click target.
 */
package com.ixvolix.ui.comic

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.ComicRecordBean

/** Comic reading record: cover, name, the chapter and page reached, and a delete button. */
class ComicPlayRecordListAdapter : BaseQuickAdapter<ComicRecordBean, BaseViewHolder>(R.layout.item_drama_vertical_layout) {
    init {
        addChildClickViewIds(R.id.iv_del)
    }

    override fun convert(holder: BaseViewHolder, item: ComicRecordBean) {
        // A null chapter and page give "读到： 第1页", since a missing page falls back to 1.
        holder.setText(R.id.tv_name, item.comicName)
            .setText(R.id.tv_desc, "读到：${item.chapterName ?: ""} 第${item.comicChapterPage ?: 1}页")
            .setVisible(R.id.iv_del, true)
        Glide.with(context).load(item.comicPic).into(holder.getView<ImageView>(R.id.iv_cover))
    }
}
