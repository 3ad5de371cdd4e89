/*
 * Sends comment text through the activity's model. Type 0 adds a comment to dramaSeriesId, and any
 * other type replies to commentId, so only the matching id is used.
 */
package com.ixvolix.ui.drama

internal class PlayCommentSubmit(
    private val type: Int,
    private val activity: DramaSeriesPlayActivity,
    private val dramaSeriesId: String,
    private val commentId: String
) : (String) -> Unit {
    override fun invoke(content: String) {
        if (type == 0) {
            activity.requestHomeModel.addComment(dramaSeriesId, content)
        } else {
            activity.requestHomeModel.replyComment(commentId, content)
        }
    }
}
