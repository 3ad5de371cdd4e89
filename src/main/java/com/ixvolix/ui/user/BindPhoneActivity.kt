/*
 * Phone binding form on activity_form. The get-code link checks the number and then asks for an
 * SMS code behind the captcha. Submit sends the phone, the code and both social ids from the
 * intent to bindPhone. Its result saves the login state, raises loginSuccess and closes the
 * screen.
 */
package com.ixvolix.ui.user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.ixvolix.R
import com.ixvolix.eventViewModel
import com.ixvolix.ui.other.TitleActivity
import com.ixvolix.utils.CacheUtil
import com.ixvolix.viewmodel.request.RequestUserModel

/** A QQ ("openid") or WeChat ("wxOpenid") account without a token binds a phone and logs in; 201 closes login. */
class BindPhoneActivity : TitleActivity("绑定手机号") {
    private val requestUserModel: RequestUserModel by viewModels()

    override fun contentLayout() = R.layout.activity_form

    override fun initView() {
        val etPhone = view<EditText>(R.id.form_account)
        val etCode = view<EditText>(R.id.form_code)
        val tvGetCode = view<TextView>(R.id.form_get_code)
        etPhone.hint = "请输入手机号"
        // The password field is hidden, and the code row stays for the SMS code.
        view<View>(R.id.form_pwd).visibility = View.GONE
        val submit = view<TextView>(R.id.form_submit)
        submit.text = "绑定并登录"
        tvGetCode.setOnClickListener {
            val phone = etPhone.text.toString().trim()
            // The trimmed number is checked before any captcha appears, so a malformed number
            // never starts the SMS flow.
            if (!RegexUtils.isMobileSimple(phone)) {
                ToastUtils.showShort("请输入正确的手机号")
                return@setOnClickListener
            }
            requestSmsCode(this, requestUserModel, phone)
        }
        submit.setOnClickListener {
            val phone = etPhone.text.toString().trim()
            val code = etCode.text.toString().trim()
            if (!RegexUtils.isMobileSimple(phone) || code.isEmpty()) {
                ToastUtils.showShort("请输入手机号和验证码")
                return@setOnClickListener
            }
            // An id missing from the intent is sent as an empty string.
            requestUserModel.bindPhone(phone, code, intent.getStringExtra("openid") ?: "",
                intent.getStringExtra("wxOpenid") ?: "")
        }
        // This fires once the captcha has passed and the code request has answered; errors show as
        // a toast through handle.
        requestUserModel.userVerifyCodeData.observe(this) {
            handle(it) { ToastUtils.showShort("验证码已发送") }
        }
        requestUserModel.bindPhoneResult.observe(this) {
            handle(it) { data ->
                CacheUtil.setToken("${data.token}")
                CacheUtil.setIsLogin(true)
                eventViewModel.loginSuccess.value = true
                setResult(201)
                finish()
            }
        }
    }
}
