/*
 * After any comment result, reloads the activity's comment list for its drama series and ignores
 * the comment passed in.
 */
package com.ixvolix.ui.drama

import com.ixvolix.bean.DramaCommentBean

internal class PlayCommentRefresh(private val activity: DramaSeriesPlayActivity) :
    (DramaCommentBean) -> Unit {
    override fun invoke(comment: DramaCommentBean) {
        activity.requestHomeModel.dramaCommentList(true, activity.dramaSeriesId)
    }
}
