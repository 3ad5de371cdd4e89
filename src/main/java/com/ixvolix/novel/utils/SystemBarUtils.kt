/*
 * Shows or hides the status and navigation bars of an activity's window through the AndroidX
 * insets controller. Each call first sets the swipe behaviour, so bars hidden here reappear
 * briefly when the user swipes from the screen edge.
 */
package com.ixvolix.novel.utils

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Shows / hides the status and navigation bars of a reader screen. */
object SystemBarUtils {
    /**
     * Fetched anew on every call and never cached, so nothing is held between calls.
     */
    private fun controller(activity: Activity) =
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

    fun showUnStableStatusBar(activity: Activity) = controller(activity).show(WindowInsetsCompat.Type.statusBars())

    fun showUnStableNavBar(activity: Activity) = controller(activity).show(WindowInsetsCompat.Type.navigationBars())

    fun hideStableStatusBar(activity: Activity) = controller(activity).hide(WindowInsetsCompat.Type.statusBars())

    fun hideStableNavBar(activity: Activity) = controller(activity).hide(WindowInsetsCompat.Type.navigationBars())
}
