package com.ixvolix.bean

/** A comment (or reply, with parentId) on an episode. */
data class DramaCommentBean(
    var commentId: String = "",
    var dramaSeriesId: String? = null,
    var parentId: String? = null,
    var userId: String? = null,
    var userName: String? = null,
    var avatar: String? = null,
    var content: String? = null,
    var createTime: String? = null,
    var isLike: Boolean = false,
    var likeCount: Int = 0,
    var replyCount: Int = 0
)

/** A comment's like state after a toggle. */
data class LikeStateBean(var isLike: Boolean = false, var likeCount: Int = 0)
