package com.ixvolix.utils

/** App-wide service settings (not an HTTP interface: that is network.ApiService). */
object HttpApiService {
    /** True while the download service is running. */
    var downServiceConnection = false
    /** QQ open-platform app id (placeholder). */
    const val qqAppId = "YOUR_QQ_APP_ID"
    /** Sent with registrations to tell which client made them. */
    const val dataSource = "android"
}
