package com.ixvolix

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ixvolix.musicplayer.MusicPlayerService
import com.ixvolix.musicplayer.PlayManager
import com.ixvolix.ui.drama.DramaSeriesNewPlayActivity
import com.ixvolix.ui.main.MainActivity
import com.ixvolix.utils.CacheUtil
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayProbeScratch {
    @Test
    fun probe() {
        val base = TestSupport.backend().baseUrl()
        val form = FormBody.Builder().add("account", "13800000001").add("password", "123456").build()
        val reply = OkHttpClient().newCall(Request.Builder().url(base + "api/user/passwordLogin").post(form).build()).execute()
        CacheUtil.setToken(JsonParser.parseString(reply.body!!.string()).asJsonObject["data"].asJsonObject["token"].asString)
        CacheUtil.setIsLogin(true)
        Robolectric.buildService(MusicPlayerService::class.java).create()
        val intent = Intent(RuntimeEnvironment.getApplication(), DramaSeriesNewPlayActivity::class.java).putExtra("dramaSeriesId", "10101").putExtra("history", false)
        val a = Robolectric.buildActivity(DramaSeriesNewPlayActivity::class.java, intent).setup().get()
        TestSupport.idleUntil(8000) { PlayManager.isPlaying() }; println("PROBE welcome " + a.mDatabind.tvWelcome.text + " wsurl=" + com.ixvolix.network.websocket.wsManager.url)
        TestSupport.idle(1500)
        fun dump(tag: String) { println("PROBE $tag: " + TestSupport.texts(a.window.decorView).joinToString("|").replace("\n", " ")); println("PROBE toast: " + ShadowToast.getTextOfLatestToast()) }
        dump("start")
        a.mDatabind.ivBeishu.performClick(); TestSupport.idle(300); dump("speed")
        a.window.decorView.findViewById<RecyclerView>(R.id.rv_list).getChildAt(3).performClick(); TestSupport.idle(1500)
        println("PROBE speed now " + MusicPlayerService.getInstance().mp.playbackParams.speed)
        a.mDatabind.ivDingshi.performClick(); TestSupport.idle(300); dump("countdown")
        a.window.decorView.findViewById<RecyclerView>(R.id.rv_list).getChildAt(1).performClick(); TestSupport.idle(300)
        println("PROBE countDown " + MainActivity.countDownTime + " " + a.mDatabind.tvDingshi.text)
        a.mDatabind.tvComment.performClick(); TestSupport.idle(1500); dump("comments")
        a.onBackPressedDispatcher.onBackPressed(); TestSupport.idle(300)
        PlayManager.stop(); a.chooseSeriesV2(a.dramaSeriesAdapter.data[1].also { it.isAllowPlay = false; it.price = "1" }, 2); TestSupport.idle(500); dump("vip")
        a.window.decorView.findViewById<View>(R.id.tv_cancel)?.performClick(); TestSupport.idle(500); dump("buy"); a.window.decorView.findViewById<View>(R.id.tv_buy)?.performClick(); TestSupport.idle(300); dump("paid?")
        a.mDatabind.ivDanmu.performClick(); TestSupport.idle(100); println("PROBE danmu " + a.mDatabind.tvOpenDanmu.visibility)
        a.mDatabind.playModeView.performClick(); println("PROBE mode " + CacheUtil.getPlayMode())
    }
}
