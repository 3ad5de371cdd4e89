package com.ixvolix.ui.drama

/**
 * Invoked with the entered text; dramaSeriesId is read only when type is 0, commentId otherwise.
 */
internal class CommentPopCallback(
    private val type: Int,
    private val activity: CommentDetailActivity,
    private val dramaSeriesId: String,
    private val commentId: String
) : (String) -> Unit {
    // Type 0 posts a new comment on the series; any other type replies to the comment
    override fun invoke(text: String) {
        if (type == 0) {
            activity.requestHomeModel.addComment(dramaSeriesId, text)
        } else {
            activity.requestHomeModel.replyComment(commentId, text)
        }
    }

}
