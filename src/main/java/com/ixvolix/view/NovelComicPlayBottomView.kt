/*
 * Builds a bottom mini-player bar that mirrors PlayManager's current track and play state, and
 * lets the user toggle play, skip tracks and expand or collapse the control row. The constructor
 * inflates the layout and binds the child views, then init wires click handlers, fetches a bottom
 * play list and seeds the UI from PlayManager. The view acts as its own always-resumed
 * LifecycleOwner so it can observe the play-list LiveData. Status and metadata events from
 * eventViewModel are observed forever, so onDestroy must be called to detach them.
 */
package com.ixvolix.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer

import com.ixvolix.R
import com.ixvolix.bean.Music
import com.ixvolix.bean.StatusChangedBean
import com.ixvolix.eventViewModel
import com.ixvolix.musicplayer.PlayManager
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.ui.main.MainActivity
import com.ixvolix.utils.GlideUtils
import com.ixvolix.utils.SmoothInterpolator
import com.ixvolix.utils.ToastUtil
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.luck.picture.lib.utils.DensityUtil

import de.hdodenhof.circleimageview.CircleImageView

class NovelComicPlayBottomView : LinearLayout,LifecycleOwner {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?,defStyleAttr:Int) : super(context, attrs, defStyleAttr) {
        // Inflated without attaching; init adds it as this layout's only child.
        mViewRoot =
            LayoutInflater.from(context).inflate(R.layout.novel_comic_play_bottom_layout, this, false)
        circleImageView = mViewRoot.findViewById(R.id.iv_cover)
        clPlay = mViewRoot.findViewById(R.id.cl_play)
        previousView = mViewRoot.findViewById(R.id.previous_view)
        nextView = mViewRoot.findViewById(R.id.next_view)
        playPauseIv = mViewRoot.findViewById(R.id.playPauseIv)
        init()
    }

    private lateinit var mViewRoot: View
    private lateinit var circleImageView: CircleImageView
    private lateinit var clPlay:ConstraintLayout
    private lateinit var previousView:ImageView
    private lateinit var nextView:ImageView
    private lateinit var playPauseIv:PlayPauseView
    /**
     * Assigned in init before any observe call, since getLifecycle returns it and would throw if
     * read earlier.
     */
    private lateinit var lifecycleRegistry: LifecycleRegistry
    private val requestHomeModel: RequestHomeModel by lazy { RequestHomeModel() }
    /**
     * Rebuilt from each non-empty play-list result and then persisted.
     */
    private val musicList = ArrayList<Music>()
    private var mRotateAnimation: RotateAnimation? = null
    /**
     * Starts false, so the first cover tap shows the controls.
     */
    private var isExpanded:Boolean = false
    private fun init(){
        addView(mViewRoot)
        lifecycleRegistry = LifecycleRegistry(this)
        // Forcing RESUMED makes the observe(this) call below deliver values at once, because
        // nothing else drives this lifecycle.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        requestHomeModel.getBottomPlayList()
        previousView.setOnClickListener{
            PlayManager.prev()
        }
        nextView.setOnClickListener{
            PlayManager.next()
        }
        playPauseIv.setOnClickListener {
            if (PlayManager.getPlayingMusic()!=null){
                // Only permissions 0, 1 and 2 toggle playback; any other value makes the tap do
                // nothing.
                when(PlayManager.getPlayingMusic()!!.listenPermission){
                    0, 1, 2 -> {
                        PlayManager.playPause()
                    }
                }
            }else{
                ToastUtil.customToast("还没有播放数据")
            }

        }
        circleImageView.setOnClickListener{
           // With no current track the bar cannot expand and a toast is shown instead.
           if (PlayManager.getPlayingMusic()==null){
               ToastUtil.customToast("还没有播放数据")
           }else{
               toggleExpanded()
           }
        }

        // Seeds the cover and button from the player's present state, since the event observers
        // only react to later changes.
        updateNowPlaying(PlayManager.getPlayingMusic())
        updatePlayStatus(PlayManager.isPlaying())
        requestHomeModel.getBottomPlayListResult.observe(this) {
            // An empty result is ignored, leaving the previous list and stored data unchanged.
            if(it.isNotEmpty()) {
                musicList.clear()
                for (i in 0 until it.size) {
                    musicList.add(
                        Music(
                            type = "online",
                            id = it[i].dramaSeriesId,
                            title = it[i].name,
                            artist = it[i].dramaId,
                            coverBig = it[i].coverImgUrl,
                            coverSmall = it[i].coverImgUrl,
                            data = it[i].m3u8,
                            songUrl = it[i].url,
                            listenPermission = it[i].listenPermission,
                            isAllowPlay = it[i].isAllowPlay
                        )
                    )
                }
                // The list is stored first so that the queue reload below can pick it up.
                ObjectBox.saveMusicList(musicList)
                // Shared flag on MainActivity: only the first result seen while it is 0 reloads
                // the queue, and setting it to 1 keeps later results from reloading it again.
                if (MainActivity.loadPlayList == 0) {
                    PlayManager.reloadPlayQueue()
                    MainActivity.loadPlayList = 1
                }
            }
        }
        // observeForever ignores this view's lifecycle, so these observers stay attached until
        // onDestroy removes them.
        eventViewModel.statusChangedBottomEvent.observeForever(
            statusChangedObserver
        )
        eventViewModel.metaChangedBottomEvent.observeForever(
            mMetaChangedObserver
        )
    }
    fun updatePlayStatus(isPlaying: Boolean) {
        // Compares with the button's own state, so repeated events with the same value neither
        // restart the spin nor log a second play record.
        if (isPlaying && !playPauseIv.isPlaying) {
            playPauseIv.play()
            autoRotate()
            if (PlayManager.getPlayingMusic() != null) {
                requestHomeModel.addPlayRecord(PlayManager.getPlayingMusic()?.mid!!)
            }
        } else if (!isPlaying && playPauseIv.isPlaying) {
            playPauseIv.pause()
            stopRotate()
        }
    }

    private var currentMusic: Music? = null
    fun updateNowPlaying(music: Music?) {
        if (music == null) {
            currentMusic = null
            circleImageView.setImageResource( R.drawable.ic_music_def1)
            playPauseIv.setLoading(false)
        } else {
            currentMusic = music
            // A missing cover is passed as an empty string, and 4 is the rounding value given to
            // the loader.
            GlideUtils.loadImageRound(context, circleImageView, music.coverSmall?:"", 4)
        }
    }
    private fun autoRotate() {
        // 实例化匀速旋转插值器
        val interpolator = SmoothInterpolator()
        // Pivots at the cover's centre, half of its width and height, for a full 0 to 360 degree
        // turn.
        mRotateAnimation = RotateAnimation(
            0F, 360F, Animation.RELATIVE_TO_SELF,
            0.5F, Animation.RELATIVE_TO_SELF, 0.5F
        ).apply { setInterpolator(interpolator) }
        // One full turn every 7.5 seconds, repeated until stopRotate clears it.
        mRotateAnimation!!.duration = 7500                    // 动画周期 ms
        mRotateAnimation!!.repeatCount = Animation.INFINITE   // 无限重复
        circleImageView.startAnimation(mRotateAnimation)        // 开始动画
        mRotateAnimation!!.start()
    }

    private fun stopRotate() {
        circleImageView.clearAnimation()
    }

    private val statusChangedObserver: Observer<StatusChangedBean> =
        Observer {
            // The button shows loading while the player reports it is not prepared.
            playPauseIv.setLoading(!it.isPrepared)
            updatePlayStatus(it.isPlaying)
            // Reads the track from PlayManager rather than from the event, so the cover follows
            // the player's current music.
            updateNowPlaying(PlayManager.getPlayingMusic())
        }

    private val mMetaChangedObserver: Observer<Music> = Observer {
        updateNowPlaying(PlayManager.getPlayingMusic())
    }
    private fun toggleExpanded(){
        // Expanding shows the previous, play and next controls on the pill background with side
        // padding only; collapsing hides them and restores the circle background with equal
        // padding on all four sides.
        if(!isExpanded){
            clPlay.setBackgroundResource(R.drawable.comic_play_bg)
            clPlay.setPadding(DensityUtil.dip2px(context,4f),0,DensityUtil.dip2px(context,4f),0)
            previousView.visibility = View.VISIBLE
            nextView.visibility = View.VISIBLE
            playPauseIv.visibility = View.VISIBLE
        }else{
            clPlay.setBackgroundResource(R.drawable.comic_play_circle_bg)
            clPlay.setPadding(DensityUtil.dip2px(context,4f),DensityUtil.dip2px(context,4f),DensityUtil.dip2px(context,4f),DensityUtil.dip2px(context,4f))
            previousView.visibility = View.GONE
            nextView.visibility = View.GONE
            playPauseIv.visibility = View.GONE
        }
        isExpanded = !isExpanded
    }
    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Must be called by the owner when the view goes away, or the forever observers keep this view
     * referenced and keep updating it.
     */
    fun onDestroy() {
        stopRotate()
        eventViewModel.statusChangedBottomEvent.removeObserver(
            statusChangedObserver
        )
        eventViewModel.metaChangedBottomEvent.removeObserver(
            mMetaChangedObserver
        )
    }
}
