/*
 * Binds each home section with a title, a more button and a nested horizontal list of its dramas.
 * Each section's RecyclerView gets one DramaItemAdapter, created on first bind and refilled with
 * setList on later binds. A tap on a drama opens the comic or drama detail screen according to its
 * type. Taps on the more button go to the outer adapter's child-click listener.
 */
package com.ixvolix.ui.adapter

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.HomeDataBean
import com.ixvolix.bean.RadioDramaBean
import com.ixvolix.ui.comic.ComicDetailsActivity
import com.ixvolix.ui.drama.DramaDetailActivity

/** Home section: title (with the chosen rank), "更多" ("换一换" for 猜你喜欢) and a horizontal list of its dramas. */
class KeKeHomeDataListAdapter(data: ArrayList<HomeDataBean>) : BaseQuickAdapter<HomeDataBean, BaseViewHolder>(R.layout.item_home_data_list_layout, data) {
    init { addChildClickViewIds(R.id.tv_more) }

    override fun convert(holder: BaseViewHolder, item: HomeDataBean) {
        // Appends the first rank marked choose. For example, a section titled "Hot" whose chosen
        // rank is named "Week" reads "Hot · Week"; with no chosen rank, or null ranksVos, the
        // title stays as it is.
        val rank = item.ranksVos?.firstOrNull { it.choose }?.let { " · " + it.name } ?: ""
        // Matches the exact title "猜你喜欢"; any other title gets "更多".
        holder.setText(R.id.tv_title, item.title + rank).setText(R.id.tv_more, if (item.title == "猜你喜欢") "换一换" else "更多")
        val rv = holder.getView<RecyclerView>(R.id.rv_list)
        // The nested adapter is created only once per recycled view, so rebinding reuses it and
        // keeps its click listener.
        if (rv.adapter == null) {
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rv.adapter = DramaItemAdapter().apply {
                setOnItemClickListener { _, _, i ->
                    val target = if (data[i].type == "1") ComicDetailsActivity::class.java else DramaDetailActivity::class.java
                    context.startActivity(Intent(context, target).putExtra("dramaId", data[i].dramaId))
                }
            }
        }
        (rv.adapter as DramaItemAdapter).setList(item.data)
    }

    class DramaItemAdapter : BaseQuickAdapter<RadioDramaBean, BaseViewHolder>(R.layout.item_drama_cover_layout) {
        override fun onItemViewHolderCreated(holder: BaseViewHolder, viewType: Int) {
            // Converts 110 dp to pixels. At a density of 3.0, for example, each cover cell is 330
            // px wide.
            holder.itemView.layoutParams.width = (110 * context.resources.displayMetrics.density).toInt()
        }

        override fun convert(holder: BaseViewHolder, item: RadioDramaBean) {
            holder.setText(R.id.tv_name, item.name)
            Glide.with(context).load(item.coverImgUrl).into(holder.getView<ImageView>(R.id.iv_cover))
        }
    }
}
