/*
 * Robolectric tests drive the drama player screen, MusicPlayerService and PlayManager against the
 * HTTP backend that TestSupport.backend() serves. Before each test, account 13800000001 logs in
 * over HTTP and its token goes into CacheUtil. Play mode is then set to 0 and the service is
 * created. After each test PlayManager stops and the service is destroyed, so no playback carries
 * into the next test. Most tests open DramaSeriesNewPlayActivity on an episode id and wait until
 * PlayManager reports that id playing. They then click views of its data binding and check the
 * episode list, progress bar, popups, toasts, danmaku times, ObjectBox download records or the
 * order of engine messages.
 */
package com.ixvolix

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ixvolix.bean.Music
import com.ixvolix.bean.RadioDramaBean
import com.ixvolix.musicplayer.MusicPlayerService
import com.ixvolix.musicplayer.PlayManager
import com.ixvolix.musicplayer.playback.PlayProgressListener
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.ui.drama.DramaSeriesNewPlayActivity
import com.ixvolix.ui.main.MainActivity
import com.ixvolix.ui.service.DramaDownService
import com.ixvolix.utils.CacheUtil
import master.flame.danmaku.controller.DrawHandler
import me.hgj.jetpackmvvm.state.ResultState
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    /**
     * The service controller is built per test instance. JUnit 4 makes a new instance for each
     * test method, so create() in start and destroy() in stop always pair up on one fresh service.
     */
    private val service = Robolectric.buildService(MusicPlayerService::class.java)
    /**
     * A getter, so the application is read from Robolectric on each use rather than at
     * construction.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Logs in first, so CacheUtil already holds a token and the login flag when the service
        // and any screen start.
        logIn("13800000001")
        CacheUtil.setPlayMode(0)
        service.create()
    }

    /**
     * Posts the account with the fixed password 123456 to the login endpoint and stores data.token
     * from the JSON reply; a missing body or field throws and fails the test. Calling it again
     * replaces the token, which is how a test switches account after start().
     */
    private fun logIn(account: String) {
        val base = TestSupport.backend().baseUrl()
        val form = FormBody.Builder().add("account", account).add("password", "123456").build()
        // Runs synchronously on the test thread, so the token is stored before logIn returns.
        val reply = OkHttpClient().newCall(Request.Builder().url(base + "api/user/passwordLogin").post(form).build()).execute()
        CacheUtil.setToken(JsonParser.parseString(reply.body!!.string()).asJsonObject["data"].asJsonObject["token"].asString)
        CacheUtil.setIsLogin(true)
    }

    @After
    fun stop() {
        // Stops playback before the service goes away, so the next test starts with PlayManager
        // idle.
        PlayManager.stop()
        service.destroy()
    }

    private fun open(seriesId: String): DramaSeriesNewPlayActivity {
        // history=false is passed on every open; the screen then starts the given episode itself,
        // which the tests wait for.
        val intent = Intent(app, DramaSeriesNewPlayActivity::class.java).putExtra("dramaSeriesId", seriesId).putExtra("history", false)
        // setup() takes the activity through create, start, resume and making it visible, so its
        // view binding is ready when returned.
        return Robolectric.buildActivity(DramaSeriesNewPlayActivity::class.java, intent).setup().get()
    }

    /**
     * True only once PlayManager is playing and its current id equals the given one; another
     * episode playing does not count. 8000 is passed as the first argument to idleUntil.
     */
    private fun playing(id: String) = TestSupport.idleUntil(8000) { PlayManager.isPlaying() && PlayManager.getPlayingId() == id }

    @Test
    fun anEpisodeOpensAndPlaysOnTheScreen() {
        val a = open("10101")
        assertTrue(playing("10101"))
        // Opening 10101 loads the whole series of three episodes into the adapter, not only the
        // opened one.
        assertEquals(listOf("10101", "10102", "10103"), a.dramaSeriesAdapter.data.map { it.dramaSeriesId })
        // A detail reply without its episode list leaves the list as it is.
        a.requestHomeModel.dramaDetailResult.value = ResultState.onAppSuccess(RadioDramaBean(dramaId = "101"))
        assertEquals(3, a.dramaSeriesAdapter.data.size)
        // Waits for the bar to pass 500 of a max of 3000; pausing through the button must then
        // stop both PlayManager and the button's own playing state.
        assertTrue(TestSupport.idleUntil { a.mDatabind.progressSb.progress > 500 })
        assertEquals(3000, a.mDatabind.progressSb.max)
        a.mDatabind.playPauseIv.performClick()
        assertTrue(TestSupport.idleUntil { !PlayManager.isPlaying() && !a.mDatabind.playPauseIv.isPlaying })
    }

    @Test
    fun theWebSocketWelcomesTheListenerWithTheOnlineCount() {
        val a = open("10101")
        // The welcome text must match exactly, newline included, and gets the longer wait.
        assertTrue(TestSupport.idleUntil(8000) { a.mDatabind.tvWelcome.text.toString() == "欢迎 听友小青\n进来一起听，弹幕飞起来~" })
        // The count must be positive with no leading zero: "3人\n在听" matches, while "0人\n在听" and
        // "03人\n在听" do not.
        assertTrue(Regex("[1-9]\\d*人\n在听").matches(a.mDatabind.tvUserNum.text))
    }

    @Test
    fun nextAndPreviousWrapAndNeverPlayALockedEpisode() {
        // Previous before any episode list has arrived does nothing.
        open("10999").mDatabind.previousView.performClick()
        // 10103 is the last of the three episodes, so next wraps to 10101 and previous from 10101
        // wraps back to 10103.
        val a = open("10103")
        assertTrue(playing("10103"))
        a.mDatabind.nextView.performClick()
        assertTrue(playing("10101"))
        a.mDatabind.previousView.performClick()
        assertTrue(playing("10103"))
        // With play mode 1, next keeps 10103 playing instead of moving on; mode 0 is restored
        // before the locked series.
        CacheUtil.setPlayMode(1)
        a.mDatabind.nextView.performClick()
        assertTrue(playing("10103"))
        CacheUtil.setPlayMode(0)
        val locked = open("10201") // 都市回声: only episode 1 is free for a plain account
        assertTrue(playing("10201"))
        // This series' episodes are allowed as [true, false, false] (see the buying test), so next
        // reaches episode 2 and previous wraps to episode 3, and both are locked.
        locked.mDatabind.nextView.performClick()
        // Each click gets 600 ms to act before the id is checked, so a delayed switch would also
        // show.
        TestSupport.idle(600)
        locked.mDatabind.previousView.performClick()
        TestSupport.idle(600)
        assertEquals("10201", PlayManager.getPlayingId())
    }

    @Test
    fun skipButtonsStayWithinTheTrack() {
        // Collects every progress report sent while the listener is registered, so the values can
        // be checked after the skips.
        val seen = mutableListOf<Pair<Long, Long>>()
        val listener = object : PlayProgressListener {
            override fun onProgressUpdate(progress: Long, max: Long) { seen += progress to max }
        }
        // Registered on the service class before the screen opens, so reports from the first
        // moments of playback are captured; removed before the final check.
        MusicPlayerService.addProgressListener(listener)
        val a = open("10101")
        // Waits until playback is early in the track, 500..1500 of 3000, so a skip in either
        // direction has room.
        assertTrue(playing("10101") && TestSupport.idleUntil { a.mDatabind.progressSb.progress in 500..1500 })
        val before = a.mDatabind.progressSb.progress
        a.mDatabind.backView.performClick()
        TestSupport.idle(200)
        // After back, the bar must not be below where it was before the click.
        assertTrue(a.mDatabind.progressSb.progress >= before)
        a.mDatabind.forwardView.performClick()
        // Forward from early in 10101 ends the track, and the next episode 10102 takes over.
        assertTrue(playing("10102"))
        MusicPlayerService.removeProgressListener(listener)
        // Every report must stay within 0..max, and one must report exactly 3000, the end of the
        // 3000-long track; the list is printed if this fails.
        assertTrue(seen.toString(), seen.all { (p, max) -> p in 0..max } && seen.any { it.first == 3000L })
    }

    @Test
    fun aMembersEpisodePlaysOnceTheAccountIsGrantedVip() {
        // Account 13800000002 gets membership level 2 on the backend store, then logs in and
        // replaces the token set in start().
        TestSupport.backend().store.grantMembership("13800000002", 2, "2099-12-31 23:59:59")
        logIn("13800000002")
        // 10202 is episode 2 of the series whose later episodes are locked for a plain account.
        open("10202")
        assertTrue(playing("10202"))
    }

    @Test
    fun buyingALockedEpisodeShowsItsPriceAndAnswersUnpaid() {
        val a = open("10201")
        assertTrue(playing("10201"))
        a.mDatabind.nextView.performClick() // 第2集 is for VIP members: the VIP popup offers 单独购买
        TestSupport.idle(300)
        // Cancelling the VIP popup leads to the single-purchase popup, whose tv_price is read
        // next.
        a.window.decorView.findViewById<View>(R.id.tv_cancel).performClick()
        val price = a.window.decorView.findViewById<TextView>(R.id.tv_price)
        assertTrue(TestSupport.idleUntil { price.text.toString() == "价格：30竹豆" })
        a.window.decorView.findViewById<View>(R.id.tv_buy).performClick()
        // Reads the text of the latest toast's message view. With no toast yet the chain yields
        // null and toString() gives "null", so the wait keeps going.
        val toast = { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text.toString() }
        assertTrue(TestSupport.idleUntil { toast() == "订单未支付（30竹豆），支付功能暂不可用" })
        // An unpaid order leaves the buy popup open, the three episodes' lock flags unchanged and
        // episode 1 still playing.
        assertTrue(price.isShown)
        assertEquals(listOf(true, false, false), a.dramaSeriesAdapter.data.map { it.isAllowPlay })
        assertEquals("10201", PlayManager.getPlayingId())
    }

    @Test
    fun theSleepTimerStopsATrackThatIsStillPreparing() {
        // MainActivity is set up first; the test later sets its static countDownTime.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The WAV bytes come from the backend, so the held reply below serves a real track.
        val wav = URL(TestSupport.backend().baseUrl() + "audio/held.wav").readBytes()
        // A one-connection server on a free loopback port lets the test hold the track's HTTP
        // request open. soTimeout makes accept() throw after 5 s instead of hanging if the player
        // never connects.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 5000
            PlayManager.play(0, mutableListOf(Music(mid = "held", url = "http://127.0.0.1:${server.localPort}/held.wav", isAllowPlay = true)), "timer")
            server.accept().use { preparing -> // the track waits for its reply while the timer runs out
                MainActivity.countDownTime = 1000
                // With countDownTime at 1000, the main looper advances 2 s while the track still
                // waits for its reply, so the timer runs out during preparing.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                // Only now are the status line, length header and WAV body sent, letting the track
                // finish preparing.
                preparing.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: ${wav.size}\r\n\r\n".toByteArray() + wav)
                assertTrue(TestSupport.idleUntil { eventViewModel.statusChangedEvent.value?.isPrepared == true })
            }
        }
        TestSupport.idle(300)
        // The prepared track must not be playing: the timer that ran out during preparing still
        // applies.
        assertFalse(PlayManager.isPlaying())
    }

    @Test
    fun likeAndCollectCountsChangeAndAreReadBack() {
        val a = open("10401")
        assertTrue(playing("10401"))
        // The starting counts are read from the screen as integers.
        val likes = a.mDatabind.tvLikes.text.toString().toInt()
        val collects = a.mDatabind.tvCollect.text.toString().toInt()
        a.mDatabind.tvLikes.performClick()
        a.mDatabind.tvCollect.performClick()
        // Waits until both numbers differ from the start. A click may add or remove, so the next
        // checks take an absolute difference of 1.
        assertTrue(TestSupport.idleUntil { a.mDatabind.tvLikes.text != "$likes" && a.mDatabind.tvCollect.text != "$collects" })
        val liked = a.mDatabind.tvLikes.text.toString()
        val collected = a.mDatabind.tvCollect.text.toString()
        assertEquals(1, Math.abs(liked.toInt() - likes))
        assertEquals(1, Math.abs(collected.toInt() - collects))
        // A newly opened screen must show the same changed numbers, so they are read back from the
        // backend.
        val again = open("10401")
        assertTrue(TestSupport.idleUntil { again.mDatabind.tvLikes.text == liked && again.mDatabind.tvCollect.text == collected })
    }

    @Test
    fun danmakuAppearAtTheirTimeIncludingOneJustSent() {
        val a = open("10101")
        val view = a.mDatabind.danmakuView
        val shown = mutableMapOf<String, Long>()
        // For each shown danmaku text, the callback records the view's current time at the moment
        // it was drawn.
        view.setCallback(object : DrawHandler.Callback {
            override fun prepared() {}
            override fun updateTimer(timer: DanmakuTimer) {}
            override fun danmakuShown(danmaku: BaseDanmaku) { shown[danmaku.text.toString()] = view.currentTime }
            override fun drawingFinished() {}
        })
        assertTrue(playing("10101") && TestSupport.idleUntil { "来了来了" in shown })
        // 来了来了 must appear within 100 after the 1000 mark of view time.
        assertTrue(shown.toString(), shown["来了来了"]!! in 1000L..1100L)
        // Opens the send popup, whose et_content and tv_send are then found in the window.
        a.mDatabind.tvOpenDanmu.performClick()
        TestSupport.idle(200)
        a.window.decorView.findViewById<EditText>(R.id.et_content).setText("好听")
        a.window.decorView.findViewById<android.view.View>(R.id.tv_send).performClick()
        assertTrue(TestSupport.idleUntil { "好听" in shown })
        // The sent text must show within 100 past a whole second, and after 来了来了. For example,
        // 3050 passes and 3150 fails.
        assertTrue(shown.toString(), shown["好听"]!! % 1000 <= 100 && shown["好听"]!! > shown["来了来了"]!!)
    }

    @Test
    fun aDownloadedEpisodeIsMarkedAndSaved() {
        val a = open("10101")
        assertTrue(playing("10101"))
        // showSeriesPop opens the episode list popup; child 1 of its rv_list is episode 10102.
        a.showSeriesPop()
        TestSupport.idle(200)
        val list = a.window.decorView.findViewById<RecyclerView>(R.id.rv_list)
        list.getChildAt(1).findViewById<android.view.View>(R.id.tv_down).performClick()
        // Tapping download writes the ObjectBox record with status 1 at once, before the service
        // runs.
        assertEquals(1, ObjectBox.queryDownMusicList().first { it.mid == "10102" }.downStatus)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DramaDownService::class.java.name, started.component?.className)
        // Robolectric only records the started service, so the test builds DramaDownService with
        // that intent and runs one start command itself.
        Robolectric.buildService(DramaDownService::class.java, started).create().startCommand(0, 1)
        // Status 2 is written once the download completes; localURl then points at the saved file.
        assertTrue(TestSupport.idleUntil(8000) { ObjectBox.queryDownMusicList().first { it.mid == "10102" }.downStatus == 2 })
        val file = File(ObjectBox.queryDownMusicList().first { it.mid == "10102" }.localURl!!)
        // A WAV file starts with "RIFF" and a canonical header is 44 bytes, so a longer file holds
        // audio data after the header.
        assertTrue(file.length() > 44 && String(file.readBytes(), 0, 4) == "RIFF")
        // The open screen's adapter also picks up status 2 for the second episode.
        assertTrue(TestSupport.idleUntil { a.dramaSeriesAdapter.data[1].downStatus == 2 })
    }

    @Test
    fun theEngineReportsPreparedBeforeProgressAndThenCompletion() {
        // The engine is built by reflection from its class name, with its constructor made
        // accessible and given the service and app context.
        val engineClass = Class.forName("com.ixvolix.musicplayer.MusicPlayerByAliyunEngine")
        val engine = engineClass.getDeclaredConstructor(MusicPlayerService::class.java, Context::class.java)
            .apply { isAccessible = true }.newInstance(service.get(), app)
        val order = mutableListOf<Int>()
        // Each message the engine sends to the handler adds its what value to order, in arrival
        // order on the main looper.
        engineClass.getMethod("setHandler", Handler::class.java).invoke(engine, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: android.os.Message) { order += msg.what }
        })
        engineClass.getMethod("setDataSource", String::class.java).invoke(engine, TestSupport.backend().baseUrl() + "audio/10101.wav")
        // Waits until a 2 has arrived.
        assertTrue(TestSupport.idleUntil(8000) { 2 in order })
        val firstProgress = order.indexOf(16)
        // 8 must come exactly once and before the first 16, 2 must be last, and 7 must directly
        // follow the first 16. For example, [8, 16, 7, 16, 2] passes and [16, 8, 7, 2] fails.
        assertTrue(order.toString(), order.indexOf(8) in 0 until firstProgress && order.count { it == 8 } == 1)
        assertEquals(order.toString(), 2, order.last())
        assertEquals(7, order[firstProgress + 1])
    }
}
