/*
 * Tells the user the account is not registered and offers to register. The button opens
 * UserRegisterActivity through the LoginActivity's register launcher, so the outcome returns to
 * that login screen, and then the popup closes.
 */
package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Intent
import com.ixvolix.R
import com.ixvolix.ui.user.LoginActivity
import com.ixvolix.ui.user.UserRegisterActivity
import com.lxj.xpopup.core.CenterPopupView

/** Account not registered: "去注册" opens registration through the login screen's launcher. */
@SuppressLint("ViewConstructor")
class UnRegisterTipsPopup(private val activity: LoginActivity) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        fillTips("账号未注册", "该账号还没有注册，请先注册后再登录", "去注册") {
            activity.register.launch(Intent(activity, UserRegisterActivity::class.java))
            dismiss()
        }
    }
}
