package com.ixvolix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The backend stand-in on a free loopback port, and main-looper idling while replies arrive. */
object TestSupport {
    @Volatile
    private var server: BackendServer? = null

    @Synchronized
    fun backend(): BackendServer = server ?: BackendServer.start(0).also {
        server = it
        System.setProperty("app.baseUrl", it.baseUrl())
        System.setProperty("okgo.host", it.baseUrl().trimEnd('/'))
    }

    /** Runs the main looper (advancing its clock) until [done] holds or [ms] of real time pass; returns [done]. */
    fun idleUntil(ms: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    fun idle(ms: Long = 1500) = idleUntil(ms) { false }

    /** Texts of the shown TextViews under [root], in layout order. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }
}
