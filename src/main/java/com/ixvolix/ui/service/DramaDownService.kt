package com.ixvolix.ui.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.ixvolix.bean.DownMusicBean
import com.ixvolix.bean.RadioDramaSeriesBean
import com.ixvolix.eventViewModel
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.utils.FileUtils
import com.ixvolix.utils.HttpApiService
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import kotlin.concurrent.thread

/**
 * Downloads the queued episodes (DownMusicBean, downStatus 1) one by one into the music cache dir; each
 * finished one gets localURl and downStatus 2 and is announced by downDramaStatusEvent. A failed one
 * leaves the queue (downStatus 0). The service stops itself when the queue is empty.
 */
class DramaDownService : Service() {
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!HttpApiService.downServiceConnection) {
            HttpApiService.downServiceConnection = true
            thread(name = "drama-down") { drainQueue() }
        }
        return START_NOT_STICKY
    }

    private fun drainQueue() {
        while (true) {
            val bean = ObjectBox.queryDownMusicList().firstOrNull { it.downStatus == 1 } ?: break
            val file = download(bean)
            if (file != null) {
                bean.localURl = file.absolutePath
                bean.downStatus = 2
            } else {
                bean.downStatus = 0
            }
            ObjectBox.saveDownMusicList(bean)
            if (file != null) {
                val series = RadioDramaSeriesBean(
                    dramaSeriesId = bean.mid, dramaId = bean.dramaId, name = bean.name, url = bean.url,
                    localURl = bean.localURl, downStatus = 2, cacheLocal = true
                )
                main.post { eventViewModel.downDramaStatusEvent.value = series }
            }
        }
        main.post {
            HttpApiService.downServiceConnection = false
            stopSelf()
        }
    }

    /** The file written, or null when the url is missing or the request fails. */
    private fun download(bean: DownMusicBean): File? = try {
        val url = bean.url ?: throw IllegalStateException("no url")
        val dir = File(FileUtils.getMusicCacheDir()).apply { mkdirs() }
        val target = File(dir, "${bean.mid}_" + url.substringAfterLast('/').substringBefore('?'))
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            target.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
        target
    } catch (e: Exception) {
        null
    }
}
