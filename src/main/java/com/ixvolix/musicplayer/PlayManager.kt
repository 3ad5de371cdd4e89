package com.ixvolix.musicplayer

import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ixvolix.bean.Music
import com.ixvolix.bean.StatusChangedBean
import com.ixvolix.eventViewModel
import com.ixvolix.musicplayer.playqueue.PlayQueueManager
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.utils.CacheUtil
import me.hgj.jetpackmvvm.base.appContext

/**
 * The play queue and the entry point for playback. Tracks are played by [MusicPlayerService],
 * which is started on the first play. Until its onCreate has run (on a device right after
 * startService; under Robolectric when a test builds it with Robolectric.buildService) the
 * requested track is kept as pending and started from onServiceCreated.
 */
object PlayManager {
    /** Handle of a binding to the service (kept by MyApplication; binding is not used). */
    class ServiceToken(val wrappedContext: ContextWrapper)

    private val playList = mutableListOf<Music>()
    private var playingPos = -1
    private var pid = ""
    private var pendingPlay = false
    private var lastWatchSave = 0L
    private var errorCount = 0

    private val service: MusicPlayerService? get() = MusicPlayerService.created

    /** Plays entry [position] of the queue (an entry that may not be played is skipped). */
    fun play(position: Int) {
        val music = playList.getOrNull(position) ?: return
        if (!music.isAllowPlay) return
        playingPos = position
        lastWatchSave = 0L
        emit(eventViewModel.metaChangedEvent, music)
        emit(eventViewModel.metaChangedBottomEvent, music)
        postStatus(false, false)
        val s = service
        if (s == null) {
            pendingPlay = true
            appContext.startService(Intent(appContext, MusicPlayerService::class.java))
            return
        }
        pendingPlay = false
        s.playUrl(listOf(music.url, music.songUrl, music.m3u8).firstOrNull { !it.isNullOrEmpty() })
    }

    /** Replaces the queue with [list] (named [pid]) and plays entry [position]. */
    fun play(position: Int, list: MutableList<Music>, pid: String) {
        val copy = list.toList()
        playList.clear()
        playList.addAll(copy)
        this.pid = pid
        play(position)
    }

    fun next() {
        if (playList.isEmpty()) return
        val pos = playingPos.coerceAtLeast(0)
        play(if (PlayQueueManager.getPlayModeId() == PlayQueueManager.PLAY_MODE_REPEAT) pos else (pos + 1) % playList.size)
    }

    fun prev() {
        if (playList.isEmpty()) return
        val pos = playingPos.coerceAtLeast(0)
        play(if (PlayQueueManager.getPlayModeId() == PlayQueueManager.PLAY_MODE_REPEAT) pos else (pos - 1 + playList.size) % playList.size)
    }

    fun playPause() {
        val s = service
        when {
            s != null && s.isPlaying -> s.pause()
            s != null && s.isPrepared() -> s.resume()
            playList.isNotEmpty() -> play(playingPos.coerceAtLeast(0))
        }
    }

    /** Pauses playback; a track that is still preparing (the next one after a track ends) then does not start. */
    fun pause() {
        pendingPlay = false
        service?.pause()
    }

    fun stop() {
        pendingPlay = false
        service?.stop()
    }

    /** Seeks the current track to [position] ms; before it is prepared, it starts there instead. */
    fun seekTo(position: Int) {
        val s = service
        if (s != null && s.isPrepared()) s.seek(position.toLong()) else CacheUtil.savePosition(position.toLong())
        emit(eventViewModel.seekbarCompleteEvent, true)
    }

    /** Queue index of the current track (0 when none). */
    fun position(): Int = playingPos.coerceAtLeast(0)

    fun getPlayList(): MutableList<Music> = playList

    fun getPlayingId(): String? = getPlayingMusic()?.mid

    fun getPlayingMusic(): Music? = playList.getOrNull(playingPos)

    fun isPlaying(): Boolean = service?.isPlaying == true

    /** Loads the queue saved in ObjectBox, keeping the current track if it is in it. */
    fun reloadPlayQueue() {
        val currentId = getPlayingId()
        val saved = ObjectBox.queryMusicList()
        playList.clear()
        playList.addAll(saved)
        val i = playList.indexOfFirst { it.mid != null && it.mid == currentId }
        playingPos = if (i >= 0) i else if (playList.isEmpty()) -1 else 0
        getPlayingMusic()?.let { emit(eventViewModel.metaChangedBottomEvent, it) }
    }

    internal fun onServiceCreated() {
        if (pendingPlay) play(playingPos)
    }

    internal fun onPrepared() {
        errorCount = 0
        postStatus(true, true)
    }

    /** Keeps the drama's watch record (every 5 s of playback). */
    internal fun onProgress(current: Long) {
        val dramaId = getPlayingMusic()?.artist ?: return
        if (Math.abs(current - lastWatchSave) >= 5000) {
            lastWatchSave = current
            ObjectBox.saveWatch(dramaId, current)
        }
    }

    /** Track ended: single loop plays it again, list loop goes on (wrapping at the end). */
    internal fun onCompletion() {
        postStatus(true, false)
        if (PlayQueueManager.getPlayModeId() == PlayQueueManager.PLAY_MODE_REPEAT) play(playingPos) else next()
    }

    /** Track failed: try the next one, until every track of the queue has failed in a row. */
    internal fun onError() {
        errorCount++
        if (errorCount < playList.size) {
            next()
        } else {
            errorCount = 0
            postStatus(false, false)
        }
    }

    internal fun postStatus(isPrepared: Boolean, isPlaying: Boolean) {
        val bean = StatusChangedBean(isPrepared, isPlaying)
        emit(eventViewModel.statusChangedEvent, bean)
        emit(eventViewModel.statusChangedBottomEvent, bean)
    }

    private fun <T> emit(liveData: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }
}
