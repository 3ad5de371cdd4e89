/*
 * Binds the horizontal episode strip, marking locked episodes and highlighting the one playing.
 */
package com.ixvolix.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.RadioDramaSeriesBean
import com.ixvolix.musicplayer.PlayManager

/** Horizontal episode strip; the playing episode is highlighted, locked ones show "VIP". */
class DramaSeriesNewAdapter : BaseQuickAdapter<RadioDramaSeriesBean, BaseViewHolder>(R.layout.item_drama_series_layout) {
    override fun convert(holder: BaseViewHolder, item: RadioDramaSeriesBean) {
        holder.setText(R.id.tv_name, item.name)
            .setGone(R.id.tv_lock, item.isAllowPlay)
            .setTextColorRes(R.id.tv_name, if (item.dramaSeriesId == PlayManager.getPlayingId()) R.color.color_EE6B70 else R.color.color_0b1526)
    }
}
