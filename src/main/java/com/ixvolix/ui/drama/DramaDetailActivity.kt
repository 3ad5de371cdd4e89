/*
 * Requests the drama named by the "dramaId" extra and fills the shared detail layout and episode
 * list when dramaDetailResult arrives. The start button and each row both go through play(), which
 * opens DramaSeriesNewPlayActivity for one episode.
 */
package com.ixvolix.ui.drama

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

/** A drama ("dramaId"): title, cover, description and episodes; an episode opens the player. */
class DramaDetailActivity : TitleActivity("剧集详情") {
    private val requestHomeModel: RequestHomeModel by viewModels()
    private val seriesAdapter = TextListAdapter<RadioDramaSeriesBean> { it.name }

    override fun contentLayout() = R.layout.activity_detail

    override fun initView() {
        val list = view<RecyclerView>(R.id.detail_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = seriesAdapter
        view<TextView>(R.id.detail_start).text = "开始播放"
        view<TextView>(R.id.detail_start).setOnClickListener {
            // Plays the first listed episode; before the list loads, or when it is empty, the tap
            // does nothing.
            seriesAdapter.data.firstOrNull()?.let { play(it) }
        }
        seriesAdapter.setOnItemClickListener { _, _, position -> play(seriesAdapter.data[position]) }
        requestHomeModel.dramaDetailResult.observe(this) {
            handle(it) { drama ->
                view<TextView>(R.id.detail_name).text = drama.name
                view<TextView>(R.id.detail_desc).text = drama.desc
                // A null episode list shows a count of 0.
                view<TextView>(R.id.detail_list_title).text = "选集（共${drama.dramaSeriesList?.size ?: 0}集）"
                Glide.with(this).load(drama.coverImgUrl).into(view<ImageView>(R.id.detail_cover))
                seriesAdapter.setList(drama.dramaSeriesList)
            }
        }
        requestHomeModel.dramaDetail(intent.getStringExtra("dramaId") ?: "")
    }

    /**
     * Both the start button and row taps send history false.
     */
    private fun play(series: RadioDramaSeriesBean) {
        startActivity(Intent(this, DramaSeriesNewPlayActivity::class.java)
            .putExtra("dramaSeriesId", series.dramaSeriesId)
            .putExtra("history", false))
    }
}
