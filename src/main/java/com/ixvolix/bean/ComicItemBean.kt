package com.ixvolix.bean

import android.graphics.Bitmap

/** One page in the comic reader: its number, total pages of the chapter, chapter name and index, image url. */
data class ComicItemBean(
    var orderNum: Int? = 1,
    var bitmap: Bitmap? = null,
    var total: Int = 0,
    var chapterName: String? = null,
    var position: Int? = 0,
    var imagePath: String? = null
)
