package com.ixvolix.musicplayer;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.AliPlayerGlobalSettings;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.avery.subtitle.model.SubtitleEngineConfig;
import com.blankj.utilcode.util.LogUtils;
import com.ixvolix.MyApplication;
import com.ixvolix.bean.PlayDramaTimeBean;
import com.ixvolix.utils.CacheUtil;
import com.ixvolix.utils.FileUtils;

import java.lang.ref.WeakReference;

public class MusicPlayerByAliyunEngine implements IPlayer.OnErrorListener, IPlayer.OnCompletionListener,
        IPlayer.OnLoadingStatusListener,IPlayer.OnPreparedListener,IPlayer.OnInfoListener {

    private String TAG = "MusicPlayerEngine";
    /**
     * The engine holds its service weakly so it does not keep the service alive; code that calls
     * get() must expect it to return null once the service is gone.
     */
    private final WeakReference<MusicPlayerService> mService;
    private boolean mIsInitialized = false;
    private boolean mIsPrepared = false;

    private AliPlayer aliPlayer;//aliyun player

    private Context mContext;

    private Handler mHandler;

    private long lastPosition;

    MusicPlayerByAliyunEngine(final MusicPlayerService service,Context context) {
        mService = new WeakReference<>(service);
        mContext = context;
        aliPlayer = AliPlayerFactory.createAliPlayer(MyApplication.instance.getApplicationContext());

        // player position update frequency
        PlayerConfig config = aliPlayer.getConfig();
        // A 100 ms interval means about 10 CurrentPosition events per second. Each one posts a
        // LiveData value and sends two handler messages.
        config.mPositionTimerIntervalMs = 100;

        // turn off video decoding (audio only)
        config.mDisableVideo = true;

        config.mEnableLocalCache = true;
        AliPlayerGlobalSettings.enableLocalCache(true, 30000000, FileUtils.getMusicCacheDir());
        AliPlayerGlobalSettings.setUseHttp2(false);
        aliPlayer.enableHardwareDecoder(false);

        // set trace id to track each playback
        aliPlayer.setTraceId(CacheUtil.INSTANCE.getUserId());

        aliPlayer.setOnCompletionListener(this);

        aliPlayer.setOnErrorListener(this);

        aliPlayer.setOnPreparedListener(this);

        aliPlayer.setOnLoadingStatusListener(this);

        aliPlayer.setOnInfoListener(this);

    }
    public AliPlayer getMp()
    {
        return aliPlayer;
    }

    /**
     * @param path The path of the file, or the http/rtsp URL of the stream
     *             you want to play
     */
    public void setDataSource(final String path) {
        // This is true only when a non-null path was handed over and prepare() did not throw.
        // Preparation itself completes later, in onPrepared.
        mIsInitialized = setDataSourceImpl(path);
    }

    /**
     * @param path The path of the file, or the http/rtsp URL of the stream
     *             you want to play
     * @return True if the source has been set and preparation has started,
     * false otherwise
     */
    private boolean setDataSourceImpl(final String path) {
        if (path == null) {
            return false;
        }
        try {
            // The flag is cleared before the new source is set, so duration() and setSpeed() stop
            // acting on the previous track until onPrepared fires.
            mIsPrepared = false;

            UrlSource urlSource = new UrlSource();
            urlSource.setUri(path);
            aliPlayer.setDataSource(urlSource);
            aliPlayer.prepare();
            return true;
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception:" + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the {@link Handler} that the media player engine will post
     * {@link Message}s to when playback state changes, such as
     * when the track completes or the player encounters an error
     *
     */
    public void setHandler(final Handler handler) {
        // Every player callback dereferences mHandler, so it must be set before the first data
        // source is prepared.
        mHandler = handler;
    }

    /**
     * @return True if the player engine is ready for playback, false otherwise
     */
    public boolean isInitialized() {
        return mIsInitialized;
    }

    public boolean isPrepared() {
        return mIsPrepared;
    }

    /**
     * Starts or resumes playback.
     */
    public void start() {
        LogUtils.e(TAG, "start");
        aliPlayer.start();
    }

    /**
     * Stops playback.
     */
    public void stop() {
        LogUtils.e(TAG, "stop");
        try {
            // reset() drops the source, so both flags are cleared and setDataSource must be called
            // again before start.
            aliPlayer.reset();
            mIsInitialized = false;
            mIsPrepared = false;
        } catch (final IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the playback speed.
     *
     * @param speed   The speed to be set.
     * @return True if the speed is set successfully;
     * false otherwise.
     */
    public boolean setSpeed(final float speed) {
        try {
            // On M and above, a call made before onPrepared applies nothing but still returns
            // true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mIsPrepared) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        aliPlayer.setSpeed(speed);
                    }
                }
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "setPlaySpeed: ", e);
        }
        return false;
    }

    /**
     * Releases resources associated with this MediaPlayer object.
     */
    public void release() {
        LogUtils.e(TAG, "release");
        aliPlayer.release();
    }

    /**
     * Pauses playback.
     */
    public void pause() {
        LogUtils.e(TAG, "pause");
        aliPlayer.pause();
    }

    /**
     * Gets the duration of the file
     *
     * @return The duration in milliseconds
     */
    public long duration() {
        // This returns 0 until onPrepared has run for the current source.
        if (mIsPrepared) {
            return aliPlayer.getDuration();
        }
        return 0L;
    }

    /**
     * Gets the current playback position.
     *
     * @return The current position in milliseconds
     */
    public long position() {
        try {
            // This returns the last CurrentPosition value cached by onInfo, not a live query. It
            // is 0 before the first event and can lag by up to the 100 ms timer interval.
            return lastPosition;
        } catch (final IllegalStateException e) {
            return -1;
        }
    }

    /**
     * Seeks to the given playback position in milliseconds.
     */
    public void seek(final long whereto) {
        aliPlayer.seekTo(whereto);
    }

    /**
     * Sets the volume
     *
     * @param vol The volume to set, from 0.0 to 1.0
     */
    public void setVolume(final float vol) {
        try {
            aliPlayer.setVolume(vol);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the audio session ID.
     */
    public int getAudioSessionId() {
        // This always returns 0, whatever the player state.
        return 0;
    }

    @Override
    public void onPrepared() {
        LogUtils.e(TAG, "onPrepared");

        aliPlayer.start();
        // Playback starts on every prepare callback. Handler message 8 goes out only once per
        // source, because mIsPrepared is cleared again only by setDataSourceImpl and stop.
        if (!mIsPrepared) {
            mIsPrepared = true;
            mHandler.sendMessage(mHandler.obtainMessage(8));
        }

    }

    @Override
    public void onCompletion() {
        LogUtils.e(TAG, "onCompletion");
        if (aliPlayer != null) {
            mHandler.sendEmptyMessage(2);
        } else {
            // The wake lock is held for at most 30000 ms, which is 30 s.
            mService.get().mWakeLock.acquire(30000);
            mHandler.sendEmptyMessage(4);
            mHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onLoadingBegin() {
        LogUtils.e(TAG, "onLoadingBegin");
    }

    @Override
    public void onLoadingProgress(int i, float v) {
        LogUtils.e(TAG, "i=" + i+",v="+v);
    }

    @Override
    public void onLoadingEnd() {
        LogUtils.e(TAG, "onLoadingEnd");
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        LogUtils.e(TAG, "Music Server Error what: " + errorInfo.getCode() + " extra: " + errorInfo.getExtra());
        // Error delivery is delayed 500 ms. isInitialized() already reports false during that
        // delay.
        mIsInitialized = false;
        aliPlayer.stop();
        final Message msg = mHandler.obtainMessage(5,errorInfo);
        mHandler.sendMessageDelayed(msg, 500);
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        InfoCode infoCode = infoBean.getCode();
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            long currentPosition = infoBean.getExtraValue();
            // The cast to int holds positions up to 2^31 ms, about 596 hours. Longer values would
            // wrap negative.
            MyApplication.eventViewModel.getDramaSeekbarProgressEvent().postValue((int) currentPosition);

            SubtitleEngineConfig.mCurrentPosition = currentPosition;

            lastPosition = currentPosition;

            // Duration is read straight from the player, not through duration(), so it is not
            // gated by mIsPrepared.
            PlayDramaTimeBean playDramaTimeBean = new PlayDramaTimeBean(currentPosition, aliPlayer.getDuration());
            Message progressMsg = mHandler.obtainMessage(16,playDramaTimeBean);
            Message msg = mHandler.obtainMessage(7,infoCode.getValue());
            // Message 16 is queued before message 7, and the handler receives them in that order.
            mHandler.sendMessage(progressMsg);
            mHandler.sendMessage(msg);
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            SubtitleEngineConfig.mBufferedPosition = infoBean.getExtraValue();
        }else if (infoBean.getCode() == InfoCode.SwitchToSoftwareVideoDecoder) {
            aliPlayer.enableHardwareDecoder(false);
        }
    }
}
