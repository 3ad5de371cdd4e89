/*
 * Drives the login, register and bind-phone screens end to end against a test backend. Each test
 * presses bound views and reads back toasts, started activities and the cached login state.
 * Verification codes come from the backend's debug endpoint through lastCode, so each code flow
 * clicks a get-code button and waits until a code is recorded. reset clears the cached login
 * before each test. loggedIn needs both the login flag and a non-empty token, so it only passes
 * when the flow under test set both.
 */
package com.ixvolix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import com.ixvolix.ui.user.BindPhoneActivity
import com.ixvolix.ui.user.LoginActivity
import com.ixvolix.ui.user.RegisterSuccessActivity
import com.ixvolix.ui.user.UserRegisterActivity
import com.ixvolix.utils.CacheUtil
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun reset() {
        TestSupport.backend()
        CacheUtil.setIsLogin(false)
        CacheUtil.setToken("")
        // a device reads its ANDROID_ID through Settings.System (moved to Secure); Robolectric has none there
        Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "robo-device")
    }

    /**
     * Returns the last code the backend issued for the account, or null when the reply's data is
     * null. The tests use this to check that no code request reached the server.
     */
    private fun lastCode(account: String): String? =
        JSONObject(URL(TestSupport.backend().baseUrl() + "debug/lastCode?account=$account").readText())
            .let { if (it.isNull("data")) null else it.getString("data") }

    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun loggedIn() = CacheUtil.isLogin() && CacheUtil.getToken().isNotEmpty()
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().also { TestSupport.idle(100) }
    private fun userRegister() = Robolectric.buildActivity(UserRegisterActivity::class.java).setup().get().also { TestSupport.idle(100) }

    /**
     * Clicks the get-code button and waits for the backend to record a code. If none arrives, the
     * failure message is the latest toast, which shows the validation error that stopped the
     * request.
     */
    private fun code(account: String, get: TextView): String {
        get.performClick()
        assertTrue(toast(), TestSupport.idleUntil { lastCode(account) != null })
        return lastCode(account)!!
    }

    /**
     * Clicks the tab first so the screen is in the right mode before the fields are filled, then
     * ticks the agreement. rePwd defaults to pwd, so only the mismatch tests pass it.
     */
    private fun LoginActivity.fill(tab: TextView, account: String, pwd: String = "", rePwd: String = pwd) = mDatabind.run {
        tab.performClick()
        etAccount.setText(account); etPwd.setText(pwd); etRePwd.setText(rePwd)
        loginCheck.isChecked = true
    }

    /**
     * Unlike the login fill, this also presses submit, so every call is one register attempt.
     * Passing check false leaves the agreement unticked.
     */
    private fun UserRegisterActivity.fill(phone: String, code: String, pwd: String, rePwd: String = pwd, check: Boolean = true) =
        mDatabind.run {
            etEmail.setText(phone); loginCode.setText(code); etPwd.setText(pwd); etRePwd.setText(rePwd)
            registerCheck.isChecked = check
            root.findViewById<TextView>(R.id.register_submit).performClick()
        }

    @Test
    fun codeLoginWithPhoneStoresTokenAndRaisesLoginSuccess() {
        val c = login()
        val a = c.get()
        a.fill(a.mDatabind.tvCodeTitle, "13800000001")
        a.mDatabind.etCode.setText(code("13800000001", a.mDatabind.tvGetCode))
        a.mDatabind.tvLogin.performClick()
        assertTrue(toast(), TestSupport.idleUntil { a.isFinishing })
        assertTrue(loggedIn())
        // The flag is cleared after the activity has finished. The final assertion then shows it
        // is set again during the pause, stop and destroy steps.
        eventViewModel.loginSuccess.value = false
        c.pause().stop().destroy()
        assertEquals(true, eventViewModel.loginSuccess.value)
    }

    @Test
    fun passwordLoginWithEmail() {
        val a = login().get()
        // The backend must already accept this email and password for the login to finish.
        a.fill(a.mDatabind.tvPwdTitle, "free@example.com", "123456")
        a.mDatabind.tvLogin.performClick()
        assertTrue(toast(), TestSupport.idleUntil { a.isFinishing })
        assertTrue(loggedIn())
    }

    @Test
    fun registerModeWithEmailAndPasswordTwice() {
        val a = login().get()
        a.fill(a.mDatabind.tvRegisterTitle, "new.user@example.com", "abc123", "abc124")
        a.mDatabind.tvLogin.performClick()
        // The mismatch is caught on screen and the toast appears at once. Correcting the confirm
        // field then registers and logs in.
        assertEquals("两次密码不一致", toast())
        a.mDatabind.etRePwd.setText("abc123")
        a.mDatabind.tvLogin.performClick()
        assertTrue(toast(), TestSupport.idleUntil { a.isFinishing })
        assertTrue(loggedIn())
    }

    @Test
    fun userRegisterOpensSuccessAndPasses201Up() {
        val a = userRegister()
        a.mDatabind.etEmail.setText("13900000011")
        val code = code("13900000011", a.mDatabind.registerGet)
        a.fill("13900000011", code, "abc123")
        // Registration opens RegisterSuccessActivity for a result, and the token is already cached
        // by then.
        assertTrue(TestSupport.idleUntil { shadowOf(a).peekNextStartedActivityForResult() != null })
        val started = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(RegisterSuccessActivity::class.java.name, started.component?.className)
        assertTrue(loggedIn())
        val ok = Robolectric.buildActivity(RegisterSuccessActivity::class.java, started).setup().get()
        // The "完成" button sets result 201. Handing 201 back to the register screen makes it finish
        // with 201 as well.
        find(ok.window.decorView, "完成")!!.performClick()
        assertEquals(201, shadowOf(ok).resultCode)
        shadowOf(a).receiveResult(started, 201, null)
        assertTrue(a.isFinishing)
        assertEquals(201, shadowOf(a).resultCode)
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text exactly. Any other kind of view gives null.
     */
    private fun find(v: android.view.View, text: String): TextView? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == text }
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun phoneAndEmailChecksGateTheCodeRequest() {
        val r = userRegister()
        // Each bad phone number must be refused locally: the toast shows and the backend records
        // no code for it.
        for (bad in listOf("15412345678", "1381234567", "23800000001")) {
            r.mDatabind.etEmail.setText(bad)
            r.mDatabind.registerGet.performClick()
            TestSupport.idle(300)
            assertEquals(bad, "请输入正确的手机号码", toast())
            assertNull(lastCode(bad))
        }
        val a = login().get()
        // On the login screen the code tab accepts a phone number or an email, and "user@example"
        // is refused with its own toast.
        a.fill(a.mDatabind.tvCodeTitle, "user@example")
        a.mDatabind.tvGetCode.performClick()
        assertEquals("请输入正确的手机号或邮箱", toast())
        a.mDatabind.etAccount.setText("abc@mail.cn") // eleven characters, as long as a phone number
        assertNotNull(code("abc@mail.cn", a.mDatabind.tvGetCode))
    }

    @Test
    fun registerPasswordRules() {
        val r = userRegister()
        // 5 and 21 characters are refused. 20 characters pass the length check and fail only on
        // the confirm mismatch, which bounds the accepted range at 6 to 20. The code "1234" is
        // never checked because validation stops first.
        r.fill("13900000022", "1234", "12345")
        assertEquals("请输入6~20位密码", toast())
        r.fill("13900000022", "1234", "a".repeat(21))
        assertEquals("请输入6~20位密码", toast())
        r.fill("13900000022", "1234", "a".repeat(20), "a".repeat(19))
        // This screen's mismatch text differs from the login screen's "两次密码不一致".
        assertEquals("两次输入密码不一致", toast())
        TestSupport.idle(300)
        assertNull(shadowOf(r).peekNextStartedActivityForResult())
    }

    @Test
    fun agreementUncheckedSendsNothing() {
        val a = login().get()
        a.fill(a.mDatabind.tvPwdTitle, "13800000001", "123456")
        // Unticked after fill ticked it, so only the agreement check blocks the login.
        a.mDatabind.loginCheck.isChecked = false
        a.mDatabind.tvLogin.performClick()
        assertEquals("勾选协议后再进行登录", toast())
        val r = userRegister()
        r.fill("13900000033", "1234", "abc123", check = false)
        assertEquals("先同意协议再注册", toast())
        TestSupport.idle(500)
        // After the idle, neither screen has finished, logged in or opened the success page.
        assertFalse(a.isFinishing || CacheUtil.isLogin())
        assertNull(shadowOf(r).peekNextStartedActivityForResult())
    }

    @Test
    fun getCodeCountsDownSixtySecondsThenReenables() {
        val a = login().get()
        val get = a.mDatabind.tvGetCode
        a.fill(a.mDatabind.tvCodeTitle, "13800000002")
        code("13800000002", get)
        // The countdown starts once the code is sent. It reads 60s, then 30s after 30 seconds.
        // After 61 seconds in all, the button is enabled again and reads "发送验证码".
        assertTrue(TestSupport.idleUntil { !get.isEnabled })
        assertEquals("60s", get.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertFalse(get.isEnabled)
        assertEquals("30s", get.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(get.isEnabled)
        assertEquals("发送验证码", get.text.toString())
    }

    @Test
    fun unknownAccountOffersRegistration() {
        val a = login().get()
        // The backend does not know this account, so the password login answers with the 账号未注册
        // popup, whose button starts UserRegisterActivity.
        a.fill(a.mDatabind.tvPwdTitle, "13800009999", "123456")
        a.mDatabind.tvLogin.performClick()
        assertTrue(TestSupport.idleUntil { TestSupport.texts(a.window.decorView).contains("账号未注册") })
        find(a.window.decorView, "去注册")!!.performClick()
        assertEquals(UserRegisterActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun qqAccountWithoutTokenBindsPhoneThenCloses() {
        val a = login().get()
        a.mDatabind.loginCheck.isChecked = true
        // With the agreement ticked, the QQ button ends in BindPhoneActivity being started for a
        // result rather than in a direct login.
        a.findViewById<android.view.View>(R.id.cl_qq).performClick()
        assertTrue(TestSupport.idleUntil { shadowOf(a).peekNextStartedActivityForResult() != null })
        val bind = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(BindPhoneActivity::class.java.name, bind.component?.className)
        val b = Robolectric.buildActivity(BindPhoneActivity::class.java, bind).setup().get()
        b.findViewById<EditText>(R.id.form_account).setText("13900000044")
        b.findViewById<EditText>(R.id.form_code).setText(code("13900000044", b.findViewById(R.id.form_get_code)))
        b.findViewById<TextView>(R.id.form_submit).performClick()
        // Binding a phone with a fresh code caches the token. Passing its result code back to the
        // login screen makes that screen finish too.
        assertTrue(TestSupport.idleUntil { b.isFinishing })
        assertTrue(loggedIn())
        shadowOf(a).receiveResult(bind, shadowOf(b).resultCode, null)
        assertTrue(a.isFinishing)
    }
}
