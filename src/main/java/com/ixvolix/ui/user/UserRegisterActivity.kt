/*
 * Runs the phone registration screen, where the user requests an SMS code behind a Geetest
 * captcha, sets a password and submits. The get-code tap validates the number, runs the captcha,
 * and sends its result fields with the phone to requestUserModel.getUserVerifyCode. The submit tap
 * validates every field before calling requestUserModel.register. createObserver turns the
 * LiveData results into toasts, a 60-second button countdown, or a stored token followed by
 * RegisterSuccessActivity. A 201 result from that screen is passed on to this activity's caller,
 * and onDestroy publishes the login state to eventViewModel.
 */
package com.ixvolix.ui.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import com.gyf.immersionbar.ImmersionBar
import com.ixvolix.R
import com.ixvolix.base.BaseActivity
import com.ixvolix.databinding.UserRegisterLayoutBinding
import com.ixvolix.eventViewModel
import com.ixvolix.musicplayer.cache.TActivity
import com.ixvolix.utils.CacheUtil
import com.ixvolix.utils.StringUtils
import com.ixvolix.utils.ToastUtil
import com.ixvolix.viewmodel.request.RequestUserModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

class UserRegisterActivity : BaseActivity<BaseViewModel, UserRegisterLayoutBinding>(),
    View.OnClickListener {

    private val requestUserModel: RequestUserModel by viewModels()
    private var gtcClient: GTCaptcha4Client? = null

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started. Only resultCode 201 closes this screen with 201; any other result
     * leaves the user on the form.
     */
    private val register = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == 201) {
            setResult(201)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).run {
            statusBarDarkFont(true)
            titleBar(mDatabind.toolbar)
            init()
        }
        mDatabind.click = this
        mDatabind.toolbar.setNavigationOnClickListener { finish() }
        mDatabind.loginAgreement.highlightColor = Color.TRANSPARENT
        mDatabind.loginAgreement.movementMethod = LinkMovementMethod.getInstance()
        mDatabind.loginAgreement.text = StringUtils.agreementText(this)
        // Geetest captcha display settings
        val configMap: MutableMap<String, Any> = HashMap()
        configMap["displayMode"] = 0
        configMap["bgColor"] = "#00000000"
        configMap["rem"] = 0.6
        val hideBar = JSONArray().put("close").put("refresh")
        configMap["hideBar"] = hideBar
        configMap["nextWidth"] = "500px"
        configMap["hideSuccess"] = true
        val config: GTCaptcha4Config = GTCaptcha4Config.Builder().setParams(configMap).build()
        // The client is created once per activity instance with this config, and every get-code
        // tap in onClick reuses it; until this runs, the safe calls on gtcClient do nothing.
        gtcClient = GTCaptcha4Client.getClient(this)
        gtcClient?.init("YOUR_GEETEST_CAPTCHA_ID", config)
    }

    override fun createObserver() {
        // The countdown starts only when the request succeeds with true; a successful false result
        // shows nothing, while a failure shows the server's errorMsg.
        requestUserModel.sendEmailCodeResult.observe(this) {
            parseState(it, {
                if (it) {
                    ToastUtil.customToast("验证码已发送")
                    // Each tick disables registerGet and shows the tick value with an "s" suffix,
                    // and finish re-enables it and restores its label. Running in lifecycleScope
                    // stops the countdown with the activity.
                    StringUtils.countDownCoroutines(60, { num ->
                        mDatabind.registerGet.isEnabled = false
                        mDatabind.registerGet.text = "${num}s"
                    }, finish = {
                        mDatabind.registerGet.isEnabled = true
                        mDatabind.registerGet.text = "发送验证码"
                    }, scope = lifecycleScope)
                }
            }, {
                ToastUtil.customToast(it.errorMsg)
            })
        }

        // Handled exactly like sendEmailCodeResult, and both drive the same registerGet button.
        requestUserModel.userVerifyCodeData.observe(this) {
            parseState(it, {
                if (it) {
                    ToastUtil.customToast("验证码已发送")
                    StringUtils.countDownCoroutines(60, { num ->
                        mDatabind.registerGet.isEnabled = false
                        mDatabind.registerGet.text = "${num}s"
                    }, finish = {
                        mDatabind.registerGet.isEnabled = true
                        mDatabind.registerGet.text = "发送验证码"
                    }, scope = lifecycleScope)
                }
            }, {
                ToastUtil.customToast(it.errorMsg)
            })
        }

        // On success, the token and login flag are stored before RegisterSuccessActivity is
        // launched through the register launcher, so its 201 result can close this screen.
        requestUserModel.emailRegisterResult.observe(this) {
            parseState(it, {
                CacheUtil.setToken(it.token.toString())
                CacheUtil.setIsLogin(true)
                register.launch(Intent(this, RegisterSuccessActivity::class.java))
            }, {
                ToastUtil.customToast(it.errorMsg)
            })
        }
        // Same handling as emailRegisterResult; this is the result of the register call made from
        // checkRegister.
        requestUserModel.registerResult.observe(this) {
            parseState(it, {
                CacheUtil.setToken(it.token.toString())
                CacheUtil.setIsLogin(true)
                register.launch(Intent(this, RegisterSuccessActivity::class.java))
            }, {
                ToastUtil.customToast(it.errorMsg)
            })
        }
    }

    /**
     * Null or any length other than 11 returns false before the regex runs. For example,
     * "13812345678" matches, because "138" fits 13[0-9] and eight digits follow. "15412345678"
     * fails, because 15 may not be followed by 4, and among 16 prefixes only 166 is accepted.
     */
    fun isValidChinesePhoneNumber(phoneNumber: String?): Boolean {
        if (phoneNumber == null || phoneNumber.length != 11) {
            return false
        }

        val regex = "^((13[0-9])|(14[0-9])|(15[^4])|(16[6])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$"
        return phoneNumber.matches(regex.toRegex())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.register_submit -> {
                checkRegister()
            }

            // The text of etEmail is used as the phone number here and in checkRegister.
            R.id.register_get -> {
                val phone = mDatabind.etEmail.text.toString()
                if (isValidChinesePhoneNumber(phone)) {
                    // The SMS request is sent only when status is true; the five captcha fields
                    // parsed from captchaJson go with the phone to getUserVerifyCode.
                    gtcClient?.addOnSuccessListener { status, captchaJson ->
                        if (status) {
                            val jsonObject = JSONObject(captchaJson)
                            val captchaId = jsonObject.optString("captcha_id")
                            val lotNumber = jsonObject.optString("lot_number")
                            val passToken = jsonObject.optString("pass_token")
                            val genTime = jsonObject.optString("gen_time")
                            val captchaOutput = jsonObject.optString("captcha_output")
                            requestUserModel.getUserVerifyCode(
                                phone,
                                captchaId,
                                lotNumber,
                                passToken,
                                genTime,
                                captchaOutput
                            )
                        }
                    }
                    gtcClient?.addOnFailureListener {
                    }
                    // This only shows the captcha; the code request is sent later from the success
                    // listener.
                    gtcClient?.verifyWithCaptcha()
                } else {
                    ToastUtil.customToast("请输入正确的手机号码")
                }
            }
        }
    }

    /**
     * The when checks run top to bottom, and only the first failing rule shows its toast. For
     * example, a five-character password with a matching confirmation stops at the length rule,
     * and the agreement box is not checked.
     */
    private fun checkRegister() {
        val phone = mDatabind.etEmail.text.toString()
        val verify = mDatabind.loginCode.text.toString()
        val pwd = mDatabind.etPwd.text.toString()
        val rePwd = mDatabind.etRePwd.text.toString()
        when {
            !isValidChinesePhoneNumber(phone) -> {
                ToastUtil.customToast("请输入正确的手机号码")
            }

            verify.isEmpty() -> {
                ToastUtil.customToast("请输入验证码")
            }

            // Accepts 6 to 20 characters inclusive; the isEmpty test is already covered by length
            // < 6.
            pwd.isEmpty() || pwd.length < 6 || pwd.length > 20-> {
                ToastUtil.customToast("请输入6~20位密码")
            }

            rePwd != pwd -> {
                ToastUtil.customToast("两次输入密码不一致")
            }

            !mDatabind.registerCheck.isChecked -> {
                ToastUtil.customToast("先同意协议再注册")
            }

            else -> {
                // The device identifier, TActivity.channelId and CacheUtil.getInviteId() are sent
                // along with the form fields.
                val uniqueDeviceId =
                    Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
                requestUserModel.register(
                    phone,
                    verify,
                    pwd,
                    uniqueDeviceId,
                    TActivity.channelId,
                    CacheUtil.getInviteId()
                )
            }
        }
    }

    /**
     * Runs whether or not registration finished, so loginSuccess receives whatever login state
     * CacheUtil holds at close.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventViewModel.loginSuccess.value = CacheUtil.isLogin()
    }

}
