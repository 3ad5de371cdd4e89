// Stand-in for com.avery.subtitle's SimpleSubtitleView: a TextView showing the .srt cue at the current playback position.
package com.avery.subtitle.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.aliyun.player.AliPlayer;
import com.avery.subtitle.model.SubtitleEngineConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleSubtitleView extends AppCompatTextView {
    private static final long REFRESH_MS = 100L;
    private static OkHttpClient client;

    private static final class Cue {
        final long start, end;
        final String text;

        Cue(long start, long end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile int generation;
    private List<Cue> cues = Collections.emptyList();
    private AliPlayer player;
    private boolean destroyed;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            showCue();
            if (!destroyed && isAttachedToWindow()) main.postDelayed(this, REFRESH_MS);
        }
    };

    public SimpleSubtitleView(Context context) {
        this(context, null);
    }

    public SimpleSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the loaded cues and clears the text. */
    public void reset() {
        generation++;
        cues = Collections.emptyList();
        setText("");
    }

    public void bindToMediaPlayer(AliPlayer player) {
        this.player = player;
    }

    /** Loads an .srt from a local path or an http(s) URL in the background. */
    public void setSubtitlePath(String path) {
        final int gen = ++generation;
        if (path == null || path.isEmpty()) return;
        new Thread(() -> {
            List<Cue> parsed;
            try {
                parsed = parse(read(path));
            } catch (Exception e) {
                parsed = Collections.emptyList();
            }
            final List<Cue> result = parsed;
            main.post(() -> {
                if (gen != generation || destroyed) return;
                cues = result;
                showCue();
            });
        }, "subtitle-loader").start();
    }

    public void destroy() {
        reset();
        destroyed = true;
        player = null;
        main.removeCallbacks(refresher);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        main.removeCallbacks(refresher);
        if (!destroyed) main.post(refresher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        main.removeCallbacks(refresher);
    }

    private void showCue() {
        long pos = SubtitleEngineConfig.mCurrentPosition;
        String text = "";
        for (Cue c : cues) {
            if (pos >= c.start && pos < c.end) {
                text = c.text;
                break;
            }
        }
        if (!text.contentEquals(getText())) setText(text);
    }

    private static String read(String path) throws Exception {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            synchronized (SimpleSubtitleView.class) {
                if (client == null) client = new OkHttpClient();
            }
            try (Response response = client.newCall(new Request.Builder().url(path).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new IllegalStateException("HTTP " + response.code());
                return response.body().string();
            }
        }
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    private static List<Cue> parse(String srt) {
        List<Cue> out = new ArrayList<>();
        String s = srt.replace("\uFEFF", "").replace("\r\n", "\n").replace('\r', '\n');
        for (String block : s.split("\n\\s*\n")) {
            String[] lines = block.trim().split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (!lines[i].contains("-->")) continue;
                String[] times = lines[i].split("-->");
                StringBuilder text = new StringBuilder();
                for (int j = i + 1; j < lines.length; j++) {
                    if (text.length() > 0) text.append('\n');
                    text.append(lines[j].trim());
                }
                try {
                    out.add(new Cue(time(times[0]), time(times[1]), text.toString()));
                } catch (RuntimeException ignored) {
                    // a malformed time line: skip the cue
                }
                break;
            }
        }
        return out;
    }

    /** "hh:mm:ss,mmm" (or with '.', or without hours) → ms. */
    private static long time(String t) {
        String[] parts = t.trim().split("\\s+")[0].split("[:,.]");
        long ms = parts.length > 1 ? Long.parseLong(parts[parts.length - 1]) : 0;
        long sec = 0;
        for (int i = 0; i < parts.length - 1; i++) sec = sec * 60 + Long.parseLong(parts[i]);
        return sec * 1000 + ms;
    }
}
