package com.ixvolix.musicplayer.cache

import com.danikula.videocache.file.FileNameGenerator
import java.security.MessageDigest

/** Cache file name = md5 of the url plus the url's file extension (if any). */
class CacheFileNameGenerator : FileNameGenerator {
    override fun generate(url: String): String {
        val md5 = MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val path = url.substringBefore('?').substringAfterLast('/')
        val ext = path.substringAfterLast('.', "")
        return if (ext.isNotEmpty() && ext.length <= 4) "$md5.$ext" else md5
    }
}
