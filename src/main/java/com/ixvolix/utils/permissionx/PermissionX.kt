/*
 * Checks runtime permissions. When any is missing, it requests all of them through a one-off
 * launcher on the activity's result registry and passes the outcome to the callback.
 */
package com.ixvolix.utils.permissionx

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Small runtime-permission helper. */
object PermissionX {
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Asks for [permissions] through the activity's result registry; [callback] gets whether all
     * were granted and the list of denied ones.
     */
    fun request(activity: FragmentActivity, permissions: Array<String>, callback: (Boolean, List<String>) -> Unit) {
        // If every permission is already granted, the callback runs at once, with no dialog and no
        // registration.
        if (hasPermissions(activity, *permissions)) {
            callback(true, emptyList())
            return
        }
        // nanoTime gives each request its own registry key, so overlapping requests do not
        // collide.
        val key = "permissionx_" + System.nanoTime()
        // lateinit lets the result lambda unregister the very launcher it belongs to.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        // The launcher is registered without a lifecycle owner, so it must be unregistered by
        // hand, and the callback does that first.
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher.unregister()
            // A permission missing from the result map counts as denied.
            val denied = permissions.filter { result[it] != true }
            callback(denied.isEmpty(), denied)
        }
        launcher.launch(permissions)
    }
}
