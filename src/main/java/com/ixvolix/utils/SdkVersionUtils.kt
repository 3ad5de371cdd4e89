/*
 * Reports whether the device runs Android 13 (API 33) or later.
 */
package com.ixvolix.utils

import android.os.Build

object SdkVersionUtils {
    fun isTIRAMISU(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
