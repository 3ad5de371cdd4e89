/*
 * Runs the playback screen for one audio-drama episode. It shows the episode list, a seek bar,
 * scrolling comments (danmaku) and a live "who joined" card. initView reads the episode id from
 * the intent, requests its detail and comment count, and prepares the danmaku view. Choosing an
 * episode goes through chooseSeriesV2: it either plays an index already in the PlayManager queue
 * or rebuilds the queue from the adapter in addLocalPlayList. Player progress arrives in
 * onProgressUpdate and drives both the seek bar and currentProgress. Socket "join" messages queue
 * in messageList and play in turn through loopAnimation and animation. onDestroy undoes the
 * listener and forever-observer registrations.
 */
package com.ixvolix.ui.drama

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SeekBar

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.azhon.appupdate.util.LogUtil
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.ixvolix.R
import com.ixvolix.base.BaseActivity
import com.ixvolix.bean.BarrageBean
import com.ixvolix.bean.DownMusicBean
import com.ixvolix.bean.LimitBean
import com.ixvolix.bean.Music
import com.ixvolix.bean.RadioDramaBean
import com.ixvolix.bean.RadioDramaSeriesBean
import com.ixvolix.bean.SocketMessageBean
import com.ixvolix.databinding.DramaNewPlayLayoutBinding
import com.ixvolix.eventViewModel
import com.ixvolix.ext.init
import com.ixvolix.ext.setNbOnItemClickListener
import com.ixvolix.ext.updatePlayMode
import com.ixvolix.musicplayer.MusicPlayerService
import com.ixvolix.musicplayer.PlayManager
import com.ixvolix.musicplayer.playback.PlayProgressListener
import com.ixvolix.musicplayer.playqueue.PlayQueueManager
import com.ixvolix.network.websocket.wsManager
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.ui.adapter.DramaSeriesNewAdapter
import com.ixvolix.ui.main.MainActivity
import com.ixvolix.ui.other.FeedBackActivity
import com.ixvolix.ui.service.DramaDownService
import com.ixvolix.ui.user.LoginActivity
import com.ixvolix.utils.CacheUtil
import com.ixvolix.utils.FormatUtil
import com.ixvolix.utils.GlideUtils
import com.ixvolix.utils.HttpApiService
import com.ixvolix.utils.RxTimer
import com.ixvolix.utils.ScreenUtil
import com.ixvolix.utils.SdkVersionUtils
import com.ixvolix.utils.permissionx.PermissionX
import com.ixvolix.view.pop.BuyDramaBottomPopup1
import com.ixvolix.view.pop.CommentListDialog
import com.ixvolix.view.pop.CountDownPopup
import com.ixvolix.view.pop.GetPermissionPopup
import com.ixvolix.view.pop.InputEditPopup
import com.ixvolix.view.pop.OpenVipPopup
import com.ixvolix.view.pop.QuestionSubmitPopup
import com.ixvolix.view.pop.SeriesListBottomPop
import com.ixvolix.view.pop.SpeedPopup
import com.ixvolix.viewmodel.music.DramaDetailModel
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.ixvolix.viewmodel.request.RequestUserModel
import com.lxj.xpopup.XPopup

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.controller.IDanmakuView
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.util.LogUtils

import okio.ByteString

/**
 * 集剧播放页
 * */
