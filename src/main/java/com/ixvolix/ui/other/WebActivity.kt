/*
 * Hosts a WebView in TitleActivity's content area. Back presses go back through the page history
 * before the screen closes, and the view is destroyed along with the activity.
 */
package com.ixvolix.ui.other

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

/** Loads the "url" extra under the "title" extra. */
class WebActivity : TitleActivity() {
    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        body.visibility = View.GONE
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        content.addView(web)
        web.loadUrl(intent.getStringExtra("url") ?: "")
        // Kept in a field for onBackPressed and onDestroy, which skip it while it is null.
        webView = web
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) webView?.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }
}
