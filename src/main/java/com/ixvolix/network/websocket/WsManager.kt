/*
 * Keeps a single OkHttp web socket to url and relays its events to eventViewModel on the main
 * thread. Text frames go to socketMessageEvent, and opening or dropping goes to
 * networkStatusEvent. startConnect only works after WebSocketUtils.initWebSocket has set url, and
 * it opens nothing while a socket already exists.
 */
package com.ixvolix.network.websocket

import android.os.Handler
import android.os.Looper
import com.ixvolix.eventViewModel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.concurrent.TimeUnit

/**
 * One web-socket connection (OkHttp). Text frames go to eventViewModel.socketMessageEvent;
 * connect / drop is told through eventViewModel.networkStatusEvent.
 */
class WsManager {
    /** Set by WebSocketUtils.initWebSocket(); nothing connects before that. */
    var url = ""

    /**
     * A read timeout of 0 disables it, so a quiet connection is not dropped for idling.
     */
    private val client = OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var webSocket: WebSocket? = null

    /**
     * Written on OkHttp's listener threads and read by callers on other threads.
     */
    @Volatile
    var isWsConnected = false
        private set

    fun startConnect() {
        // Stops a second socket from opening while one is connecting or open. An empty url means
        // initWebSocket has not run yet.
        if (webSocket != null || url.isEmpty()) return
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                isWsConnected = true
                // OkHttp calls the listener on its own threads, so the events are set through
                // mainHandler on the main looper.
                mainHandler.post { eventViewModel.networkStatusEvent.value = true }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                mainHandler.post { eventViewModel.socketMessageEvent.value = text }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answering the peer's close frame with 1000, the protocol's normal-closure code,
                // completes the close handshake, which then leads to onClosed.
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = dropped(webSocket)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = dropped(webSocket)
        })
    }

    private fun dropped(socket: WebSocket) {
        // The field is cleared only when the callback comes from the socket currently held, so a
        // late callback from a socket already replaced after stopConnect leaves the newer one in
        // place.
        if (webSocket === socket) webSocket = null
        isWsConnected = false
        mainHandler.post { eventViewModel.networkStatusEvent.value = false }
    }

    fun stopConnect() {
        webSocket?.close(1000, "stop")
        // Cleared right away instead of waiting for onClosed, so startConnect can open a new
        // socket at once.
        webSocket = null
        isWsConnected = false
    }

    /**
     * Returns false when not connected or when OkHttp refuses to queue the frame, for example
     * because the socket is closing.
     */
    fun sendMessage(message: String): Boolean = isWsConnected && webSocket?.send(message) == true

    fun sendMessage(message: ByteString): Boolean = isWsConnected && webSocket?.send(message) == true
}
