package com.ixvolix.network.websocket

import com.ixvolix.network.NetworkApi
import com.ixvolix.utils.CacheUtil

/** The app's web-socket connection (its address is set by WebSocketUtils.initWebSocket()). */
val wsManager = WsManager()

/**
 * Points [wsManager] at the drama being listened to: the server base URL (system property
 * "app.baseUrl") with ws(s) scheme + "websocket?dramaId=..&userId=..", ids from CacheUtil.
 */
object WebSocketUtils {
    fun initWebSocket() {
        wsManager.stopConnect()
        wsManager.url = NetworkApi.baseUrl.replaceFirst(Regex("^http"), "ws") +
            "websocket?dramaId=" + CacheUtil.getDramaId() + "&userId=" + CacheUtil.getUserId()
    }
}
