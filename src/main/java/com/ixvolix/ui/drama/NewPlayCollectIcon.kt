/*
 * Sets only the collect icon on tvCollect from a state result and leaves the count text unchanged.
 * State 0 gives the uncollected icon, and any other value gives the collected one.
 */
package com.ixvolix.ui.drama

import androidx.core.content.ContextCompat
import com.ixvolix.R
import com.ixvolix.bean.StateBean

internal class NewPlayCollectIcon(private val activity: DramaSeriesNewPlayActivity) :
    (StateBean) -> Unit {
    override fun invoke(state: StateBean) {
        val drawable = ContextCompat.getDrawable(
            activity,
            if (state.state == 0) R.mipmap.drama_new_play_collect_icon else R.mipmap.drama_new_play_collected_icon
        )
        activity.mDatabind.tvCollect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
