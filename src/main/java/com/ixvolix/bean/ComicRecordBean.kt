package com.ixvolix.bean

/** A local comic reading record: chapter (jobId) and page; comicId is the comic's dramaId. */
data class ComicRecordBean(
    var id: Long = 0,
    var dramaId: String? = null,
    var comicName: String? = null,
    var comicDesc: String? = null,
    var comicPic: String? = null,
    var userId: String? = null,
    var jobId: String? = null,
    var chapterName: String? = null,
    var comicChapterPage: Int? = 0,
    var recordTime: Long = 0,
    var comicId: String? = dramaId
)
