// Stand-in for OkGo's StringCallback: receives the response body as a String on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {
    public void onStart(Request<String, ? extends Request> request) {}

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {}

    public void onFinish() {}
}
