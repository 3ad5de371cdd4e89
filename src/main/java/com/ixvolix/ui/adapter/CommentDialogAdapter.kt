/*
 * Binds each comment with its avatar, text, time, like state and reply count. Clicks on the like
 * and reply buttons go to the adapter's child-click listener, which the screen sets. A click on
 * the reply-count link goes to the callback given to setCallBack.
 */
package com.ixvolix.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.DramaCommentBean

/** Episode comment: avatar, name, text, time, like / reply buttons and a "查看N条回复" link that fires the call back. */
class CommentDialogAdapter :
    BaseQuickAdapter<DramaCommentBean, BaseViewHolder>(R.layout.item_comment_dialog_layout), LoadMoreModule {
    /**
     * Stays null until setCallBack is called, and until then a click on the reply link does
     * nothing.
     */
    private var callBack: ((DramaCommentBean) -> Unit)? = null

    init {
        addChildClickViewIds(R.id.tv_likes, R.id.tv_reply)
    }

    fun setCallBack(callBack: (DramaCommentBean) -> Unit) {
        this.callBack = callBack
    }

    override fun convert(holder: BaseViewHolder, item: DramaCommentBean) {
        holder.setText(R.id.tv_name, item.userName)
            .setText(R.id.tv_content, item.content)
            .setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_likes, "${if (item.isLike) "已赞" else "赞"} ${item.likeCount}")
            .setTextColorRes(R.id.tv_likes, if (item.isLike) R.color.color_EE6B70 else R.color.color_8d93a6)
            .setText(R.id.tv_reply_count, "查看${item.replyCount}条回复")
            .setGone(R.id.tv_reply_count, item.replyCount <= 0)
        // Set on every bind so that the listener captures the item now shown in this recycled
        // view.
        holder.getView<View>(R.id.tv_reply_count).setOnClickListener { callBack?.invoke(item) }
        Glide.with(context).load(item.avatar).circleCrop().into(holder.getView<ImageView>(R.id.iv_avatar))
    }
}
