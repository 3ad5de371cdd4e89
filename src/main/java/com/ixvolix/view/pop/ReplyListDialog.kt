package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.base.BaseDialogViewModel
import com.ixvolix.base.parseState
import com.ixvolix.bean.DramaCommentBean
import com.ixvolix.viewmodel.request.RequestHomeModel

/** Replies of one comment (paged), with an input line to add a reply. Opened over the comment list at its height. */
@SuppressLint("ViewConstructor")
class ReplyListDialog(mActivity: AppCompatActivity, private val mHeight: Int, private val commentId: String) :
    BaseDialogViewModel<RequestHomeModel>(mActivity) {
    private val replyAdapter = ReplyAdapter()
    private val etContent by lazy { findViewById<EditText>(R.id.et_content) }
    private var sending = false

    override fun getImplLayoutId() = R.layout.dialog_reply_list_layout

    override fun getPopupHeight() = mHeight

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.iv_cancel).setOnClickListener { dismiss() }
        etContent.hint = "写下你的回复"
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            val text = etContent.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.showShort("请输入回复内容")
                return@setOnClickListener
            }
            sending = true
            mViewModel.replyComment(commentId, text)
        }
        findViewById<RecyclerView>(R.id.rv_list).run {
            layoutManager = LinearLayoutManager(context)
            adapter = replyAdapter
        }
        replyAdapter.setEmptyView(R.layout.empty_layout)
        replyAdapter.loadMoreModule.setOnLoadMoreListener { mViewModel.replyList(false, commentId) }
        mViewModel.replyList(true, commentId)
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.replyListResult.observe(this) {
            if (!it.isSuccess) {
                if (!it.isRefresh) replyAdapter.loadMoreModule.loadMoreFail()
                return@observe
            }
            if (it.isRefresh) replyAdapter.setList(it.listData) else replyAdapter.addData(it.listData)
            if (it.hasMore) replyAdapter.loadMoreModule.loadMoreComplete() else replyAdapter.loadMoreModule.loadMoreEnd()
            findViewById<TextView>(R.id.tv_title).text = "回复（${replyAdapter.data.size}${if (it.hasMore) "+" else ""}）"
        }
        mViewModel.replyCommentResult.observe(this) {
            if (!sending) return@observe
            sending = false
            parseState(it, {
                etContent.setText("")
                KeyboardUtils.hideSoftInput(etContent)
                ToastUtils.showShort("回复成功")
                mViewModel.replyList(true, commentId)
            }, { error -> ToastUtils.showShort(error.errorMsg) })
        }
    }

    class ReplyAdapter : BaseQuickAdapter<DramaCommentBean, BaseViewHolder>(R.layout.item_comment_dialog_layout), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: DramaCommentBean) {
            holder.setText(R.id.tv_name, item.userName)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time, item.createTime)
                .setGone(R.id.tv_likes, true)
                .setGone(R.id.tv_reply, true)
            Glide.with(context).load(item.avatar).circleCrop().into(holder.getView<ImageView>(R.id.iv_avatar))
        }
    }
}
