/*
 * Runs after a like toggle, switching the likes view's icon on the Int state and moving its shown
 * count by one without refetching.
 */
package com.ixvolix.ui.drama

import androidx.core.content.ContextCompat
import com.ixvolix.R

internal class NewPlayLikeCount(private val activity: DramaSeriesNewPlayActivity) :
    (Int) -> Unit {
    override fun invoke(state: Int) {
        // State 0 picks the unliked icon; any other value picks the liked one.
        val drawable = ContextCompat.getDrawable(
            activity,
            if (state == 0) R.mipmap.drama_play_new_unparise_icon else R.mipmap.drama_play_new_parise_icon
        )
        activity.mDatabind.tvLikes.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        // tvLikes must hold a plain integer, or Integer.parseInt throws NumberFormatException.
        var value = Integer.parseInt(activity.mDatabind.tvLikes.text.toString())
        // Adjusted locally, e.g. "12" becomes "11" on state 0, "13" otherwise.
        if (state == 0) {
            value--
        } else {
            value++
        }
        activity.mDatabind.tvLikes.text = value.toString()
    }
}
