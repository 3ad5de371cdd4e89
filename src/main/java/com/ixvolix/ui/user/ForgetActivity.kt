/*
 * Password reset form that uses all three activity_form fields. The get-code link picks e-mail or
 * SMS by whether the account contains "@". Submit checks the account, the code and the password
 * length before calling resetPassword. A successful reset shows a toast and closes the screen.
 */
package com.ixvolix.ui.user

import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.ToastUtils
import com.ixvolix.R
import com.ixvolix.ui.other.TitleActivity
import com.ixvolix.viewmodel.request.RequestUserModel

/** 忘记密码: account (phone or e-mail), its code and a new 6–20 character password. */
class ForgetActivity : TitleActivity("忘记密码") {
    private val requestUserModel: RequestUserModel by viewModels()

    override fun contentLayout() = R.layout.activity_form

    override fun initView() {
        val etAccount = view<EditText>(R.id.form_account)
        val etCode = view<EditText>(R.id.form_code)
        // The password field stays visible here, unlike on the bind and feedback forms.
        val etPwd = view<EditText>(R.id.form_pwd)
        etAccount.hint = "请输入手机号/邮箱"
        val submit = view<TextView>(R.id.form_submit)
        submit.text = "重置密码"
        view<TextView>(R.id.form_get_code).setOnClickListener {
            val account = etAccount.text.toString().trim()
            if (account.isEmpty()) {
                ToastUtils.showShort("请输入手机号/邮箱")
                return@setOnClickListener
            }
            // Any account containing "@" is treated as e-mail with no further check, so "a@b" gets
            // an e-mail code. Every other account goes through the captcha and SMS path.
            if (account.contains("@")) requestUserModel.sendEmailCode(account)
            else requestSmsCode(this, requestUserModel, account)
        }
        submit.setOnClickListener {
            val account = etAccount.text.toString().trim()
            val code = etCode.text.toString().trim()
            // The password is not trimmed, so leading or trailing spaces count toward its length.
            val pwd = etPwd.text.toString()
            if (account.isEmpty() || code.isEmpty()) {
                ToastUtils.showShort("请输入账号和验证码")
                return@setOnClickListener
            }
            // The range is inclusive: 6 and 20 characters pass, while 5 or 21 fail.
            if (pwd.length !in 6..20) {
                ToastUtils.showShort("请输入6-20位密码")
                return@setOnClickListener
            }
            requestUserModel.resetPassword(account, code, pwd)
        }
        // Both code channels lead to the same toast, and errors from either show through handle.
        requestUserModel.userVerifyCodeData.observe(this) { handle(it) { ToastUtils.showShort("验证码已发送") } }
        requestUserModel.sendEmailCodeResult.observe(this) { handle(it) { ToastUtils.showShort("验证码已发送") } }
        requestUserModel.resetPasswordResult.observe(this) {
            handle(it) {
                ToastUtils.showShort("密码已重置，请登录")
                finish()
            }
        }
    }
}
