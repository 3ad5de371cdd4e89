/*
 * Fills the screen from two independent requests, getBookDetail and getBookIndex, each with its
 * own observer, so the header and the chapter list can fill in either order. read() needs the
 * detail bean, which it forwards to ReadActivity with the book's cover, name, state and
 * permission.
 */
package com.ixvolix.ui.novel

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixvolix.R
import com.ixvolix.bean.BookListBean
import com.ixvolix.bean.NovelCatalogueBean
import com.ixvolix.ui.other.TextListAdapter
import com.ixvolix.ui.other.TitleActivity
import com.ixvolix.viewmodel.request.RequestBookModel

/** A novel ("bookId") and its chapters; 开始阅读 or a chapter opens ReadActivity with the extras it reads. */
class NovelDetailsActivity : TitleActivity("小说详情") {
    private val requestBookModel: RequestBookModel by viewModels()
    private val chapterAdapter = TextListAdapter<NovelCatalogueBean> { it.indexName }
    /**
     * Set only by the detail result, and null until then.
     */
    private var book: BookListBean? = null

    override fun contentLayout() = R.layout.activity_detail

    override fun initView() {
        val bookId = intent.getStringExtra("bookId") ?: ""
        val list = view<RecyclerView>(R.id.detail_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = chapterAdapter
        view<TextView>(R.id.detail_start).text = "开始阅读"
        view<TextView>(R.id.detail_start).setOnClickListener { read("") }
        // A chapter with no indexName falls back to an empty string, which is what the start
        // button sends.
        chapterAdapter.setOnItemClickListener { _, _, position -> read(chapterAdapter.data[position].indexName ?: "") }
        requestBookModel.getBookDetailResult.observe(this) {
            handle(it) { bean ->
                book = bean
                view<TextView>(R.id.detail_name).text = bean.bookName
                view<TextView>(R.id.detail_desc).text = bean.bookDesc
                Glide.with(this).load(bean.picUrl).into(view<ImageView>(R.id.detail_cover))
            }
        }
        requestBookModel.getBookIndexResult.observe(this) {
            handle(it) { chapters ->
                view<TextView>(R.id.detail_list_title).text = "目录（共${chapters.size}章）"
                chapterAdapter.setList(chapters)
            }
        }
        requestBookModel.getBookDetail(bookId)
        requestBookModel.getBookIndex(bookId)
    }

    /** indexId carries the chapter name ReadActivity opens at ("" = from the start). */
    private fun read(indexName: String) {
        // Until the detail arrives, every tap, chapter rows included, does nothing.
        val bean = book ?: return
        // The bean's state defaults to "0" and its cover and name to empty strings when they are
        // null.
        startActivity(Intent(this, ReadActivity::class.java)
            .putExtra("bookListBean", bean)
            .putExtra("indexId", indexName)
            .putExtra("coverImgUrl", bean.picUrl ?: "")
            .putExtra("novelName", bean.bookName ?: "")
            .putExtra("state", bean.state ?: "0")
            .putExtra("mlistenPermission", bean.listenPermission))
    }
}
