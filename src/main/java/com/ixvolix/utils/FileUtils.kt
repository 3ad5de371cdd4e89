package com.ixvolix.utils

import me.hgj.jetpackmvvm.base.appContext
import java.io.File

object FileUtils {
    /** Directory for cached audio (created on demand). */
    @JvmStatic
    fun getMusicCacheDir(): String {
        val dir = File(appContext.cacheDir, "music")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
