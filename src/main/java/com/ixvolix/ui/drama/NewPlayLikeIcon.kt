/*
 * Sets only the icon of the likes view from a StateBean, leaving the count text alone; it uses the
 * same icon pair as NewPlayLikeCount.
 */
package com.ixvolix.ui.drama

import androidx.core.content.ContextCompat
import com.ixvolix.R
import com.ixvolix.bean.StateBean

internal class NewPlayLikeIcon(private val activity: DramaSeriesNewPlayActivity) :
    (StateBean) -> Unit {
    override fun invoke(state: StateBean) {
        // State 0 picks the unliked icon; every other value, not just 1, shows liked.
        val drawable = ContextCompat.getDrawable(
            activity,
            if (state.state == 0) R.mipmap.drama_play_new_unparise_icon else R.mipmap.drama_play_new_parise_icon
        )
        // Passing null for the other sides clears any top, right or bottom drawable.
        activity.mDatabind.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
