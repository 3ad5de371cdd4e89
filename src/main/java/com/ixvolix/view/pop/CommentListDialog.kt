/*
 * Shows a bottom popup with the comments of one drama series episode: hot or newest sorting,
 * paging, likes, replies and a send box. onCreate wires the clicks to view-model requests and
 * observes four result streams, and each result updates the adapter rows or the title. Like and
 * reply results are written into the row at currentPosition, which the item-child click sets
 * before the request goes out. total is seeded from each list result and raised locally after a
 * successful post.
 */
package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.text.Editable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.ixvolix.R
import com.ixvolix.base.BaseDialogViewModel
import com.ixvolix.base.parseState
import com.ixvolix.ext.init
import com.ixvolix.ext.setNbOnItemChildClickListener
import com.ixvolix.ui.adapter.CommentDialogAdapter
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.lxj.xpopup.XPopup

//底部弹窗
@SuppressLint("ViewConstructor")
class CommentListDialog(
    val mActivity: AppCompatActivity,
    val mHeight: Int,
    val dramaSeriesId: String,
    val playPosition: Int
) : BaseDialogViewModel<RequestHomeModel>(mActivity) {

    private val commentDialogAdapter by lazy {
        CommentDialogAdapter()
    }
    private val rvList by lazy { findViewById<RecyclerView>(R.id.rv_list) }
    private val tvTime by lazy { findViewById<TextView>(R.id.tv_time) }
    private val tvHot by lazy { findViewById<TextView>(R.id.tv_hot) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val tvSend by lazy { findViewById<SuperTextView>(R.id.tv_send) }
    private val ivCancel by lazy { findViewById<ImageView>(R.id.iv_cancel) }
    private val etContent by lazy { findViewById<EditText>(R.id.et_content) }
    /**
     * Sent as the sort key with every dramaCommentList call, including load-more, so later pages
     * keep the currently selected order.
     */
    var type = "0"//0最热 1最新
    /**
     * Index of the row whose like or reply was tapped last; like and reply results update this
     * row, whichever row it is when the result arrives.
     */
    var currentPosition = 0
    /**
     * Comment count shown in the title: parsed from each list result, then incremented after a
     * successful post.
     */
    var total = 0

    override fun onCreate() {
        super.onCreate()
        ivCancel.setOnClickListener {
            dismiss()
        }
        // Trimmed text is sent; blank or whitespace-only input only shows a toast and makes no
        // request.
        tvSend.setOnClickListener {
            val content = etContent.text.toString().trim()
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入评论内容")
                return@setOnClickListener
            }
            mViewModel.addComment(dramaSeriesId, content)
        }
        // Switching the sort recolors both tabs and reloads from the first page (true), replacing
        // the current list.
        tvTime.setOnClickListener {
            tvHot.setTextColor(ContextCompat.getColor(mActivity, R.color.color_b1b4c3))
            tvTime.setTextColor(ContextCompat.getColor(mActivity, R.color.color_0b1526))
            type = "1"
            mViewModel.dramaCommentList(true, dramaSeriesId, type)
        }
        tvHot.setOnClickListener {
            tvHot.setTextColor(ContextCompat.getColor(mActivity, R.color.color_0b1526))
            tvTime.setTextColor(ContextCompat.getColor(mActivity, R.color.color_b1b4c3))
            type = "0"
            mViewModel.dramaCommentList(true, dramaSeriesId, type)
        }
        rvList.init(LinearLayoutManager(mActivity), commentDialogAdapter)
        commentDialogAdapter.apply {
            setEmptyView(R.layout.empty_layout)
            // Load-more passes false so the view model fetches the next page in the current sort
            // order.
            loadMoreModule.setOnLoadMoreListener {
                mViewModel.dramaCommentList(false, dramaSeriesId, type)
            }
            setNbOnItemChildClickListener { adapter, view, position ->
                currentPosition = position
                when (view.id) {
                    R.id.tv_likes -> {
                        mViewModel.commentLike(
                            commentDialogAdapter.data[position].commentId
                        )
                    }

                    R.id.tv_reply -> {
                        // type 1 sends the popup's text to replyComment for this comment instead
                        // of posting a new comment.
                        showCommentPop(
                            commentId = commentDialogAdapter.data[position].commentId,
                            hint = "回复" + commentDialogAdapter.data[position].userName,
                            type = 1
                        )
                    }
                }
            }
            // The adapter callback opens the reply list for the comment it reports.
            setCallBack {
                showReplyDialog(it.commentId)
            }
        }
        // First load: hot order ("0"), first page.
        mViewModel.dramaCommentList(true, dramaSeriesId, type)
        //注册UI事件
        mViewModel.dramaCommentListResult.observe(this) { resultState ->
            total = resultState.total.run {
                if (this == "") {
                    0
                } else {
                    resultState.total.toInt()
                }
            }
            tvTitle.text = "第${playPosition + 1}集 评论（${resultState.total}）"
            // Empty first page sets the list and empty view, a refresh replaces the list, any
            // other result appends a page.
            if (resultState.isSuccess) {
                if (resultState.isFirstEmpty) {
                    commentDialogAdapter.run {
                        setList(resultState.listData)
                        setEmptyView(R.layout.empty_layout)
                    }
                } else if (resultState.isRefresh) {
                    commentDialogAdapter.setList(resultState.listData)
                } else {
                    commentDialogAdapter.addData(resultState.listData)
                    // No more pages ends load-more so it stops firing; otherwise completing it
                    // lets the next scroll request another page.
                    if (!resultState.hasMore) {
                        commentDialogAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        commentDialogAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
            } else if (!resultState.isRefresh) {
                commentDialogAdapter.loadMoreModule.loadMoreFail()
            }
        }
        mViewModel.commentLikeResult.observe(this) { resultState ->
            parseState(
                resultState,
                { data ->
                    commentDialogAdapter.getItem(currentPosition).let {
                        // The like state and count come from the server result rather than being
                        // toggled locally.
                        it.isLike = data.isLike
                        it.likeCount = data.likeCount
                        commentDialogAdapter.notifyItemChanged(currentPosition)
                    }
                },
                { })
        }
        mViewModel.addCommentResult.observe(this) { resultState ->
            parseState(resultState, {
                // Clears the input box after a successful post.
                etContent.setText(Editable.Factory.getInstance().newEditable(""))
                KeyboardUtils.hideSoftInput(etContent)//隐藏软键盘
                ToastUtils.showShort("评论成功")
                // Local count so the title updates at once; the refresh below then resets total
                // from the server's value.
                total += 1
                tvTitle.text = "第${playPosition + 1}集 评论（${total}）"
                mViewModel.dramaCommentList(true, dramaSeriesId, type)
            }, { ToastUtils.showShort(it.errorMsg) })
        }
        mViewModel.replyCommentResult.observe(this) { resultState ->
            parseState(
                resultState,
                {
                    commentDialogAdapter.getItem(currentPosition).let {
                        // The reply count is parsed and raised by one, e.g. "4" gives 5, then only
                        // that row is redrawn.
                        it.replyCount = it.replyCount.toInt() + 1
                        commentDialogAdapter.notifyItemChanged(currentPosition)
                    }
                },
                { ToastUtils.showShort(it.errorMsg) })
        }
    }

    //自定义内容布局
    override fun getImplLayoutId(): Int {
        return R.layout.drama_comment_bottom_pop
    }

    /**
     * Height is fixed by the caller through the constructor.
     */
    override fun getPopupHeight(): Int {
        return mHeight
    }

    private fun showReplyDialog(commentId: String) {
        // Opens the reply list at the same height, with drag disabled and without focusing the
        // input or opening the keyboard.
        val dialog = ReplyListDialog(mActivity, mHeight, commentId)
        XPopup.Builder(mActivity)
            .enableDrag(false)
            .hasShadowBg(false)
            .autoFocusEditText(false)
            .autoOpenSoftInput(false)
            .asCustom(dialog)
            .show()
    }

    /**
     * type 0 posts a new comment under the dialog's own dramaSeriesId; the dramaSeriesId parameter
     * is not read. Any other type replies to commentId. The input popup opens focused with the
     * keyboard shown and is destroyed on dismiss.
     */
    fun showCommentPop(
        dramaSeriesId: String = "",
        hint: String = "",
        commentId: String = "",
        type: Int
    ) {
        val inputCommentEditPopup = InputCommentEditPopup(mActivity, hint)
        XPopup.Builder(mActivity)
            .autoOpenSoftInput(true)
            .autoFocusEditText(true)
            .isDestroyOnDismiss(true)
            .asCustom(inputCommentEditPopup)
            .show()
        // Empty text from the input popup only shows a toast; otherwise one request is made,
        // chosen by type.
        inputCommentEditPopup.setPositiveCallBack {
            if (it.isEmpty()) {
                ToastUtils.showShort("请输入评论内容")
                return@setPositiveCallBack
            }
            if (type == 0) {
                mViewModel.addComment(this@CommentListDialog.dramaSeriesId, it)
            } else {
                mViewModel.replyComment(commentId, it)
            }
        }
    }
}
