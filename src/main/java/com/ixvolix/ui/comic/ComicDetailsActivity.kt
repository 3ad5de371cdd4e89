/*
 * Requests the comic named by the "dramaId" extra with dramaDetail and fills the shared detail
 * layout once dramaDetailResult arrives. The start button sends ComicReadActivity only the id and
 * the name kept from that result.
 */
package com.ixvolix.ui.comic

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixvolix.R
import com.ixvolix.bean.RadioDramaSeriesBean
import com.ixvolix.ui.other.TextListAdapter
import com.ixvolix.ui.other.TitleActivity
import com.ixvolix.viewmodel.request.RequestHomeModel

/**
 * A comic ("dramaId") and its chapters; 开始阅读 opens the reader, which starts from the reading record or the
 * first chapter. The chapter rows only list: the reader takes no chapter to open at.
 */
class ComicDetailsActivity : TitleActivity("漫画详情") {
    private val requestHomeModel: RequestHomeModel by viewModels()
    private val chapterAdapter = TextListAdapter<RadioDramaSeriesBean> { it.name }
    /**
     * Kept as a field because read() sends it later.
     */
    private var dramaId = ""
    /**
     * Empty until the detail result arrives, so a tap before then sends an empty name.
     */
    private var comicName = ""

    override fun contentLayout() = R.layout.activity_detail

    override fun initView() {
        dramaId = intent.getStringExtra("dramaId") ?: ""
        val list = view<RecyclerView>(R.id.detail_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = chapterAdapter
        view<TextView>(R.id.detail_start).text = "开始阅读"
        view<TextView>(R.id.detail_start).setOnClickListener { read() }
        requestHomeModel.dramaDetailResult.observe(this) {
            handle(it) { comic ->
                comicName = comic.name ?: ""
                view<TextView>(R.id.detail_name).text = comicName
                view<TextView>(R.id.detail_desc).text = comic.desc
                view<TextView>(R.id.detail_list_title).text = "目录（共${comic.dramaSeries.size}话）"
                // The thumbnail is used when present; otherwise the cover.
                Glide.with(this).load(comic.thumbnailUrl ?: comic.coverImgUrl)
                    .into(view<ImageView>(R.id.detail_cover))
                chapterAdapter.setList(comic.dramaSeries)
            }
        }
        requestHomeModel.dramaDetail(dramaId)
    }

    private fun read() {
        startActivity(Intent(this, ComicReadActivity::class.java)
            .putExtra("dramaId", dramaId)
            .putExtra("name", comicName))
    }
}
