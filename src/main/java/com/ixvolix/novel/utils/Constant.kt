package com.ixvolix.novel.utils

import me.hgj.jetpackmvvm.base.appContext
import java.io.File

object Constant {
    /** Where downloaded book texts go: files/book_cache/ (ends with a separator). */
    val BOOK_CACHE_PATH: String
        get() = File(appContext.filesDir, "book_cache").apply { mkdirs() }.absolutePath + File.separator
}
