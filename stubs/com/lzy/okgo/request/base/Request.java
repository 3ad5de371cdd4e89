// Stand-in for OkGo's Request: builds the OkHttp call (host swapped for the okgo.host property) and runs it async.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public void execute(StringCallback callback) {
        HttpUrl httpUrl = HttpUrl.get(url);
        // Reading the okgo.host system property and swapping in its scheme, host and port is done
        // only by this stub; OkGo sends the request to the URL as given.
        String host = System.getProperty("okgo.host");
        if (host != null && !host.isEmpty()) {
            HttpUrl h = HttpUrl.get(host);
            httpUrl = httpUrl.newBuilder().scheme(h.scheme()).host(h.host()).port(h.port()).build();
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(httpUrl).tag(tag).build();
        callback.onStart((Request<String, ? extends Request>) this);
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                MAIN.post(() -> {
                    // The error Response in this stub carries no exception, while OkGo's Response
                    // passes the failure's Throwable on through getException().
                    callback.onError(new Response<>(null));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String body;
                try (okhttp3.Response r = response) {
                    body = r.body() == null ? null : r.body().string();
                }
                boolean ok = response.isSuccessful();
                if (call.isCanceled()) return;
                MAIN.post(() -> {
                    if (ok) callback.onSuccess(new Response<>(body));
                    else callback.onError(new Response<>(body));
                    callback.onFinish();
                });
            }
        });
    }
}
