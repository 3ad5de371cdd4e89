/*
 * Gives the screen height in pixels from the context's current display metrics.
 */
package com.ixvolix.utils

import android.content.Context

object ScreenUtil {
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
