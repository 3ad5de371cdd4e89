package com.ixvolix.utils

import android.os.Handler
import android.os.Looper

/** Main-thread repeating timer; doNext gets the tick count (0, 1, 2 ...). */
class RxTimer {
    interface IRxNext {
        fun doNext(number: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var task: Runnable? = null

    /** Calls [next] every [milliseconds] ms, first after one interval, until [cancel]. */
    fun interval(milliseconds: Long, next: IRxNext) {
        cancel()
        var count = 0L
        val r = object : Runnable {
            override fun run() {
                handler.postDelayed(this, milliseconds)
                next.doNext(count++)
            }
        }
        task = r
        handler.postDelayed(r, milliseconds)
    }

    fun cancel() {
        task?.let { handler.removeCallbacks(it) }
        task = null
    }
}
