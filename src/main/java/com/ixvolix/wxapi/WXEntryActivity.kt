package com.ixvolix.wxapi

import android.app.Activity
import android.os.Bundle
import com.ixvolix.eventViewModel

/** The WeChat auth answer comes here ("code", "state"): a code goes to the login screen, none is a failure. */
class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = intent.getStringExtra("code")
        if (!code.isNullOrEmpty()) {
            eventViewModel.getWxLoginCodeEvent.value = code
        } else {
            eventViewModel.getWxLoginFailEvent.value = true
        }
        finish()
    }
}
