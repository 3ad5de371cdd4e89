/*
 * Runs a GeeTest captcha. When the check passes, it sends the phone and the captcha's result
 * fields to getUserVerifyCode.
 */
package com.ixvolix.ui.user

import android.content.Context
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import com.ixvolix.viewmodel.request.RequestUserModel
import org.json.JSONObject

/** Requests an SMS code for [phone] behind the captcha, as LoginActivity does. */
internal fun requestSmsCode(context: Context, model: RequestUserModel, phone: String) {
    val client = GTCaptcha4Client.getClient(context)
    client.init("YOUR_CAPTCHA_ID", GTCaptcha4Config.Builder().setParams(hashMapOf<String, Any>()).build())
    // The success message is parsed as JSON, and its five fields go to the code request in this
    // order. A missing field becomes an empty string through optString.
    client.addOnSuccessListener { result, message ->
        if (result) {
            val json = JSONObject(message)
            model.getUserVerifyCode(phone, json.optString("captcha_id"), json.optString("lot_number"),
                json.optString("pass_token"), json.optString("gen_time"), json.optString("captcha_output"))
        }
        // The client is released after the success callback, whatever the result, and also after
        // failure. This means each call cleans up its own client.
        client.destroy()
    }
    client.addOnFailureListener { client.destroy() }
    // Both listeners are attached before verification starts.
    client.verifyWithCaptcha()
}
