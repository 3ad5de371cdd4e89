package com.ixvolix.musicplayer.cache

import com.danikula.videocache.file.FileNameGenerator

/** Names the cache server's files (the server is never asked for one). */
class CacheFileNameGenerator : FileNameGenerator
