package com.ixvolix.network.websocket

import com.ixvolix.utils.CacheUtil

/** The app's web-socket connection (its address is set by WebSocketUtils.INSTANCE.initWebSocket()). */
val wsManager = WsManager()

/**
 * Points [wsManager] at the drama being listened to: the server base URL (system property
 * "app.baseUrl") with ws(s) scheme + "websocket?dramaId=..&userId=..", ids from CacheUtil.
 */
class WebSocketUtils {
    fun initWebSocket() {
        wsManager.stopConnect()
        val base = System.getProperty("app.baseUrl", "http://127.0.0.1:8360/")!!.let { if (it.endsWith("/")) it else "$it/" }
        wsManager.url = base.replaceFirst(Regex("^http"), "ws") +
            "websocket?dramaId=" + CacheUtil.getDramaId() + "&userId=" + CacheUtil.getUserId()
    }

    companion object {
        @JvmField
        val INSTANCE = WebSocketUtils()
    }
}
