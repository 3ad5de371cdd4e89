package com.ixvolix.musicplayer.playqueue

import com.ixvolix.utils.CacheUtil

/** The play mode, kept in CacheUtil: 0 = list loop, 1 = single loop. */
object PlayQueueManager {
    const val PLAY_MODE_LOOP = 0
    const val PLAY_MODE_REPEAT = 1

    fun getPlayModeId(): Int = CacheUtil.getPlayMode()

    /** Moves to the next mode and returns it. */
    fun updatePlayMode(): Int {
        val mode = if (getPlayModeId() == PLAY_MODE_LOOP) PLAY_MODE_REPEAT else PLAY_MODE_LOOP
        CacheUtil.setPlayMode(mode)
        return mode
    }
}
