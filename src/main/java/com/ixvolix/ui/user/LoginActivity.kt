/*
 * Runs the sign-in and sign-up screen, with SMS or email code login, password login, phone or
 * email registration, and QQ and WeChat login. Button taps go to onClick, which checks the input
 * for the current loginType and calls a RequestUserModel method. Each result comes back through a
 * LiveData watched in createObserver, which marks the user as logged in and finishes the screen,
 * or shows an error. Third-party login is split across callbacks: SDK results are posted to
 * eventViewModel events, those events trigger the token lookups, and a failed lookup opens
 * BindPhoneActivity. The code-sending path first passes a GeeTest captcha, and a successful send
 * starts a 60-second countdown on the send button.
 */
package com.ixvolix.ui.user

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.geetest.captcha.GTCaptcha4Client
import com.geetest.captcha.GTCaptcha4Config
import com.gyf.immersionbar.ImmersionBar
import com.ixvolix.R
import com.ixvolix.base.BaseActivity
import com.ixvolix.databinding.LoginLayoutBinding
import com.ixvolix.eventViewModel
import com.ixvolix.musicplayer.cache.TActivity
import com.ixvolix.utils.CacheUtil
import com.ixvolix.utils.Contants
import com.ixvolix.utils.HttpApiService
import com.ixvolix.utils.StringUtils
import com.ixvolix.utils.ToastUtil
import com.ixvolix.view.CustomizeProgressDialog
import com.ixvolix.view.pop.UnRegisterTipsPopup
import com.ixvolix.viewmodel.request.RequestUserModel
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.util.LogUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Host for every login mode on one layout; loginType decides which fields onClick reads and which
 * request it sends, and the observers registered in createObserver finish the activity on any
 * successful login or registration.
 */
