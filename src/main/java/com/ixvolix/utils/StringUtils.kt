/*
 * Text and navigation helpers: a consent line with tappable agreement links that open WebActivity,
 * an e-mail pattern check, an external browser launcher, and a per-second countdown built on a
 * flow that runs in the caller's scope.
 */
package com.ixvolix.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixvolix.network.NetworkApi
import com.ixvolix.ui.other.WebActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

object StringUtils {
    fun agreementText(context: Context): CharSequence {
        val text = SpannableStringBuilder("我已阅读并同意")
        // The start index is taken before appending, so the span covers the title together with
        // its 《》 brackets.
        fun link(title: String, url: String) {
            val start = text.length
            text.append("《$title》")
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The title becomes WebActivity's shown title through the "title" extra.
                    context.startActivity(Intent(context, WebActivity::class.java).putExtra("title", title).putExtra("url", url))
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor("#EF817F")
                    // The links are coloured but not underlined.
                    ds.isUnderlineText = false
                }
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        link("用户协议", NetworkApi.baseUrl + "agreement/user.html")
        text.append("和")
        link("隐私政策", NetworkApi.baseUrl + "agreement/privacy.html")
        return text
    }

    fun isEmail(text: String): Boolean = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$").matches(text)

    fun toLiuLanQi(context: Context, url: String) {
        if (url.isEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A non-activity context has no task to start into, so Android requires NEW_TASK there.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun countDownCoroutines(
        total: Int,
        onTick: (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        finish: (() -> Unit)? = null,
        scope: CoroutineScope
    ): Job {
        return flow {
            // Counts down inclusively with a one-second pause after each value. A total of 3 ticks
            // 3, 2, 1 and 0, then finishes about four seconds after it starts.
            for (i in total downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Main)
            .onStart { onStart?.invoke() }
            .onCompletion { finish?.invoke() }
            .onEach { onTick.invoke(it) }
            .launchIn(scope)
    }
}
