package com.ixvolix.utils

/** WeChat open-platform keys (placeholders: fill in the real app's values). */
object Contants {
    const val WX_APP_ID = "YOUR_WX_APP_ID"
    const val WX_APP_SECRET = "YOUR_WX_APP_SECRET"
}