class DramaSeriesNewPlayActivity : BaseActivity<DramaDetailModel, DramaNewPlayLayoutBinding>(),
    View.OnClickListener, PlayProgressListener {
    /**
     * Danmaku configuration built in initDanmuku. addDanmaku creates comment objects from its
     * factory and returns early while it is null.
     */
    private var mContext: DanmakuContext? = null

    /**
     * Assigned from the binding in initDanmuku and set to null after release in onDestroy, so
     * every use goes through a null check.
     */
    var mDanmakuView: IDanmakuView? = null

    /**
     * Latest playback position in milliseconds from onProgressUpdate. It is updated even while the
     * user drags, so the danmaku drift check in setDanmuDingshi follows real playback, not the
     * thumb.
     */
    private var currentProgress: Long = 0

    /**
     * rv滚动的位置
     */
    var playPosition = 0
    /**
     * showBuyDramaDialog reads this null-safely: a null bean gives the text "null" in the label
     * and "0" for state.
     */
    var radioDramaBean: RadioDramaBean? = null
    var radioDramaSeriesBean: RadioDramaSeriesBean? = null

    var requestUserInfo = false

    /**
     * 剧集id
     */
    var dramaSeriesId = ""

    /**
     * 剧id
     */
    var dramaId = ""

    /**
     * 用于创建播放列表的名称
     */
    private var pid = ""

    /**
     * 图片链接
     */
    var coverImgUrl = ""

    /**
     * 弹幕发送内容
     */
    var content = ""

    /**
     * 更新状态显示
     */
    var stateFlag = ""

    /**
     * 收听权限，-1为初始值
     */
    var mlistenPermission = -1

    /**
     * 用户身份状态(1-平台用户，2-VIP，3-SVIP)
     */
    var memberIdentity = 1

    /**
     * 是否是历史记录
     * */
    private var isFromHistory = false
    /**
     * Activity-scoped view model. Every request this screen makes goes through it, and
     * createObserver observes its results.
     */
    val requestHomeModel: RequestHomeModel by viewModels()

    /**
     * Built with its constructor inside lazy rather than through viewModels(), so it lives only as
     * long as this activity instance.
     */
    val requestUserModel: RequestUserModel by lazy { RequestUserModel() }

    /** 弹幕开关状态
     */
    private var isDmOpen = true

    /**
     * rv适配器
     */
    val dramaSeriesAdapter: DramaSeriesNewAdapter by lazy { DramaSeriesNewAdapter() }
    /**
     * Returns an empty comment set, so the danmaku view starts blank; every comment shown is added
     * later through addDanmaku.
     */
    private val parser: BaseDanmakuParser = object : BaseDanmakuParser() {
        override fun parse(): IDanmakus {
            return Danmakus()
        }
    }
    /**
     * Drives the websocket heartbeat from networkStatusObserver. It is created in initView and
     * cancelled in onDestroy.
     */
    private var rxTimer: RxTimer? = null
    /**
     * On each "connected" event the previous interval is cancelled before a new one starts, so
     * repeated reconnects never stack heartbeats. Every 10 000 ms a one-byte binary frame is sent,
     * but only while wsManager reports a live socket. A "disconnected" event does not stop the
     * timer; its ticks are simply skipped. The observer is registered with observeForever, so
     * onDestroy must remove it.
     */
    private val networkStatusObserver = Observer<Boolean> { isConnected ->
        if (isConnected) {
            rxTimer?.cancel()
            rxTimer?.interval(10*1000, object : RxTimer.IRxNext {
                override fun doNext(number: Long) {
                    if (wsManager.isWsConnected) {
                        val heartbeat = byteArrayOf(0x0A)
                        val sendMessage = wsManager.sendMessage(ByteString.of(*heartbeat))
                        LogUtil.e("-----发送心跳", "sendMessage=$sendMessage")
                    }

                }
            })
        }
    }

    /**
     * 弹幕列表
     */
    val barrageList = ArrayList<BarrageBean>()


    /**
     * Left empty; setup happens in initView and createObserver.
     */
    override fun initData() {

    }

    /**
     * Setup in order: status bar, episode list, intent extras, click and progress listeners, the
     * first detail and comment requests, the danmaku view, the seek bar, the list click handler,
     * both timers, and two layout measurements taken after the first layout pass.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).run {
            statusBarDarkFont(false)
            titleBar(mDatabind.toolbar)
            init()
        }
        // Horizontal episode strip; it is backed by dramaSeriesAdapter, whose data many methods
        // index by playPosition.
        mDatabind.rvSeries.init(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false), dramaSeriesAdapter)
        // A missing extra becomes an empty id, which is still sent to the detail and comment
        // requests below.
        dramaSeriesId = intent.getStringExtra("dramaSeriesId") ?: ""

        isFromHistory = intent.getBooleanExtra("history", false)
        //设置 Toolbar 两侧的内间距为0
        mDatabind.toolbar.setContentInsetsAbsolute(0, 0)
        mDatabind.click = this
        // Registers this activity to receive onProgressUpdate; onDestroy removes it again.
        MusicPlayerService.addProgressListener(this)
        requestHomeModel.dramaSeriesDetail(dramaSeriesId)
        requestHomeModel.dramaCommentList(true, dramaSeriesId)
        initDanmuku()
        // While the user drags, tvPb shows "position/duration". On release, the player and the
        // danmaku view both seek to the same millisecond value.
        mDatabind.progressSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                //跟随滑动提示
                mDatabind.tvPb.text = "${FormatUtil.formatTime(progress.toLong())}/${FormatUtil.formatTime(seekBar?.max?.toLong() ?: 0L)}"
                // Only user drags set the flag, which stops onProgressUpdate from moving the thumb
                // under the finger. Releasing does not clear it; the seekbarCompleteEvent observer
                // clears it 500 ms after a true value.
                if (fromUser) {
                    isHandTouchSeek = true
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                mDatabind.tvPb.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mDatabind.tvPb.visibility = View.GONE
                seekBar?.let {
                    PlayManager.seekTo(it.progress)
                    //更新弹幕位置
                    mDanmakuView?.seekTo(seekBar.progress.toLong())
                }
            }
        })
        // The 1-based episode number (i + 1) goes to chooseSeriesV2, which uses it only for
        // purchase dialogs. chooseSeriesV2 then replaces playPosition with the queue index.
        dramaSeriesAdapter.setNbOnItemClickListener { _, _, i ->
            dramaSeriesId = dramaSeriesAdapter.data[i].dramaSeriesId ?: ""
            playPosition = i
            chooseSeriesV2(dramaSeriesAdapter.data[i], i + 1)
        }
        // Both timers are created here. Callers use ?. on them, so a network event or
        // setDanmuDingshi call before this line does nothing.
        rxTimer = RxTimer()
        danmuRxTimer = RxTimer()
        // Posted so the measurement runs after layout, when screen coordinates are real. For
        // example, screen height 2400 px with the image top at 900 px gives distanceBottom = 1500,
        // which showCommentDialog passes on to CommentListDialog.
        mDatabind.ivImage.post {
            val location = IntArray(2)
            mDatabind.ivImage.getLocationOnScreen(location)
            val imageTop = location[1]
            val screenHeight = ScreenUtil.getScreenHeight(this)
            distanceBottom = screenHeight - imageTop
            LogUtils.debugInfo("-----图片Y", "distance=$distanceBottom,imageTop=$imageTop,screenHeight=$screenHeight")
        }
        // Saves the card's resting translationX after layout; the animation's end listener
        // restores it.
        mDatabind.clUserImage.post {
            initialX = mDatabind.clUserImage.translationX
        }
    }

    var danmuRxTimer: RxTimer? = null
    /**
     * Every 50 ms this compares the danmaku clock with currentProgress and seeks the danmaku view
     * when they differ by more than 1000 ms. Example: danmaku at 12 400 and playback at 13 600
     * differ by 1200, so it seeks to 13 600; a 900 ms gap is left alone. Any earlier interval is
     * cancelled first, so calling it again restarts the timer rather than adding a second one.
     */
    fun setDanmuDingshi() {
        danmuRxTimer?.cancel()
        // A new lock is made on each call, so it only serializes ticks of the interval started
        // here.
        val lock = Any()
        danmuRxTimer?.interval(50, object : RxTimer.IRxNext {
            override fun doNext(number: Long) {
                synchronized(lock) {
                    //弹幕进度与播放进度偏差较大时对齐
                    val danmakuView = mDanmakuView ?: return
                    if (danmakuView.isPrepared && Math.abs(danmakuView.currentTime - currentProgress) > 1000) {
                        danmakuView.seekTo(currentProgress)
                    }
                }
            }
        })
    }

    /**
     * 更新进度
     */
    override fun onProgressUpdate(progress: Long, max: Long) {
        // While isHandTouchSeek is true, only currentProgress changes and the bar and labels stay
        // where the user left them. Values are milliseconds narrowed to Int for the SeekBar.
        currentProgress = progress
        if (!isHandTouchSeek) {
            mDatabind.progressSb.progress = progress.toInt()
            mDatabind.progressSb.max = max.toInt()
            mDatabind.progressTv.text = FormatUtil.formatTime(progress)
            mDatabind.durationTv.text = FormatUtil.formatTime(max)
            mDatabind.tvPb.text = "${FormatUtil.formatTime(progress)}/${FormatUtil.formatTime(max)}"
        }

    }

    /**
     * Configures the danmaku view once: scrolling comments on at most 5 lines, no overlap for
     * scrolling and top-fixed types, and the drawing cache enabled. The view starts itself when
     * preparation finishes.
     */
    private fun initDanmuku() {
        val maxLinesPair = HashMap<Int?, Int?>()
        maxLinesPair[BaseDanmaku.TYPE_SCROLL_RL] = 5 // 设置滚动弹幕最大显示5行

        // Keys mark the danmaku types whose overlap handling is set through preventOverlapping
        // below.
        val overlappingEnablePair = HashMap<Int?, Boolean?>()
        overlappingEnablePair[BaseDanmaku.TYPE_SCROLL_RL] = true
        overlappingEnablePair[BaseDanmaku.TYPE_FIX_TOP] = true

        mDanmakuView = mDatabind.danmakuView

        mContext = DanmakuContext.create()
        mContext?.setCacheStuffer(SpannedCacheStuffer(), null) // 图文混排使用SpannedCacheStuffer
        // Duplicate merging is off, so identical texts each appear. Scroll speed and text scale
        // are both raised by a factor of 1.2, with a 40 px margin between comments.
        mContext?.setDanmakuStyle(-1, 3f)
            ?.setDuplicateMergingEnabled(false)?.setScrollSpeedFactor(1.2f)?.setScaleTextSize(1.2f)
            ?.setMaximumLines(maxLinesPair)?.preventOverlapping(overlappingEnablePair)?.setDanmakuMargin(40)
        mDanmakuView?.setCallback(object : DrawHandler.Callback {
            override fun updateTimer(timer: DanmakuTimer) {
            }

            override fun drawingFinished() {
            }

            override fun danmakuShown(danmaku: BaseDanmaku) {
            }

            // start is called from prepared() because the view cannot draw before prepare
            // completes; setDanmuDingshi and onPause likewise check isPrepared.
            override fun prepared() {
                mDanmakuView?.start()
            }

        })
        mDanmakuView?.prepare(parser, mContext)

        mDanmakuView?.enableDanmakuDrawingCache(true)
    }

    /**
     * Pixels from the top of ivImage down to the bottom of the screen, measured once in initView.
     */
    private var distanceBottom = 0
    /**
     * Slides the join card from translationX 0 to ivOne's on-screen x while fading alpha from 1 to
     * 0 over 1000 ms. The end listener then advances the queue, so animation and loopAnimation
     * call each other until messageList is empty.
     */
    private fun animation() {
        val location = IntArray(2)
        mDatabind.ivOne.getLocationOnScreen(location)
        val animatorX = ObjectAnimator.ofFloat(mDatabind.clUserImage, "translationX", 0f, location[0].toFloat())
        val animatorAlpha = ObjectAnimator.ofFloat(mDatabind.clUserImage, "alpha", 1f, 0f)
        val set = AnimatorSet()
        set.playTogether(animatorX, animatorAlpha)
        set.duration=1000
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Alpha is left at 0 here. If the queue is now empty the card stays invisible until
            // the next join message, when loopAnimation sets alpha back to 1.
            override fun onAnimationEnd(animation: Animator) {
                // 动画结束后，重置位置
                mDatabind.clUserImage.translationX = initialX
                if (messageList.isNotEmpty()) {
                    messageList.removeAt(0)
                }
                //执行下次动画
                loopAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        set.start()
    }

    /**
     * Resting translationX of the join card, captured after layout in initView.
     */
    private var initialX = 0f
    /**
     * Shows the head of messageList without removing it. The head is removed only when its fade
     * ends, so the head is always the message on screen. createObserver relies on this and starts
     * the chain only when the list grows from empty to one entry.
     */
    private fun loopAnimation() {
        if (messageList.isNotEmpty()) {
            val bean = messageList[0]
            mDatabind.clUserImage.alpha = 1f
            mDatabind.tvUserNum.text = "${bean.onlineNum}人\n在听"
            val content = "欢迎 ${bean.username}\n进来一起听，弹幕飞起来~"
            val spannableString = SpannableStringBuilder(content)
            // Colours the username, including the space before it. "欢迎 " puts the space at index
            // 2, so for a name of length 3 the span covers [2, 6): the space plus the three name
            // characters.
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_EE6B70)),
                2,
                (bean.username.length + 3),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mDatabind.tvWelcome.text = spannableString
            GlideUtils.loadImageRound(this, mDatabind.ivFour, bean.avatar, 0)
            // Avatar slots are filled newest-first from the end of the list: with 2 users ivOne
            // gets index 1 and ivTwo index 0. With 3 or more, indexes 2, 1 and 0 fill ivOne, ivTwo
            // and ivThree, and any further entries are ignored.
            when (bean.onlineUsers.size) {
                1 -> {
                    mDatabind.ivOne.visibility = View.VISIBLE
                    mDatabind.ivTwo.visibility = View.GONE
                    mDatabind.ivThree.visibility = View.GONE
                    GlideUtils.loadImageRound(this, mDatabind.ivOne, bean.onlineUsers[0], 0)
                }
                2 -> {
                    mDatabind.ivOne.visibility = View.VISIBLE
                    mDatabind.ivTwo.visibility = View.VISIBLE
                    mDatabind.ivThree.visibility = View.GONE
                    GlideUtils.loadImageRound(this, mDatabind.ivOne, bean.onlineUsers[1], 0)
                    GlideUtils.loadImageRound(this, mDatabind.ivTwo, bean.onlineUsers[0], 0)
                }
                0 -> {
                    mDatabind.ivOne.visibility = View.GONE
                    mDatabind.ivTwo.visibility = View.GONE
                    mDatabind.ivThree.visibility = View.GONE
                }
                else -> {
                    //显示三张
                    mDatabind.ivOne.visibility = View.VISIBLE
                    mDatabind.ivTwo.visibility = View.VISIBLE
                    mDatabind.ivThree.visibility = View.VISIBLE
                    GlideUtils.loadImageRound(this, mDatabind.ivOne, bean.onlineUsers[2], 0)
                    GlideUtils.loadImageRound(this, mDatabind.ivTwo, bean.onlineUsers[1], 0)
                    GlideUtils.loadImageRound(this, mDatabind.ivThree, bean.onlineUsers[0], 0)
                }
            }
            // Three seconds after a message is shown, it fades out for 1000 ms. onAnimationEnd
            // removes it from the head of the queue before loopAnimation shows the next one, so a
            // message that arrives during the fade joins the running chain. The queue therefore
            // drains at about one entry every four seconds.
            mDatabind.clUserImage.postDelayed({
                animation()
            }, 3000)
        }
    }

    /**
     * Wires socket, network, seek, playback and download events from eventViewModel, plus every
     * requestHomeModel and requestUserModel result. Lifecycle-bound observers stop with the
     * activity; networkStatusEvent is observed forever.
     */
    override fun createObserver() {
        eventViewModel.socketMessageEvent.observeInActivity(this) {
            // The "hello" text is skipped before any JSON parsing.
            if (it == "hello") return@observeInActivity
            val type: Type = object : TypeToken<SocketMessageBean?>() {}.type
            val bean = Gson().fromJson<SocketMessageBean>(it, type)
            // Only "join" messages enter the animation queue; any other type just refreshes the
            // online count shown on the card.
            if (bean.type == "join") {
                messageList.add(bean)
                // A size of exactly 1 means no chain is running, so one is started. A larger size
                // means a running chain will reach this entry after the current one fades.
                if (messageList.size == 1) {
                    loopAnimation()
                }
            } else {
                mDatabind.tvUserNum.text = "${bean.onlineNum}人\n在听"
            }
        }
        eventViewModel.networkStatusEvent.observeForever(networkStatusObserver)
        // A true value clears the drag freeze 500 ms later, so player updates resume moving the
        // thumb.
        eventViewModel.seekbarCompleteEvent.observeInActivity(this) {
            if (it) {
                mDatabind.progressSb.postDelayed({
                    isHandTouchSeek = false
                }, 500)
            }
        }
        // Each result goes through parseState into a success handler and, where given, an error
        // handler; the handlers receive this activity.
        requestHomeModel.dramaSeriesDetailResult.observe(this) { parseState(it, DramaSeriesObserver(this), DramaSeriesErrorObserver(this)) }
        requestHomeModel.dramaDetailResult.observe(this) { parseState(it, DramaDetailObserver(this), DramaSeriesErrorObserver(this)) }
        requestHomeModel.likeQueryResult.observe(this) { parseState(it, NewPlayLikeIcon(this), NewPlayLikeQueryError) }
        requestHomeModel.collectQueryResult.observe(this) { parseState(it, NewPlayCollectIcon(this), NewPlayCollectQueryError) }
        requestHomeModel.saveOrCancelLikeDramaResult.observe(this) { parseState(it, NewPlayLikeCount(this)) }
        // A failed collect toggle shows the server error message as a toast.
        requestHomeModel.saveOrCancelCollectResult.observe(this) { result ->
            parseState(result, NewPlayCollectCount(this), {
                ToastUtils.showShort(it.errorMsg)
            })
        }
        requestUserModel.userInfoData.observe(this) { parseState(it, NewPlayUserInfo(this)) }
        requestHomeModel.getBarrageListResult.observe(this) { parseState(it, BarrageListObserver(this)) }
        requestHomeModel.freeDurationResult.observe(this) { parseState(it, FreeDurationObserver(this), FreeDurationErrorObserver) }
        requestHomeModel.placeOrderResult.observe(this) { parseState(it, PlaceOrderObserver(this)) }
        // Finds the adapter index whose episode id equals the new track's mid; the last match
        // wins, and playPosition is unchanged when none matches. The scroll is posted so it runs
        // after the refresh queued by notifyDataSetChanged.
        eventViewModel.metaChangedEvent.observeInActivity(this) { music ->
            if (music.isAllowPlay) {
                dramaSeriesAdapter.data.forEachIndexed { index, dramaSeries ->
                    if (dramaSeries.dramaSeriesId == music.mid) {
                        playPosition = index
                    }
                }
                dramaSeriesAdapter.notifyDataSetChanged()
                mDatabind.rvSeries.post {
                    mDatabind.rvSeries.scrollToPosition(playPosition)
                }
            }
        }
        // Shows a loading state on the play button until the track is prepared, then syncs the
        // play/pause UI.
        eventViewModel.statusChangedEvent.observeInActivity(this) {
            mDatabind.playPauseIv.setLoading(!it.isPrepared)
            updatePlayStatus(it.isPlaying)
            LogUtils.debugInfo("StatusChangedEvent")
        }
        requestHomeModel.sendBarrageResult.observe(this) { parseState(it, DanmakuSendObserver(this), DanmakuSendErrorObserver) }
        // A finished download marks every matching episode as cached with downStatus 2, the value
        // loopList treats as already downloaded. The event is then forwarded on
        // popupDownDramaStatusEvent.
        eventViewModel.downDramaStatusEvent.observeInActivity(this) { dramaSeries ->
            dramaSeriesAdapter.data.forEachIndexed { index, series ->
                if (series.dramaSeriesId == dramaSeries.dramaSeriesId) {
                    series.cacheLocal = true
                    series.downStatus = 2
                }
            }
            dramaSeriesAdapter.notifyDataSetChanged()
            eventViewModel.popupDownDramaStatusEvent.value = dramaSeries
        }
        // Replaces the whole episode list on success; on failure the error message is shown as a
        // toast.
        requestHomeModel.dramaResult.observe(this) { result ->
            parseState(result, {
                dramaSeriesAdapter.setList(it)
            }, {
                ToastUtils.showShort(it.errorMsg)
            })
        }
        // Both a payment success and an unlock result reload the drama detail for the current
        // dramaId.
        eventViewModel.paySuccess.observeInActivity(this) {
            if (it) {
                requestHomeModel.dramaDetail(dramaId)
            }
        }
        requestHomeModel.unlockDramaResult.observe(this) {
            if (it) {
                requestHomeModel.dramaDetail(dramaId)
            }
        }
        // An empty total string is shown as "0".
        requestHomeModel.dramaCommentListResult.observe(this) {
            mDatabind.tvCommentNum.text = if (it.total == "") "0" else it.total
        }
    }

    /**
     * FIFO queue of join messages. Index 0 is the message currently on the card.
     */
    private val messageList=ArrayList<SocketMessageBean>()

    /**
     * 权限相关
     */
    private fun checkPermission() {
        if (SdkVersionUtils.isTIRAMISU()) {
            if (!Environment.isExternalStorageManager()) {
                showPermissionTips()
            } else {
                loopList()
            }
        } else if (PermissionX.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loopList()
        } else {
            PermissionX.request(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)) { allGranted, _ ->
                if (!allGranted) {
                    ToastUtils.showShort("请打开存储权限")
                } else {
                    loopList()
                }
            }
        }
    }

    /**
     * Starts the download service only when HttpApiService.downServiceConnection is false.
     */
    private fun downDrama() {
        if (!HttpApiService.downServiceConnection) {
            startDownService()
        }
    }

    private fun startDownService() {
        val downloadIntent = Intent(this, DramaDownService::class.java)
        startService(downloadIntent)
    }

    /**
     * Queues every playable episode that is not already downloaded (downStatus 2) and has no local
     * record with the same mid. The adapter index becomes the record's series number. The toast
     * appears even when nothing new was queued, and the service is started afterwards.
     */
    private fun loopList() {
        val localDownList = ObjectBox.queryDownMusicList()
        dramaSeriesAdapter.data.forEachIndexed { index, series ->
            if (series.isAllowPlay && series.downStatus != 2) {
                val localSeries = localDownList.firstOrNull { it.mid == series.dramaSeriesId }
                if (localSeries == null) {
                    saveDownDramaToLocal(series, index)
                }
            }
        }
        ToastUtils.showShort("已添加到下载队列")
        downDrama()
    }

    /**
     * 缓存语音
     */
    private fun saveDownDramaToLocal(radioDramaSeriesBean: RadioDramaSeriesBean, index: Int = 0) {
        // downStatus 1 marks the record as queued. The drama title shown on screen is stored as
        // singer. seriesNub is the 0-based adapter index, and dramasSeriesTotal is the current
        // adapter size.
        val downMusicBean = DownMusicBean(
            "online",
            mid = radioDramaSeriesBean.dramaSeriesId,
            url = radioDramaSeriesBean.url,
            localURl = radioDramaSeriesBean.localURl,
            name = radioDramaSeriesBean.name,
            singer = mDatabind.tvTitle.text.toString(),
            dramaId = radioDramaSeriesBean.dramaId,
            seriesNub = index,
            desc = radioDramaSeriesBean.coverImgUrl,
            coverImgUrl = radioDramaSeriesBean.coverImgUrl,
            m3u8 = radioDramaSeriesBean.m3u8,
            listenPermission = radioDramaSeriesBean.listenPermission,
            downStatus = 1,
            isAllowPlay = radioDramaSeriesBean.isAllowPlay,
            stateFlag = stateFlag,
            dramasSeriesTotal = dramaSeriesAdapter.data.size,
            updateTime = System.currentTimeMillis()
        )
        ObjectBox.saveDownMusicList(downMusicBean)


    }

    /**
     * Only shows the tips popup; its click callback does nothing here.
     */
    private fun showPermissionTips() {
        // 显示回调的方式和普通弹窗一致
        val permissionPopup = GetPermissionPopup(this) // 传入上下文
        XPopup.Builder(this)
            .asCustom(permissionPopup)
            .show()
        permissionPopup.setClickCallBack {
        }
    }

    /**
     * Exact float comparison works for these six speeds because each one is exactly representable
     * in binary. Any other speed leaves the current icon unchanged.
     */
    private fun setSpeedIcon(speedV: Float) {
        if (speedV == 0.5f) {
            mDatabind.ivBeishu.setImageResource(R.mipmap.drama_new_play_beishu_05_icon)
        } else if (speedV == 1f) {
            mDatabind.ivBeishu.setImageResource(R.mipmap.drama_new_play_beishu_one_icon)
        } else if (speedV == 1.25f) {
            mDatabind.ivBeishu.setImageResource(R.mipmap.drama_new_play_beishu_125_icon)
        } else if (speedV == 1.5f) {
            mDatabind.ivBeishu.setImageResource(R.mipmap.drama_new_play_beishu_15_icon)
        } else if (speedV == 1.75f) {
            mDatabind.ivBeishu.setImageResource(R.mipmap.drama_new_play_beishu_175_icon)
        } else if (speedV == 2f) {
            mDatabind.ivBeishu.setImageResource(R.mipmap.drama_new_play_beishu_2_icon)
        }
    }

    /**
     * 是否是拖动进度条
     */
    private var isHandTouchSeek = false

    /**
     * 更新播放状态view
     *
     * @param isPlaying 是否正在播放中
     */
    fun updatePlayStatus(isPlaying: Boolean) {
        // Branches on the button's own state, so repeated status events with the same value change
        // nothing. Starting playback resumes danmaku, shows subtitles and reads the speed icon
        // from the player. After 1000 ms the subtitle view is rebound to the player for the
        // episode at playPosition, if that episode has a subtitle URL.
        if (isPlaying && !mDatabind.playPauseIv.isPlaying) {
            mDatabind.playPauseIv.play()
            mDanmakuView?.resume()
            mDatabind.subtitleView.visibility = View.VISIBLE
            if (MusicPlayerService.getInstance().mp != null) {
                setSpeedIcon(MusicPlayerService.getInstance().mp.playbackParams.speed)
                if (dramaSeriesAdapter.data.isNotEmpty()) {
                    val bean = dramaSeriesAdapter.data[playPosition]
                    if (bean != null && bean.subtitleFileUrl != null) {
                        mDatabind.subtitleView.postDelayed({
                            mDatabind.subtitleView.reset()
                            mDatabind.subtitleView.bindToMediaPlayer(MusicPlayerService.getInstance().mp)
                            mDatabind.subtitleView.setSubtitlePath(bean.subtitleFileUrl)
                        }, 1000)
                    }
                }
            }
        } else if (!isPlaying && mDatabind.playPauseIv.isPlaying) {
            mDatabind.playPauseIv.pause()
            mDanmakuView?.pause()
            mDatabind.subtitleView.visibility = View.GONE
        }
    }

    /**
     * 播放模式相关
     */
    fun updateMode(isChange: Boolean) {
        // isChange is passed through to updatePlayMode unchanged.
        mDatabind.playModeView.updatePlayMode(isChange)
    }

    /**
     * 通过剧集Id获取RadioDrama剧
     */
    fun chooseSeriesV2(seriesBean: RadioDramaSeriesBean, position: Int) {
        // A logged-out user is sent to login, and a locked episode opens the VIP dialog. A
        // playable episode first refreshes its comments and danmaku. If it is already in the
        // player queue, that index is played; otherwise the queue is rebuilt from the adapter. In
        // both cases a play record is added.
        if (CacheUtil.isLogin()) {
            if (seriesBean.isAllowPlay) {
                requestHomeModel.getBarrageList(seriesBean.dramaSeriesId ?: "")
                requestHomeModel.dramaCommentList(true, seriesBean.dramaSeriesId ?: "")
                var inPlayList = false
                // playPosition becomes the player-queue index whose mid equals the episode id, or
                // 0 if none matches; the last match wins.
                playPosition = 0
                if (PlayManager.getPlayList() != null) {
                    for (j in PlayManager.getPlayList().indices) {
                        if (PlayManager.getPlayList()[j].mid == seriesBean.dramaSeriesId!!) {
                            inPlayList = true
                            playPosition = j
                        }
                    }
                }
                // For the first choice after opening from history, a watch record matching dramaId
                // supplies the saved time written through CacheUtil.savePosition before play.
                // Every other case starts at 0.
                if (inPlayList) {
                    if (isFromHistory) {
                        val watchList = ObjectBox.getWatchList()
                        val matchingWatchBean = watchList.firstOrNull { it.dramaId == dramaId }
                        if (matchingWatchBean != null) {
                            CacheUtil.savePosition(matchingWatchBean.currentPlayTime ?: 0L)
                            PlayManager.play(playPosition)
                        } else {
                            CacheUtil.savePosition(0L)
                            PlayManager.play(playPosition)
                        }
                    } else {
                        CacheUtil.savePosition(0L)
                        PlayManager.play(playPosition)
                    }
                } else {
                    // addLocalPlayList looks up playPosition from the dramaSeriesId field, which
                    // the callers set before calling; the assignment below comes after the queue
                    // is built. The queue name is dramaId followed by the episode name.
                    showLoading("")
                    pid = seriesBean.dramaId!! + seriesBean.name
                    addLocalPlayList()
                    dramaSeriesId = seriesBean.dramaSeriesId!!
                }
                // Cleared so the history resume position applies only to the first episode played
                // on this screen.
                isFromHistory = false
                //添加播放记录
                requestHomeModel.addPlayRecord(seriesBean.dramaSeriesId!!)
            } else {
                showOpenVipDialog(seriesBean, position)
            }
        } else {
            ToastUtils.showShort("您还没有登录哦~")
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * The popup is labelled "SVIP" when mlistenPermission is 2 and "VIP" otherwise. Its Zhudou
     * callback moves on to the purchase dialog for the same episode.
     */
    private fun showOpenVipDialog(seriesBean: RadioDramaSeriesBean, dramaNub: Int) {
        val openOrMemberPop = OpenVipPopup(this, if (mlistenPermission == 2) "SVIP" else "VIP")
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .enableDrag(false)
            .isViewMode(true)
            .asCustom(openOrMemberPop)
            .show()
        openOrMemberPop.setZhudouCallBack {
            //需要购买
            showBuyDramaDialog(seriesBean, dramaNub)
        }
    }

    /**
     * 购买当前剧集
     */
    private fun showBuyDramaDialog(seriesBean: RadioDramaSeriesBean, dramaNub: Int) {
        // Episodes without a price show no purchase dialog.
        if (seriesBean.price == null) {
            return
        }
        // The subtitle reads "<stateFlag>-共<total>集" from radioDramaBean. Choosing VIP inside it
        // reopens showOpenVipDialog, so the two dialogs can lead into each other.
        val buyZhuDouPopup = BuyDramaBottomPopup1(
            this,
            mDatabind.tvTitle.text.toString(),
            coverImgUrl,
            dramaNub,
            mlistenPermission,
            "${radioDramaBean?.stateFlag}-共${radioDramaBean?.dramaSeriesTotal}集",
            seriesBean.dramaSeriesId,
            radioDramaBean?.state ?: "0"
        )
        XPopup.Builder(this).isDestroyOnDismiss(true)
            .asCustom(buyZhuDouPopup)
            .show()
        // The buy callback only records which episode was bought. The detail reload comes from the
        // paySuccess and unlock observers.
        buyZhuDouPopup.setBuyZhudouCallBack { _, _ ->
            dramaSeriesId = seriesBean.dramaSeriesId ?: ""
        }
        // 显示回调的方式和普通弹窗一致
        buyZhuDouPopup.setOpenVipCallBack {
            //开通VIP
            showOpenVipDialog(seriesBean, dramaNub)
        }
    }

    /**
     * 添加到本地播放队列
     */
    private fun addLocalPlayList() {
        // Builds one Music per adapter entry, locked episodes included, with isAllowPlay carried
        // across. It saves the list, then plays from playPosition under the name pid, resuming
        // from a matching watch record when opened from history.
        val songList: MutableList<Music> = ArrayList()
        //创建播放列表
        val networkType = CacheUtil.playPath
        // The last entry whose id equals dramaSeriesId sets playPosition; with no match it keeps
        // its earlier value.
        for (i in dramaSeriesAdapter.data.indices) {
            if (dramaSeriesAdapter.data[i].dramaSeriesId == dramaSeriesId) {
                playPosition = i
            }
            // A play path of 1 selects url; any other value selects spareUrl.
            val music = Music(
                "online",
                mid = dramaSeriesAdapter.data[i].dramaSeriesId,
                url = if (networkType == 1) dramaSeriesAdapter.data[i].url else dramaSeriesAdapter.data[i].spareUrl,
                title = dramaSeriesAdapter.data[i].name,
                artist = dramaSeriesAdapter.data[i].dramaId,
                horizontalImage = dramaSeriesAdapter.data[i].coverImgUrl,
                cover = dramaSeriesAdapter.data[i].coverImgUrl,
                m3u8 = dramaSeriesAdapter.data[i].m3u8,
                listenPermission = dramaSeriesAdapter.data[i].listenPermission,
                isAllowPlay = dramaSeriesAdapter.data[i].isAllowPlay
            )
            songList.add(music)
        }
        ObjectBox.saveMusicList(songList)
        mDatabind.rvSeries.scrollToPosition(playPosition)
        // The history resume also seeks the danmaku view, so comments line up with the restored
        // position.
        if (isFromHistory) {
            val watchList = ObjectBox.getWatchList()
            val matchingWatchBean = watchList.firstOrNull { it.dramaId == dramaId }
            if (matchingWatchBean != null) {
                CacheUtil.savePosition(matchingWatchBean.currentPlayTime ?: 0L)
                PlayManager.play(playPosition, songList, pid)
                mDanmakuView?.seekTo(matchingWatchBean.currentPlayTime ?: 0L)
            } else {
                CacheUtil.savePosition(0L)
                PlayManager.play(playPosition, songList, pid)
            }
        } else {
            CacheUtil.savePosition(0L)
            PlayManager.play(playPosition, songList, pid)
        }
        MainActivity.loadPlayList = 1
        // Pairs with showLoading in chooseSeriesV2.
        dismissLoading()
    }

    /**
     * 设置初始弹幕列表
     */
    fun setDanmuList(mList: MutableList<BarrageBean>) {
        // Every comment from the initial list is marked live.
        mList.forEach {
            addDanmaku(true, it)
        }
    }

    /**
     * 添加一条弹幕进入控件内
     *
     * @param islive 是否为直播弹幕
     */
    fun addDanmaku(islive: Boolean, barrageBean: BarrageBean) {
        // Builds a right-to-left scrolling comment; nothing happens before initDanmuku or after
        // onDestroy. bulletScreenTime is in seconds, so 75 becomes 75 000 ms on the danmaku clock.
        // Identity 3 and 2 get their own colours; 1 and any other value are white.
        val danmaku: BaseDanmaku? = mContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)
        if (danmaku == null || mDanmakuView == null) {
            return
        }
        danmaku.text = barrageBean.content
        danmaku.padding = 2
        danmaku.priority = 0
        danmaku.isLive = islive
        danmaku.setTime(barrageBean.bulletScreenTime * 1000L)
        danmaku.textSize = 36f
        danmaku.textColor = when (barrageBean.memberIdentity) {
            3 -> ContextCompat.getColor(this, R.color.color_fff068)
            2 -> ContextCompat.getColor(this, R.color.color_EE6B70)
            1 -> ContextCompat.getColor(this, R.color.white)
            else -> ContextCompat.getColor(this, R.color.white)
        }
        mDanmakuView?.addDanmaku(danmaku)
    }


    /**
     * Every button except back requires login; logged-out taps show a toast and open
     * LoginActivity.
     */
    override fun onClick(v: View) {
        if (!CacheUtil.isLogin() && v.id != R.id.iv_back) {
            ToastUtils.showShort("您还没有登录哦~")
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.forward_view -> {
                //快进15s
                if (PlayManager.isPlaying()) {
                    var progress = mDatabind.progressSb.progress
                    progress += 15 * 1000 //每次快进15s
                    PlayManager.seekTo(progress)
                    mDanmakuView?.seekTo(progress.toLong())
                }
            }

            R.id.back_view -> {
                //快退15s
                if (PlayManager.isPlaying()) {
                    var progress = mDatabind.progressSb.progress
                    progress -= 15 * 1000 //每次快退15s
                    // A result of 0 or below is ignored rather than clamped. For example, at 10
                    // 000 the target −5 000 causes no seek.
                    if (progress > 0) {
                        PlayManager.seekTo(progress)
                        mDanmakuView?.seekTo(progress.toLong())
                    }
                }
            }

            R.id.next_view -> {
                if (CacheUtil.isLogin()) {
                    val position = PlayManager.position()
                    // In list-loop mode the next index wraps: with 10 episodes, position 9 becomes
                    // 0. A playable episode refreshes comments and danmaku before
                    // PlayManager.next(); a locked one goes to the purchase flow. Single-repeat
                    // mode just calls next, and other modes do nothing.
                    if (PlayQueueManager.getPlayModeId() == PlayQueueManager.PLAY_MODE_LOOP) { //列表循环
                        playPosition = if (position == dramaSeriesAdapter.data.size - 1) 0 else position + 1
                        if (dramaSeriesAdapter.data.isNotEmpty()) {
                            val bean = dramaSeriesAdapter.data[playPosition]
                            if (bean.isAllowPlay) {
                                //获取弹幕列表数据
                                requestHomeModel.dramaCommentList(true, bean.dramaSeriesId ?: "")
                                requestHomeModel.getBarrageList(bean.dramaSeriesId ?: "")
                                PlayManager.next()
                            } else {
                                //调动购买
                                chooseSeriesV2(bean, playPosition + 1)
                            }
                        }
                    } else if (PlayQueueManager.getPlayModeId() == PlayQueueManager.PLAY_MODE_REPEAT) { //单曲循环
                        PlayManager.next()
                    }
                } else {
                    ToastUtils.showShort("您还没有登录哦~")
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }

            R.id.previous_view -> {
                if (CacheUtil.isLogin()) {
                    if (PlayQueueManager.getPlayModeId() == PlayQueueManager.PLAY_MODE_LOOP) { //列表循环
                        val position = PlayManager.position()
                        // Wraps the other way: position 0 becomes the last adapter index.
                        playPosition = if (position == 0) dramaSeriesAdapter.data.size - 1 else position - 1
                        if (dramaSeriesAdapter.data.isNotEmpty()) {
                            val bean = dramaSeriesAdapter.data[playPosition]
                            if (bean.isAllowPlay) {
                                //获取弹幕列表数据
                                requestHomeModel.dramaCommentList(true, bean.dramaSeriesId ?: "")
                                requestHomeModel.getBarrageList(bean.dramaSeriesId ?: "")
                                PlayManager.prev()
                            } else {
                                //调动购买
                                chooseSeriesV2(bean, playPosition + 1)
                            }
                        }
                    } else if (PlayQueueManager.getPlayModeId() == PlayQueueManager.PLAY_MODE_REPEAT) { //单曲循环
                        PlayManager.prev()
                    }
                } else {
                    ToastUtils.showShort("您还没有登录哦~")
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }

            // Pausing sets the freeze flag, so the thumb holds still while paused. Resuming clears
            // it, so player updates move the thumb again. The toggle itself runs 200 ms later.
            R.id.playPauseIv -> {
                isHandTouchSeek = mDatabind.playPauseIv.isPlaying
                mDatabind.playPauseIv.postDelayed({
                    PlayManager.playPause()
                }, 200)
            }

            R.id.play_mode_view -> {
                updateMode(true)
            }

            R.id.tv_collect -> {
                //收藏
                requestHomeModel.saveOrCancelCollect(dramaId)
            }

            R.id.tv_likes -> {
                //点赞
                requestHomeModel.saveOrCancelLikeDrama(dramaId)
            }

            R.id.tv_down_txt, R.id.iv_more, R.id.iv_down -> {
                showSeriesPop()
            }

            R.id.tv_comment, R.id.tv_comment_num -> {
                showCommentDialog()
            }

            R.id.iv_dingshi -> {
                //定时
                showCountDownPopup()
            }

            // Turning danmaku off hides the view and the send entry together; turning it on
            // restores both.
            R.id.iv_danmu -> {
                if (isDmOpen) {
                    mDatabind.ivDanmu.setImageResource(R.mipmap.drama_play_new_close_danmu_icon)
                    //不显示弹幕、取消输入弹幕
                    mDanmakuView?.hide()
                    mDatabind.tvOpenDanmu.visibility = View.GONE
                    isDmOpen = false
                } else {
                    mDatabind.ivDanmu.setImageResource(R.mipmap.drama_play_new_open_danmu_icon)
                    //显示弹幕、开启输入弹幕
                    mDanmakuView?.show()
                    mDatabind.tvOpenDanmu.visibility = View.VISIBLE
                    isDmOpen = true
                }
            }

            // The current player speed preselects the popup; nothing opens when the service has no
            // media player.
            R.id.iv_beishu -> {
                //显示倍数弹窗
                if (MusicPlayerService.getInstance().mp != null) {
                    showSpeedPop(MusicPlayerService.getInstance().mp.playbackParams.speed)
                }
            }

            R.id.tv_open_danmu -> {
                //打开弹幕
                if (PlayManager.isPlaying()) {
                    showSendPop()
                }
            }

            R.id.tv_upload_question -> {
                //问题反馈
                startActivity(Intent(this, FeedBackActivity::class.java))
            }
        }
    }

    /**
     * Re-requests the free listening duration on every resume and refreshes the countdown icon and
     * remaining time from MainActivity.countDownTime.
     */
    override fun onResume() {
        super.onResume()
        if (mDanmakuView != null && mDanmakuView!!.isPrepared && mDanmakuView!!.isPaused && mDatabind.playPauseIv.isPlaying) {
            mDanmakuView?.resume()
        }
        requestHomeModel.freeDuration()
        mDatabind.ivDingshi.setImageResource(if (MainActivity.countDownTime > 0) R.mipmap.drama_new_play_dingshied_icon else R.mipmap.drama_new_play_dingshi_icon)
        if (MainActivity.countDownTime > 0) {
            mDatabind.tvDingshi.visibility = View.VISIBLE
            mDatabind.tvDingshi.text = FormatUtil.distime(MainActivity.countDownTime, "HH:mm")
        } else {
            mDatabind.tvDingshi.visibility = View.GONE
        }
        //播放的时候恢复播放
        if (mDanmakuView != null && mDanmakuView!!.isPrepared && mDanmakuView!!.isPaused && mDatabind.playPauseIv.isPlaying) {
            mDanmakuView?.resume()
        }
    }

    /**
     * A chosen speed is applied only while playing, after 700 ms. The icon changes only when
     * setSpeed returns true.
     */
    fun showSpeedPop(speed: Float) {
        val speedPopup = SpeedPopup(this, speed)
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(speedPopup)
            .show()
        speedPopup.setPositiveCallBack { limit: LimitBean ->
            if (PlayManager.isPlaying()) {
                mDatabind.ivBeishu.postDelayed({
                    if (MusicPlayerService.getInstance().setSpeed(limit.valueF)) {
                        setSpeedIcon(limit.valueF)
                    }
                }, 700)
            }
        }
    }

    /**
     * The comment time is sent in whole seconds by integer division: 83 750 ms becomes "83", which
     * addDanmaku turns back into 83 000 ms.
     */
    fun showSendPop() {
        val sendPop = InputEditPopup(this)
        XPopup.Builder(this)
            .autoOpenSoftInput(true)
            .autoFocusEditText(true)
            .isDestroyOnDismiss(true)
            .asCustom(sendPop)
            .show()
        sendPop.setPositiveCallBack { message: String ->
            content = message
            requestHomeModel.sendBarrage(content, dramaSeriesId, (mDatabind.progressSb.progress / 1000).toString())
        }
    }

    private fun showQuestionDialog() {
        val questionSubmitDialog = QuestionSubmitPopup(this, "3", "play")
        XPopup.Builder(this)
            .isDestroyOnDismiss(false)
            .autoOpenSoftInput(false)
            .enableDrag(false)
            .asCustom(questionSubmitDialog)
            .show()
    }

    // 定时弹窗
    fun showCountDownPopup() {
        // After confirmation, the icon and remaining-time label are refreshed from
        // MainActivity.countDownTime, the same way as in onResume.
        val countDownPopup = CountDownPopup(this)
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(countDownPopup)
            .show()
        countDownPopup.setPositiveCallBack {
            mDatabind.ivDingshi.setImageResource(if (MainActivity.countDownTime > 0) R.mipmap.drama_new_play_dingshied_icon else R.mipmap.drama_new_play_dingshi_icon)
            if (MainActivity.countDownTime > 0) {
                mDatabind.tvDingshi.visibility = View.VISIBLE
                mDatabind.tvDingshi.text = FormatUtil.distime(MainActivity.countDownTime, "HH:mm")
            } else {
                mDatabind.tvDingshi.visibility = View.GONE
            }
        }
    }

    /**
     * The popup gets the adapter's list itself (cast to ArrayList) together with the series state
     * and title. Episode selection, single downloads and "download all" come back through its
     * callbacks.
     */
    fun showSeriesPop() {
        val morePopup: SeriesListBottomPop = SeriesListBottomPop(
            this,
            dramaSeriesAdapter.data as ArrayList<RadioDramaSeriesBean>,
            stateFlag,
            3,
            mDatabind.tvTitle.text.toString()
        )
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(morePopup)
            .show()
        // The index of the matching id is found in the adapter (last match wins, 0 if none) and
        // the episode is played through chooseSeriesV2 with its 1-based number.
        morePopup.setPositiveCallBack { dramaSeriesBean: RadioDramaSeriesBean ->
            var position = 0
            dramaSeriesAdapter.data.forEachIndexed { index, bean ->
                if (dramaSeriesBean.dramaSeriesId == bean.dramaSeriesId) {
                    position = index
                }
            }
            dramaSeriesId = dramaSeriesBean.dramaSeriesId ?: ""
            playPosition = position
            chooseSeriesV2(dramaSeriesBean, position + 1)
        }
        // An episode with an existing local record is only reported as queued. Otherwise it is
        // marked downStatus 1, saved with its adapter index, and the download service is started.
        morePopup.setDownCallBack { series: RadioDramaSeriesBean ->
            val downList = ObjectBox.queryDownMusicList()
            val downRecord =
                downList.firstOrNull { downLoadLocal: DownMusicBean -> downLoadLocal.mid == series.dramaSeriesId }
            if (downRecord == null) {
                var index = 0
                dramaSeriesAdapter.data.forEachIndexed { i, bean ->
                    if (series.dramaSeriesId == bean.dramaSeriesId) {
                        series.downStatus = 1
                        index = i
                    }
                }
                //缓存
                saveDownDramaToLocal(series, index)
                dramaSeriesAdapter.notifyDataSetChanged()
                ToastUtils.showShort("正在下载中")
                downDrama()
            } else {
                ToastUtils.showShort("已添加到下载队列")
            }
        }
        morePopup.setBuyVipCallBack { _, _ ->
        }
        // 显示回调的方式和普通弹窗一致
        morePopup.setDownAllCallBack {
            // "Download all" goes through the storage permission check before loopList queues
            // episodes.
            checkPermission()
        }
    }

    /**
     * The dialog gets the measured distanceBottom, the current episode id and playPosition.
     */
    private fun showCommentDialog() {
        XPopup.Builder(this)
            .enableDrag(false)
            .hasShadowBg(false)
            .autoFocusEditText(false)
            .autoOpenSoftInput(false)
            .asCustom(CommentListDialog(this, distanceBottom, dramaSeriesId, playPosition))
            .show()
    }

    /**
     * stopConnect runs 200 ms after the "exit" text is handed to sendMessage.
     */
    override fun onStop() {
        super.onStop()
        wsManager.sendMessage("exit")
        mDatabind.rvSeries.postDelayed({
            wsManager.stopConnect()
        }, 200)
    }

    /**
     * Pausing the danmaku here pairs with onResume, which resumes it only if the play button still
     * shows playing.
     */
    override fun onPause() {
        super.onPause()
        //页面不可见的时候停止弹幕
        if (mDanmakuView != null && mDanmakuView!!.isPrepared) {
            mDanmakuView?.pause()
        }
    }

    /**
     * Undoes the registrations from initView and createObserver: the progress listener, the
     * heartbeat timer and the forever network observer. It also destroys the subtitle view and
     * releases the danmaku view.
     */
    override fun onDestroy() {
        super.onDestroy()
        MusicPlayerService.removeProgressListener(this)
        mDatabind.subtitleView.destroy()
        rxTimer?.cancel()
        requestUserInfo = false
        eventViewModel.networkStatusEvent.removeObserver(networkStatusObserver)
        if (mDanmakuView != null) {
            mDanmakuView!!.release()
            mDanmakuView = null
        }
    }
}
