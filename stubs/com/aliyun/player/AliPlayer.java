// Stand-in for the Aliyun AliPlayer: plays by the clock; prepare() reads the duration from the source (WAV header, else 60 s).
package com.aliyun.player;

import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AliPlayer {
    private static final long DEFAULT_DURATION_MS = 60_000L;
    private static final int HEADER_BYTES = 4096;
    private static final OkHttpClient HTTP = new OkHttpClient();
    private enum State { IDLE, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PlayerConfig config = new PlayerConfig();
    private IPlayer.OnCompletionListener onCompletion;
    private IPlayer.OnErrorListener onError;
    private IPlayer.OnPreparedListener onPrepared;
    private IPlayer.OnLoadingStatusListener onLoading;
    private IPlayer.OnInfoListener onInfo;
    private String uri;
    private State state = State.IDLE;
    private int generation;
    private long duration;
    private long basePosition;
    private long anchor;
    private long pendingSeek;
    private float speed = 1f;
    private float volume = 1f;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != State.STARTED) return;
            long pos = position();
            if (pos >= duration) {
                basePosition = duration;
                state = State.COMPLETED;
                info(InfoCode.CurrentPosition, duration);
                if (onCompletion != null) onCompletion.onCompletion();
                return;
            }
            info(InfoCode.CurrentPosition, pos);
            long untilEnd = (long) Math.ceil((duration - pos) / speed);
            main.postDelayed(this, Math.max(1, Math.min(config.mPositionTimerIntervalMs, untilEnd)));
        }
    };

    public PlayerConfig getConfig() { return config; }

    public void enableHardwareDecoder(boolean enable) {}

    public void setTraceId(String traceId) {}

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) { onCompletion = l; }

    public void setOnErrorListener(IPlayer.OnErrorListener l) { onError = l; }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) { onPrepared = l; }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener l) { onLoading = l; }

    public void setOnInfoListener(IPlayer.OnInfoListener l) { onInfo = l; }

    public void setDataSource(UrlSource source) {
        reset();
        uri = source.getUri();
    }

    public void prepare() {
        if (uri == null) return;
        final int gen = ++generation;
        final String src = uri;
        state = State.PREPARING;
        if (onLoading != null) onLoading.onLoadingBegin();
        new Thread(() -> {
            long d;
            try {
                d = readDuration(src);
            } catch (IOException e) {
                main.post(() -> {
                    if (gen != generation) return;
                    state = State.ERROR;
                    if (onLoading != null) onLoading.onLoadingEnd();
                    if (onError != null) onError.onError(new ErrorInfo(-1, src + ": " + e.getMessage()));
                });
                return;
            }
            final long dur = d;
            main.post(() -> {
                if (gen != generation) return;
                duration = dur;
                basePosition = Math.min(pendingSeek, dur);
                state = State.PREPARED;
                if (onLoading != null) onLoading.onLoadingEnd();
                info(InfoCode.BufferedPosition, dur);
                if (onPrepared != null) onPrepared.onPrepared();
            });
        }, "AliPlayer-prepare").start();
    }

    public void start() {
        if (state == State.COMPLETED) basePosition = 0;
        else if (state != State.PREPARED && state != State.PAUSED) return;
        state = State.STARTED;
        anchor = SystemClock.uptimeMillis();
        main.removeCallbacks(tick);
        main.post(tick);
    }

    public void pause() {
        if (state != State.STARTED) return;
        basePosition = position();
        state = State.PAUSED;
        main.removeCallbacks(tick);
    }

    public void stop() {
        basePosition = position();
        main.removeCallbacks(tick);
        if (state != State.IDLE) state = State.STOPPED;
    }

    public void reset() {
        generation++;
        main.removeCallbacks(tick);
        state = State.IDLE;
        uri = null;
        duration = 0;
        basePosition = 0;
        pendingSeek = 0;
    }

    public void release() {
        reset();
    }

    public void seekTo(long ms) {
        if (state == State.PREPARING) {
            pendingSeek = ms;
            return;
        }
        basePosition = Math.max(0, Math.min(ms, duration));
        anchor = SystemClock.uptimeMillis();
        if (state == State.COMPLETED) state = State.PAUSED;
        if (state == State.STARTED) {
            main.removeCallbacks(tick);
            main.post(tick);
        } else {
            info(InfoCode.CurrentPosition, basePosition);
        }
    }

    public void setSpeed(float speed) {
        basePosition = position();
        anchor = SystemClock.uptimeMillis();
        this.speed = speed;
        if (state == State.STARTED) {
            main.removeCallbacks(tick);
            main.post(tick);
        }
    }

    public PlaybackParams getPlaybackParams() {
        return new PlaybackParams().setSpeed(speed);
    }

    public void setVolume(float volume) { this.volume = volume; }

    public long getDuration() { return duration; }

    private long position() {
        if (state != State.STARTED) return basePosition;
        long pos = basePosition + (long) ((SystemClock.uptimeMillis() - anchor) * speed);
        return Math.min(pos, duration);
    }

    private void info(InfoCode code, long value) {
        if (onInfo != null) onInfo.onInfo(new InfoBean(code, value));
    }

    /** Duration in ms from a WAV header (local file or http), 60 s for other formats. */
    private static long readDuration(String src) throws IOException {
        byte[] head = new byte[HEADER_BYTES];
        int n;
        long total;
        if (src.startsWith("http://") || src.startsWith("https://")) {
            Request req = new Request.Builder().url(src).header("Range", "bytes=0-" + (HEADER_BYTES - 1)).build();
            try (Response r = HTTP.newCall(req).execute()) {
                if (!r.isSuccessful() || r.body() == null) throw new IOException("HTTP " + r.code());
                String range = r.header("Content-Range");
                total = range != null && range.contains("/") ? parseLong(range.substring(range.indexOf('/') + 1))
                        : r.body().contentLength();
                n = readFully(r.body().byteStream(), head);
            }
        } else {
            File f = new File(src.startsWith("file://") ? src.substring(7) : src);
            total = f.length();
            try (InputStream in = new FileInputStream(f)) {
                n = readFully(in, head);
            }
        }
        return wavDuration(head, n, total);
    }

    private static long wavDuration(byte[] b, int n, long total) {
        if (n < 12 || !tag(b, 0, "RIFF") || !tag(b, 8, "WAVE")) return DEFAULT_DURATION_MS;
        long byteRate = 0;
        int p = 12;
        while (p + 8 <= n) {
            long size = le32(b, p + 4);
            if (tag(b, p, "fmt ") && p + 20 <= n) byteRate = le32(b, p + 16);
            if (tag(b, p, "data")) {
                if ((size == 0 || size == 0xFFFFFFFFL) && total > 0) size = total - (p + 8);
                return byteRate > 0 ? size * 1000 / byteRate : DEFAULT_DURATION_MS;
            }
            long next = p + 8 + size + (size & 1);
            if (next > n) break;
            p = (int) next;
        }
        return DEFAULT_DURATION_MS;
    }

    private static boolean tag(byte[] b, int off, String t) {
        for (int i = 0; i < 4; i++) if (b[off + i] != t.charAt(i)) return false;
        return true;
    }

    private static long le32(byte[] b, int off) {
        return (b[off] & 0xFFL) | (b[off + 1] & 0xFFL) << 8 | (b[off + 2] & 0xFFL) << 16 | (b[off + 3] & 0xFFL) << 24;
    }

    private static long parseLong(String s) {
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    private static int readFully(InputStream in, byte[] buf) throws IOException {
        int n = 0, r;
        while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) n += r;
        return n;
    }
}
