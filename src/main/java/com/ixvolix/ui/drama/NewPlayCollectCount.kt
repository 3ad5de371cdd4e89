/*
 * Applies a collect-state result to tvCollect. State 0 shows the uncollected icon and lowers the
 * count, and any other state shows the collected icon and raises it.
 */
package com.ixvolix.ui.drama

import androidx.core.content.ContextCompat
import com.ixvolix.R
import com.ixvolix.bean.StateBean

internal class NewPlayCollectCount(private val activity: DramaSeriesNewPlayActivity) : (StateBean) -> Unit {
    override fun invoke(state: StateBean) {

        val drawable = ContextCompat.getDrawable(
                activity,
                if (state.state == 0) R.mipmap.drama_new_play_collect_icon else R.mipmap.drama_new_play_collected_icon
            )
        activity.mDatabind.tvCollect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        // The count is read back from the label's own text, so "12" with state 1 becomes "13".
        var value = Integer.parseInt(activity.mDatabind.tvCollect.text.toString())
        if (state.state == 0) {
            value--
        } else {
            value++
        }
        activity.mDatabind.tvCollect.text = value.toString()
    }
}