class LoginActivity : BaseActivity<RequestUserModel, LoginLayoutBinding>(),
    View.OnClickListener {

    /**
     * Toggled by the password eye icon; true shows the password as plain text. isReShowPwd does
     * the same for the repeat-password field, and the two are independent.
     */
    private var isShowPwd = false
    private var isReShowPwd = false
    /**
     * Starts at 1 and changes only through the three tab taps in onClick, each of which calls
     * setLoginType to clear the inputs and switch the visible fields; onClick's login branch reads
     * it to pick the request.
     */
    private var loginType = 1 // 1 验证码  2 密码 3 注册
    private lateinit var mTencent: Tencent
    private lateinit var mUiListener: QQLoginUiListener
    private lateinit var customizeProgressDialog: CustomizeProgressDialog
    /**
     * Filled by getWxOpenId from the WeChat token response and reused by the WeChat observer's
     * failure branch, which passes it to BindPhoneActivity.
     */
    var wxOpenid = ""
    var gtcClient: GTCaptcha4Client? = null

    /**
     * Launcher for BindPhoneActivity. Result code 201 closes this screen as well; any other result
     * returns the user here.
     */
    val register =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 201) {
                finish()
            }
        }


    /**
     * Sets up the status bar, click routing, the QQ SDK instance, the captcha client, the
     * keyboard-height listener and the agreement text, and it stores this instance in the
     * companion's activity field. It does not call setLoginType, so the fields shown at first are
     * the layout's own defaults, while loginType starts at 1.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).statusBarDarkFont(true).titleBar(mDatabind.toolbar).init()
        mDatabind.click = this
        mDatabind.toolbar.setNavigationOnClickListener {
            finish()
        }
        activity = this

        // The Tencent instance is used by qqLogin; the static Tencent.onActivityResultData in
        // onActivityResult delivers the login result.
        mTencent = Tencent.createInstance(
            HttpApiService.qqAppId,
            applicationContext,
            "com.danting888.fileprovider"
        )
        mUiListener = QQLoginUiListener()

        //设置GTCaptchaConfig
        val configMap: MutableMap<String, Any> = hashMapOf(
            "displayMode" to 0,
            "bgColor" to "#00000000",
            "rem" to 0.6,
            "hideBar" to JSONArray().put("close").put("refresh"),
            "nextWidth" to "500px",
            "hideSuccess" to true
        )
        // Builds the captcha's display settings from configMap: a background color with zero
        // alpha, a 0.6 rem scale, the close and refresh bar buttons hidden, and no success screen.
        val captchaConfig: GTCaptcha4Config = GTCaptcha4Config.Builder().setParams(
            configMap
        ).build()
        // gtcClient is nullable and every use goes through ?., so the code-sending taps and
        // onDestroy do nothing with it if getClient returned null.
        gtcClient = GTCaptcha4Client.getClient(this)
        gtcClient?.init("YOUR_CAPTCHA_ID", captchaConfig)

        // Sent once when the screen opens; no observer in this class reads its result.
        mViewModel.beInvitedMemberDuration()

        customizeProgressDialog = CustomizeProgressDialog(this)

        // Height 0 means the keyboard closed; only positive heights are saved, so closing it keeps
        // the last measured open height in CacheUtil.
        KeyboardUtils.registerSoftInputChangedListener(this) { height -> //软键盘打开或关闭时回调height 大于0 为打开反之为关闭
            if (height > 0) {
                CacheUtil.setKeyboardHeight(height)
            }
        }
        // The quick-login block with the QQ and WeChat buttons is shown in every login mode.
        mDatabind.clQuick.visibility = View.VISIBLE
        setViewData()
    }

    /**
     * highlightColor set to transparent stops the link text from flashing when tapped, and
     * LinkMovementMethod is needed for the clickable spans in agreementText to receive taps.
     */
    fun setViewData() {
        mDatabind.loginAgreement.highlightColor = Color.TRANSPARENT
        mDatabind.loginAgreement.movementMethod = LinkMovementMethod.getInstance()
        mDatabind.loginAgreement.text = StringUtils.agreementText(this)
    }

    /**
     * Every login and registration LiveData ends the same way on success: setIsLogin(true) and
     * then finish(), and onDestroy publishes that flag. Only the QQ path also stores a token here.
     */
    override fun createObserver() {
        mViewModel.getTokenByQqOpenidResult.observe(this) {
            customizeProgressDialog.dismiss()
            // The progress dialog shown by the QQ button is dismissed here on either outcome. On
            // failure the openid comes from the companion field that QQLoginUiListener wrote, so
            // the user can bind a phone number to it.
            parseState(it, {
                CacheUtil.setToken("${it.token}")
                CacheUtil.setIsLogin(true)
                finish()

            }, {
                register.launch(
                    Intent(this, BindPhoneActivity::class.java)
                        .putExtra("openid", qqOpenId)
                )
            })
        }
        // This observer does not dismiss the dialog; the WeChat path dismisses it in getWxOpenId's
        // onFinish, before this result arrives.
        mViewModel.getTokenByWxOpenidResult.observe(this) {
            parseState(
                resultState = it, {
                    CacheUtil.setIsLogin(true)
                    finish()
                },
                {
                    register.launch(
                        Intent(this, BindPhoneActivity::class.java)
                            .putExtra("wxOpenid", wxOpenid)
                    )
                }
            )
        }
        mViewModel.userSmsLoginData.observe(this) {
            parseState(resultState = it, {
                CacheUtil.setIsLogin(true)
                finish()
            }, {
                // A failure whose message contains 未注册 opens the unregistered-user popup rather
                // than a toast; any other error is shown as a toast. The password result below
                // handles errors the same way.
                if (it.errorMsg.contains("未注册")) {
                    showUnRegisterDialog()
                } else {
                    ToastUtil.customToast(it.errorMsg)
                }
            })
        }
        mViewModel.passwordLoginResult.observe(this) {
            parseState(it, {
                CacheUtil.setIsLogin(true)
                finish()
            }, {
                if (it.errorMsg.contains("未注册")) {
                    showUnRegisterDialog()
                } else {
                    ToastUtil.customToast(it.errorMsg)
                }
            })
        }
        // Email login and both registration results have no popup case; every error is only shown
        // as a toast.
        mViewModel.emailLoginResult.observe(this) {
            parseState(it, {
                CacheUtil.setIsLogin(true)
                finish()
            }, {
                ToastUtil.customToast(it.errorMsg)
            })
        }
        mViewModel.registerResult.observe(this) {
            parseState(it, {
                CacheUtil.setIsLogin(true)
                finish()
            }, {
                ToastUtil.customToast(it.errorMsg)
            })
        }
        mViewModel.emailRegisterResult.observe(this) {
            parseState(it, {
                CacheUtil.setIsLogin(true)
                finish()
            }, {
                ToastUtil.customToast(it.errorMsg)
            })
        }

        // Another screen can post registerSuccess = true, which closes this one as well; false is
        // ignored.
        eventViewModel.registerSuccess.observeInActivity(this){
            if(it){
                finish()
            }
        }

        // Only a true success value starts the countdown. A false success shows nothing, and the
        // send button stays enabled.
        mViewModel.sendEmailCodeResult.observe(this) {
            parseState(it, {
                if (it) {
                    ToastUtil.customToast("验证码已发送")
                    verifyTimer()
                }
            }, {
                ToastUtil.customToast(it.errorMsg)
            })
        }

        // Same handling for SMS codes as for email codes: a toast plus verifyTimer, only when the
        // value is true.
        mViewModel.userVerifyCodeData.observe(this) {
            parseState(resultState = it, {
                if (it) {
                    ToastUtil.customToast("验证码已发送")
                    verifyTimer()
                }
            }, {
                ToastUtil.customToast(it.errorMsg)
            })
        }

        // Second step of QQ login: QQLoginUiListener posts the openid here, and the token lookup's
        // result returns to getTokenByQqOpenidResult above.
        eventViewModel.getQQOpenIdEvent.observeInActivity(this) {
            mViewModel.getTokenByQqOpenid(it)
        }
        // Second step of WeChat login: the auth code posted to this event is exchanged for an
        // openid by getWxOpenId.
        eventViewModel.getWxLoginCodeEvent.observeInActivity(this) {
            getWxOpenId(it)
        }
        // The two failure events only dismiss the progress dialog; the listener that posts them
        // shows any toast.
        eventViewModel.getWxLoginFailEvent.observeInActivity(this) {
            if (it)
                customizeProgressDialog.dismiss()
        }
        eventViewModel.getQQOpenIdFailEvent.observeInActivity(this) {
            if (it)
                customizeProgressDialog.dismiss()
        }
    }

    /**
     * Passes SDK results to the QQ SDK. A new listener instance works the same as mUiListener
     * because the listener keeps no state of its own and reports only through eventViewModel and
     * the companion field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode, resultCode, data, QQLoginUiListener())

    }

    /**
     * Calls the WeChat OAuth access_token endpoint with the auth code and reads openid from the
     * JSON reply. If the field is missing, optString gives an empty string, and that value is
     * still sent to getTokenByWxOpenid.
     */
    private fun getWxOpenId(code: String) {
        val url =
            ("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + Contants.WX_APP_ID
                    + "&secret=" + Contants.WX_APP_SECRET
                    + "&code=" + code
                    + "&grant_type=authorization_code")
        // The request is tagged with this activity, so it can be found by tag through OkGo.
        OkGo.get<String>(url).tag(this).execute(object : StringCallback() {
            override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                super.onStart(request)
            }

            // JSONObject throws if the body is not valid JSON. In that case wxOpenid is not
            // updated and no token lookup is made.
            override fun onSuccess(response: Response<String>) {
                val json = JSONObject(response.body())
                wxOpenid = json.optString("openid")
                LogUtils.debugInfo("-----微信", "openid=$wxOpenid")
                mViewModel.getTokenByWxOpenid(wxOpenid)
            }

            // onFinish runs after success or error, so the progress dialog shown by the WeChat
            // button is always closed here.
            override fun onFinish() {
                super.onFinish()
                customizeProgressDialog.dismiss()
            }
        })
    }

    /**
     * All four fields are read on every tap, even for taps that do not use them, because each
     * branch below picks what it needs.
     */
    override fun onClick(v: View) {
        val account = mDatabind.etAccount.text.toString()
        val pwd = mDatabind.etPwd.text.toString()
        val rePwd = mDatabind.etRePwd.text.toString()
        val code = mDatabind.etCode.text.toString()
        when (v.id) {
            R.id.tv_login -> {
                // Password and registration modes also require the agreement box; QQ and WeChat
                // check it again in their own branches.
                if (!mDatabind.loginCheck.isChecked) {
                    Toast.makeText(this, "勾选协议后再进行登录", Toast.LENGTH_LONG).show()
                    return
                }
                when (loginType) {
                    1 -> {
                        // The account type is chosen by its shape: 11 digits means phone,
                        // otherwise StringUtils.isEmail decides, and anything else gets the
                        // invalid-account toast. For example, 13800138000 takes the SMS path.
                        if (isValidChinesePhoneNumber(account)) {
                            if (TextUtils.isEmpty(code)) {
                                ToastUtil.customToast("请输入验证码")
                                return
                            }
                            mViewModel.getUserSmsLogin(
                                account, code, Settings.System.getString(
                                    contentResolver,
                                    Settings.Secure.ANDROID_ID
                                ), TActivity.channelId, CacheUtil.getInviteId()
                            )
                        } else if (StringUtils.isEmail(account)) {
                            if (TextUtils.isEmpty(code)) {
                                ToastUtil.customToast("请输入验证码")
                                return
                            }
                            // The email login map always includes inviteCode, whatever getInviteId
                            // returns, unlike the email registration branch below.
                            val map = hashMapOf<String, Any>()
                            map["email"] = account
                            map["code"] = code
                            map["deviceCode"] = Settings.System.getString(
                                contentResolver,
                                Settings.Secure.ANDROID_ID
                            )
                            map["dataSource"] = HttpApiService.dataSource

                            map["inviteCode"] = CacheUtil.getInviteId()
                            map["channelId"] = TActivity.channelId
                            mViewModel.emailLogin(map)
                        } else {
                            ToastUtil.customToast("请输入正确的手机号或邮箱")
                        }

                    }

                    // In password mode the phone and email branches send the same
                    // passwordLogin(account, pwd) call; the account shape only decides whether it
                    // is accepted.
                    2 -> {
                        if (isValidChinesePhoneNumber(account)) {
                            if (TextUtils.isEmpty(pwd)) {
                                ToastUtil.customToast("请输入密码")
                                return
                            }

                            mViewModel.passwordLogin(
                                account, pwd
                            )
                        } else if (StringUtils.isEmail(account)) {
                            if (TextUtils.isEmpty(pwd)) {
                                ToastUtil.customToast("请输入密码")
                                return
                            }
                            mViewModel.passwordLogin(account, pwd)
                        } else {
                            ToastUtil.customToast("请输入正确的手机号或邮箱")
                        }

                    }

                    // Registration needs a non-empty password that matches the repeat field
                    // exactly. For example, "abc" and "abc " fail the check, because no trimming
                    // is done.
                    3 -> {
                        if (isValidChinesePhoneNumber(account)) {
                            if (TextUtils.isEmpty(pwd)) {
                                ToastUtil.customToast("请输入密码")
                                return
                            }
                            if (pwd != rePwd) {
                                ToastUtil.customToast("两次密码不一致")
                                return
                            }
                            // Phone registration passes an empty string as the second argument and
                            // sends no SMS code in this mode.
                            mViewModel.register(
                                account,
                                "",
                                pwd,
                                Settings.System.getString(
                                    contentResolver,
                                    Settings.Secure.ANDROID_ID
                                ),
                                TActivity.channelId, CacheUtil.getInviteId()
                            )
                        } else if (StringUtils.isEmail(account)) {
                            if (TextUtils.isEmpty(pwd)) {
                                ToastUtil.customToast("请输入密码")
                                return
                            }
                            if (pwd != rePwd) {
                                ToastUtil.customToast("两次密码不一致")
                                return
                            }
                            val map = hashMapOf<String, Any>()
                            map["email"] = account
                            map["password"] = pwd
                            map["deviceCode"] = Settings.System.getString(
                                contentResolver,
                                Settings.Secure.ANDROID_ID
                            )
                            map["channelId"] = TActivity.channelId
                            map["dataSource"] = HttpApiService.dataSource
                            // inviteCode is left out when the stored invite id is empty or the
                            // literal text "null".
                            val inviteId = CacheUtil.getInviteId()
                            if (inviteId != "" && inviteId != "null") {
                                map["inviteCode"] = inviteId
                            }
                            mViewModel.emailRegister(map)
                        } else {
                            ToastUtil.customToast("请输入正确的手机号或邮箱")
                        }

                    }
                }
            }

            // Each tap flips the flag and swaps both the eye icon and the field's transformation,
            // so the icon always matches how the text is shown.
            R.id.iv_check_pwd -> {
                isShowPwd = !isShowPwd
                if (isShowPwd) {
                    mDatabind.ivCheckPwd.setImageResource(R.mipmap.check_pwd_icon)
                    mDatabind.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance() //设置为明文
                } else {
                    mDatabind.ivCheckPwd.setImageResource(R.mipmap.check_pwd_jiami_icon)
                    mDatabind.etPwd.transformationMethod = PasswordTransformationMethod.getInstance() //设置为密文
                }
            }

            R.id.iv_check_re_pwd -> {
                isReShowPwd = !isReShowPwd
                if (isReShowPwd) {
                    mDatabind.ivCheckRePwd.setImageResource(R.mipmap.check_pwd_icon)
                    mDatabind.etRePwd.transformationMethod =
                        HideReturnsTransformationMethod.getInstance() //设置为明文
                } else {
                    mDatabind.ivCheckRePwd.setImageResource(R.mipmap.check_pwd_jiami_icon)
                    mDatabind.etRePwd.transformationMethod = PasswordTransformationMethod.getInstance() //设置为密文
                }
            }

            R.id.tv_forget_pwd -> {
                startActivity(Intent(this, ForgetActivity::class.java))
            }

            // The dialog is shown before qqLogin and is dismissed by the token observer or by
            // getQQOpenIdFailEvent.
            R.id.cl_qq -> {
                if (!mDatabind.loginCheck.isChecked) {
                    Toast.makeText(this, "勾选协议后再进行登录", Toast.LENGTH_LONG).show()
                    return
                }
                customizeProgressDialog.show()
                qqLogin()

            }

            // The dialog shown here is closed by getWxOpenId's onFinish or by getWxLoginFailEvent.
            R.id.cl_wx -> {
                if (!mDatabind.loginCheck.isChecked) {
                    Toast.makeText(this, "勾选协议后再进行登录", Toast.LENGTH_LONG).show()
                    return
                }
                customizeProgressDialog.show()
                wxLogin()
            }

            // Each tab sets loginType and then calls setLoginType, which also clears all four
            // inputs.
            R.id.tv_code_title -> {
                loginType = 1
                setLoginType()
            }

            R.id.tv_pwd_title -> {
                loginType = 2
                setLoginType()
            }

            R.id.tv_register_title -> {
                loginType = 3
                setLoginType()
            }

            // The account must be valid before the captcha is shown. The code request is sent only
            // from the captcha's success callback, and only when result is true.
            R.id.tv_get_code -> {
                if (isValidChinesePhoneNumber(account)) {
                    // Listeners are added again on every tap of this button before
                    // verifyWithCaptcha starts the check.
                    gtcClient?.addOnSuccessListener { result, message ->
                        if (result) {
                            // The captcha success message is JSON. Its five fields are passed in
                            // order to getUserVerifyCode for the server to check; optString gives
                            // an empty string for any missing field.
                            val verifyResult = JSONObject(message)
                            val verifyId: String = verifyResult.optString("captcha_id")
                            val lotNumber: String = verifyResult.optString("lot_number")
                            val passToken: String = verifyResult.optString("pass_token")
                            val genTime: String = verifyResult.optString("gen_time")
                            val captchaOutPut: String = verifyResult.optString("captcha_output")
                            mViewModel.getUserVerifyCode(
                                account,
                                verifyId,
                                lotNumber,
                                passToken,
                                genTime,
                                captchaOutPut
                            )
                        }
                    }
                    // The failure listener is empty, so a failed or cancelled captcha leaves the
                    // screen unchanged.
                    gtcClient?.addOnFailureListener {
                    }
                    gtcClient?.verifyWithCaptcha()
                } else if (StringUtils.isEmail(account)) {
                    // For email only the pass/fail result is used, and none of the captcha fields
                    // are sent with sendEmailCode.
                    gtcClient?.addOnSuccessListener { result, message ->
                        if (result) {
                            mViewModel.sendEmailCode(account)
                        }
                    }
                    gtcClient?.addOnFailureListener {
                    }
                    gtcClient?.verifyWithCaptcha()

                } else {
                    ToastUtil.customToast("请输入正确的手机号或邮箱")
                }


            }


        }
    }

    /**
     * Clearing the inputs first means values typed in one mode never carry over to another mode's
     * validation.
     */
    private fun setLoginType() {
        mDatabind.etAccount.text = Editable.Factory.getInstance().newEditable("")
        mDatabind.etCode.text = Editable.Factory.getInstance().newEditable("")
        mDatabind.etPwd.text = Editable.Factory.getInstance().newEditable("")
        mDatabind.etRePwd.text = Editable.Factory.getInstance().newEditable("")
        // Each mode highlights its tab title and underline in color_0b1526 and greys the others
        // out. Mode 1 changes only the code and password containers and leaves the password-only
        // views as they were.
        when (loginType) {
            1 -> {
                mDatabind.tvLogin.text = "确定登录"
                mDatabind.tvCodeTitle.setTextColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_0b1526
                    )
                )
                mDatabind.tvPwdTitle.setTextColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_8d93a6
                    )
                )
                mDatabind.tvRegisterTitle.setTextColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_8d93a6
                    )
                )
                mDatabind.tvCodeLine.visibility = View.VISIBLE
                mDatabind.tvPwdLine.visibility = View.GONE
                mDatabind.tvRegisterLine.visibility = View.GONE
                mDatabind.clCode.visibility = View.VISIBLE
                mDatabind.clPwd.visibility = View.GONE
            }

            2 -> {
                mDatabind.tvLogin.text = "确定登录"
                mDatabind.tvCodeTitle.setTextColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_8d93a6
                    )
                )
                mDatabind.tvPwdTitle.setTextColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_0b1526
                    )
                )
                mDatabind.tvRegisterTitle.setTextColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_8d93a6
                    )
                )
                mDatabind.tvCodeLine.visibility = View.GONE
                mDatabind.tvPwdLine.visibility = View.VISIBLE
                mDatabind.tvRegisterLine.visibility = View.GONE
                mDatabind.clCode.visibility = View.GONE
                mDatabind.clPwd.visibility = View.VISIBLE
                mDatabind.tvForgetPwd.visibility = View.VISIBLE
                mDatabind.etRePwd.visibility = View.GONE
                mDatabind.tvRegisterTips.visibility = View.GONE
                mDatabind.ivCheckRePwd.visibility = View.GONE

            }

            // Registration uses the password container with the repeat field, its eye icon and the
            // register tips, and it hides the forgot-password link.
            3 -> {
                mDatabind.tvLogin.text = "确定注册"
                mDatabind.tvCodeTitle.setTextColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_8d93a6
                    )
                )
                mDatabind.tvPwdTitle.setTextColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_8d93a6
                    )
                )
                mDatabind.tvRegisterTitle.setTextColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_0b1526
                    )
                )
                mDatabind.tvCodeLine.visibility = View.GONE
                mDatabind.tvPwdLine.visibility = View.GONE
                mDatabind.tvRegisterLine.visibility = View.VISIBLE
                mDatabind.clCode.visibility = View.GONE
                mDatabind.clPwd.visibility = View.VISIBLE
                mDatabind.tvForgetPwd.visibility = View.GONE
                mDatabind.etRePwd.visibility = View.VISIBLE
                mDatabind.tvRegisterTips.visibility = View.VISIBLE
                mDatabind.ivCheckRePwd.visibility = View.VISIBLE
            }

        }
    }

    /**
     * True only for exactly 11 characters that are all digits by Char.isDigit. For example,
     * 13800138000 gives true, while 1380013800 (10 characters) or "138-0013800" gives false. No
     * prefix check is made.
     */
    fun isValidChinesePhoneNumber(phoneNumber: String?): Boolean {
        return phoneNumber != null && phoneNumber.length == 11 && phoneNumber.all { it.isDigit() }
    }

    /**
     * Sends a WeChat SendAuth request; the auth code comes back outside this class and reaches
     * getWxOpenId through getWxLoginCodeEvent.
     */
    private fun wxLogin() {

        // registerApp with the same app id is called before sendReq.
        val iwxapi = WXAPIFactory.createWXAPI(this, Contants.WX_APP_ID, true)
        iwxapi.registerApp(Contants.WX_APP_ID)
        val req = SendAuth.Req()

        //用于保持请求和回调的状态，authorization请求后，微信会在回调中带上状态信
        req.state = "login"
        req.scope = "snsapi_userinfo"
        iwxapi.sendReq(req)
    }

    /**
     * Starts the SDK login only when no valid session exists; the result comes back through
     * onActivityResult.
     */
    private fun qqLogin() {
        if (!mTencent.isSessionValid) {
            mTencent.login(this, "all", mUiListener)
        }

    }

    /**
     * Declared as a nested class, not an inner one, so it cannot reach the activity instance. It
     * reports only through eventViewModel events and the companion's qqOpenId.
     */
    private class QQLoginUiListener : IUiListener {
        override fun onComplete(result: Any?) {
            // A null or empty result both post getQQOpenIdFailEvent and show a toast, which closes
            // the progress dialog.
            if (result == null) {
                eventViewModel.getQQOpenIdFailEvent.value = true
                ToastUtil.customToast("登录失败")
                return
            }
            // result is cast to a nullable JSONObject. jo is not null here, because null results
            // returned above.
            val jo: JSONObject? = result as JSONObject?
            if (jo?.length() == 0) {
                eventViewModel.getQQOpenIdFailEvent.value = true
                ToastUtil.customToast("登录失败")
                return
            }
            // Written to the companion so the token observer can reuse it for BindPhoneActivity.
            // optString gives an empty string if openid is missing, and that value is still
            // posted.
            qqOpenId = jo?.optString("openid").toString()
            LogUtils.debugInfo("QQ登录", qqOpenId)
            eventViewModel.getQQOpenIdEvent.value = qqOpenId
        }

        /**
         * Errors and cancellation both post the fail event only to close the dialog; neither shows
         * a toast.
         */
        override fun onError(e: UiError) {
            eventViewModel.getQQOpenIdFailEvent.value = true
            LogUtils.debugInfo("QQ登录失败", e.errorDetail)
        }

        override fun onCancel() {
            eventViewModel.getQQOpenIdFailEvent.value = true
        }

        /**
         * Warnings are ignored.
         */
        override fun onWarning(warning: Int) {
        }
    }

    /**
     * Clears the static activity reference and frees the captcha client. It then posts the final
     * login flag, so loginSuccess is published however the screen closes, with true or false.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity = null
        gtcClient?.destroy()
        eventViewModel.loginSuccess.value = CacheUtil.isLogin()
    }

    /**
     * The popup cannot be dismissed by back press or an outside tap; it closes only through its
     * own controls.
     */
    internal fun showUnRegisterDialog() {
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(UnRegisterTipsPopup(this))
            .show()
    }

    /**
     * 验证码计时
     */
    fun verifyTimer() {
        // Counts down from 60 on the send-code button. Each tick disables the button and greys its
        // gradient, so it cannot be tapped again while counting; onFinish re-enables it and
        // restores the gradient and label.
        countDownCoroutines(
            total = 60,
            onTick = {
                mDatabind.tvGetCode.isEnabled = false
                mDatabind.tvGetCode.text = "${it}s"
                mDatabind.tvGetCode.setShaderStartColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_b1b4c3
                    )
                )
                mDatabind.tvGetCode.setShaderEndColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_b1b4c3
                    )
                )
            },
            onFinish = {
                mDatabind.tvGetCode.isEnabled = true
                mDatabind.tvGetCode.text = "发送验证码"
                mDatabind.tvGetCode.setShaderStartColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_f2a597
                    )
                )
                mDatabind.tvGetCode.setShaderEndColor(
                    ContextCompat.getColor(
                        this, R.color
                            .color_ee696e
                    )
                )
            }
        )
    }

    /**
     * 从 total 倒数到 0，每秒回调一次 onTick
     */
    fun countDownCoroutines(
        total: Int,
        onTick: (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ): Job {
        // Emits total, then total-1, down to 0, and waits one second after each value, including
        // 0. With total = 60 that gives 61 ticks, and onFinish runs about 61 seconds after the
        // start.
        return flow {
            for (i in total downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Main)
            .onStart { onStart?.invoke() }
            .onCompletion { onFinish?.invoke() }
            .onEach { onTick.invoke(it) }
            .launchIn(lifecycleScope)
    }


    companion object {
        /**
         * Static so the nested QQLoginUiListener can write the openid and the QQ token observer
         * can read it; it keeps the last value between logins.
         */
        var qqOpenId = ""
        /**
         * Set to the current instance in initView and cleared in onDestroy, so it is non-null only
         * while a LoginActivity exists.
         */
        var activity: Activity? = null
    }


}
