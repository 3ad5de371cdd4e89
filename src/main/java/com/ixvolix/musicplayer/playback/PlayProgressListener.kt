package com.ixvolix.musicplayer.playback

/** Told the playback position and the track length (both ms) while a track plays. */
interface PlayProgressListener {
    fun onProgressUpdate(progress: Long, max: Long)
}
