// Stand-in for the GeeTest captcha SDK's GTCaptcha4Client: verifyWithCaptcha() passes at once with a fresh result JSON.
package com.geetest.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GTCaptcha4Client {
    public interface OnSuccessListener { void onSuccess(boolean status, String response); }

    public interface OnFailureListener { void onFailure(String error); }

    private final Handler main = new Handler(Looper.getMainLooper());
    private String captchaId;
    private OnSuccessListener onSuccess;

    private GTCaptcha4Client() {
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        this.captchaId = captchaId;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        onSuccess = listener;
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    public GTCaptcha4Client verifyWithCaptcha() {
        JSONObject json = new JSONObject();
        try {
            json.put("captcha_id", captchaId);
            json.put("lot_number", hex());
            json.put("pass_token", hex() + hex());
            json.put("gen_time", String.valueOf(System.currentTimeMillis() / 1000));
            json.put("captcha_output", hex());
        } catch (JSONException ignored) {
        }
        OnSuccessListener l = onSuccess;
        main.post(() -> {
            if (l != null) l.onSuccess(true, json.toString());
        });
        return this;
    }

    public void destroy() {
        onSuccess = null;
    }

    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
