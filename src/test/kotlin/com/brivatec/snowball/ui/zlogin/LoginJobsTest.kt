/*
 * Runs the login, code-login, forgot-password, registration and WeChat flows through the real
 * activities under Robolectric, against the RestServer that StandIns.start() returns. Accounts are
 * set up over HTTP with account() and get(), SMS codes are read back from the server with
 * codeFromLog(), and results are checked on screen, through toasts and started activities, and in
 * server.users. Each test starts with SnowApp.isAccess false and a LoginActivity whose checkBox
 * login() has ticked. Before any code is submitted, the test waits for the toast naming the phone.
 */
package com.brivatec.snowball.ui.zlogin

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.requestLines
import com.brivatec.snowball.shown
import com.brivatec.snowball.started
import com.brivatec.snowball.stubs.server.RestServer
import com.brivatec.snowball.stubs.server.StandIns
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zlogin.activity.RegisterActivity
import com.brivatec.snowball.ui.zlogin.activity.ThirdBindPhoneActivity
import com.brivatec.snowball.utils.Util
import com.brivatec.snowball.waitUntil
import com.google.gson.JsonParser
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.net.URLEncoder

/** Password login, code login, forgot password, registration, WeChat login + bind phone. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    /**
     * Each test instance calls StandIns.start(); the !! fails construction at once if it yields no
     * rest server.
     */
    private val server: RestServer = StandIns.start().rest!!
    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SnowApp

    @Before
    fun noUser() {
        // Static flag, so it is reset before every test instead of carrying over from the last
        // one.
        SnowApp.isAccess = false
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Every flow starts from a freshly set-up LoginActivity with checkBox ticked; no test unticks
     * it.
     */
    private fun login(): Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get().also {
        it.findViewById<CheckBox>(R.id.checkBox).isChecked = true
    }

    /** An account made the way the app registers one: code from the server's log, MD5 password. */
    private fun account(phone: String, pwd: String) {
        // Registration takes two calls: sendCode returns data.sessionId, and register needs that
        // session, the code the server holds for the phone and the MD5 of the password, the form
        // the app sends, so a later login with the plain password matches.
        val session = JsonParser.parseString(get("code/sendCode", "phone" to phone, "type" to "1"))
            .asJsonObject["data"].asJsonObject["sessionId"].asString
        get("userCenter/register", "phone" to phone, "code" to server.smsCode(phone)!!, "sessionId" to session, "pwd" to Util.MD5(pwd))
    }

    /**
     * A GET straight to the server, not through the app; values are URL-encoded as UTF-8 but keys
     * are not, and with no pairs the URL ends in a bare question mark.
     */
    private fun get(path: String, vararg p: Pair<String, String>) =
        URL(server.baseUrl + path + "?" + p.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }).readText()

    /**
     * The app asks for the code asynchronously, so this polls until the server holds one for the
     * phone and then returns it.
     */
    private fun codeFromLog(phone: String): String {
        waitUntil("SMS to $phone") { server.smsCode(phone) != null }
        return server.smsCode(phone)!!
    }

    // The password goes in the login request's body: no request line (URL) that proxies and logs keep holds it.
    @Test
    fun passwordLogin() {
        account("13800000021", "secret1")
        // Taken before any login step and read after them, so it must hold the request lines sent
        // in between.
        val sent = requestLines()
        // 120 km skied: member level 3, as the member screen counts it
        synchronized(server) { server.tracks.add(linkedMapOf("accountId" to server.users.values.first { it["phone"] == "13800000021" }["accountId"], "recordDistance" to 120000.0)) }
        val a = login()
        a.type(R.id.phoneNumber, "13800000021")
        // Three characters fail the six-character minimum, so the toast comes before any login
        // request.
        a.type(R.id.pwd, "123")
        a.tap(R.id.tv_goto_login)
        toastShown("密码不能为空,且不能小于6位")
        a.type(R.id.pwd, "secret1")
        a.tap(R.id.tv_goto_login)
        started(MainTabActivity::class.java)
        assertEquals("13800000021", SnowApp.instance.mDataRepository.user?.phone)
        assertEquals("3", SnowApp.instance.mDataRepository.user?.level)
        // Confirms the login request was captured, so the empty check on the next line is not
        // trivially true.
        assertTrue(sent.any { it.contains("userCenter/login") })
        assertEquals(emptyList<String>(), sent.filter { it.contains(Util.MD5("secret1")) })
    }

    @Test
    fun codeLoginOfNewPhoneGoesToRegistration() {
        val a = login()
        a.tap(R.id.tvCodeLogin)
        // Ten digits, so the phone is refused with a toast before a code is requested.
        a.type(R.id.phoneNumber, "1380000000")
        a.tap(R.id.getCodeLogin)
        toastShown("手机号输入有误,请重新输入")
        a.type(R.id.phoneNumber, "13800000002")
        a.tap(R.id.getCodeLogin)
        a.type(R.id.tvCode, codeFromLog("13800000002"))
        // The toast naming the phone marks the code session as set; tapping login before it would
        // send no session.
        waitUntil("session") { ShadowToast.getTextOfLatestToast()?.contains("13800000002") == true }
        a.tap(R.id.tv_goto_login)
        started(RegisterActivity::class.java)
        // RegisterActivity.type is static, and a new phone coming from code login leaves it at 1.
        assertEquals(1, RegisterActivity.type)
    }

    @Test
    fun codeLoginAfterForgotPasswordAndBackOpensRegistrationOnce() {
        val a = login()
        a.tap(R.id.tvCodeLogin)
        // Opening forgot password and going back returns to this screen; the test checks the
        // detour does not make one login tap open registration twice.
        a.tap(R.id.tvForgetPwd)
        a.tap(R.id.ivBack)
        a.type(R.id.phoneNumber, "13800000027")
        a.tap(R.id.getCodeLogin)
        a.type(R.id.tvCode, codeFromLog("13800000027"))
        waitUntil("session") { ShadowToast.getTextOfLatestToast()?.contains("13800000027") == true }
        a.tap(R.id.tv_goto_login)
        started(RegisterActivity::class.java)
        // Drains the queued starts that remain after started() took one RegisterActivity start; a
        // second RegisterActivity start would be counted here.
        val again = generateSequence { shadowOf(app).nextStartedActivity }.count { it.component?.className == RegisterActivity::class.java.name }
        assertEquals(0, again)
    }

    @Test
    fun forgotPasswordSetsNewPassword() {
        // The phone already has an account, so this flow resets its password and does not register
        // it.
        account("13800000003", "oldpass1")
        val a = login()
        a.tap(R.id.tvForgetPwd)
        a.type(R.id.phoneNumber, "13800000003")
        a.tap(R.id.tvGetCode)
        a.type(R.id.tvCode, codeFromLog("13800000003"))
        waitUntil("session") { ShadowToast.getTextOfLatestToast()?.contains("13800000003") == true }
        a.tap(R.id.tv_goto_login)
        // The code is accepted but no new password is typed yet, so the same length rule as login
        // refuses it.
        toastShown("密码不能为空,且不能小于6位")
        a.type(R.id.pwd, "newpass1")
        a.tap(R.id.tv_goto_login)
        started(MainTabActivity::class.java)
        // The server stores the MD5 in _pwd, so a match shows the reset reached the server, and
        // not only the screen.
        assertEquals(Util.MD5("newpass1"), server.users.values.first { it["phone"] == "13800000003" }["_pwd"])
    }

    @Test
    fun registrationFlow() {
        val sent = requestLines()
        val login = login()
        login.tap(R.id.tvRegisterPwd)
        // The register tap only queues the start; the activity is built from that intent.
        val a = Robolectric.buildActivity(RegisterActivity::class.java, started(RegisterActivity::class.java)).setup().get()
        a.tap(R.id.tvNext)
        toastShown("姓名/昵称不可以为空哦！")
        a.type(R.id.editName, "小雪")
        a.tap(R.id.iv_man)
        a.tap(R.id.tvNext)
        assertEquals("Hi，小雪", a.findViewById<TextView>(R.id.tv2).text.toString())
        (a.shown("单板").parent as ViewGroup).getChildAt(0).performClick()
        a.tap(R.id.tvNext)
        a.tap(R.id.tvNext)
        a.type(R.id.phoneNumber, "13800000004")
        a.tap(R.id.getCode)
        a.type(R.id.tvCode, codeFromLog("13800000004"))
        waitUntil("session") { ShadowToast.getTextOfLatestToast()?.contains("13800000004") == true }
        a.type(R.id.pwd, "mypass1")
        a.tap(R.id.tv_goto_login)
        started(MainTabActivity::class.java)
        val u = server.users.values.first { it["phone"] == "13800000004" }
        assertEquals("小雪", u["nickName"])
        assertEquals(Util.MD5("mypass1"), u["_pwd"])
        // The iv_man tap comes back as sex 1.
        assertEquals("1", u["sex"].toString())
        assertEquals("1", u["hobby"].toString()) // 单板
        // the password went in the body, in no request line (URL)
        assertEquals(emptyList<String>(), sent.filter { it.contains(Util.MD5("mypass1")) })
    }

    @Test
    fun weChatLoginThenBindPhone() {
        // an installed WeChat (signed, as every installed app is: the SDK checks WeChat's signature before it sends)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("3082")) })
        val login = login()
        // The WeChat SDK only sends the auth request once it finds the package installed above.
        login.tap(R.id.login_wx)
        // WeChat answers the sign-in request.
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code-1"; openId = "wx-open-1" })
        // A successful response with a code leads to ThirdBindPhoneActivity, with its static type
        // set to TYPE_THIRD_REGISTER.
        val a = Robolectric.buildActivity(ThirdBindPhoneActivity::class.java, started(ThirdBindPhoneActivity::class.java)).setup().get()
        assertEquals(ThirdBindPhoneActivity.TYPE_THIRD_REGISTER, ThirdBindPhoneActivity.type)
        a.type(R.id.phoneNumber, "13800000005")
        a.tap(R.id.bind)
        // Binding before any code is sent is refused on the client with a toast.
        toastShown("验证码输入有误,请重新输入")
        a.tap(R.id.getCode)
        a.type(R.id.tvCode, codeFromLog("13800000005"))
        waitUntil("session") { ShadowToast.getTextOfLatestToast()?.contains("13800000005") == true }
        a.tap(R.id.bind)
        started(MainTabActivity::class.java)
        // A user holding both this phone and the openId in _third shows the bind created the
        // account.
        assertNotNull(server.users.values.firstOrNull { it["phone"] == "13800000005" && it["_third"] == "wx-open-1" })
    }

    @Test
    fun weChatBindsToThePhonesAccount() {
        // The phone already has an account, so the bind must attach the WeChat openId to it rather
        // than make a second user.
        account("13800000026", "secret26")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("3082")) })
        login().tap(R.id.login_wx)
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code-26"; openId = "wx-open-26" })
        val a = Robolectric.buildActivity(ThirdBindPhoneActivity::class.java, started(ThirdBindPhoneActivity::class.java)).setup().get()
        a.type(R.id.phoneNumber, "13800000026")
        a.tap(R.id.getCode)
        val code = codeFromLog("13800000026")
        waitUntil("session") { ShadowToast.getTextOfLatestToast()?.contains("13800000026") == true }
        // Picks a code that always differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        a.type(R.id.tvCode, if (code == "000000") "111111" else "000000")
        a.tap(R.id.bind)
        // The wrong code comes back as the app's error_message toast and the bind screen stays
        // open for a retry.
        toastShown(app.getString(R.string.error_message))
        a.type(R.id.tvCode, code)
        a.tap(R.id.bind)
        started(MainTabActivity::class.java)
        // Exactly one user for this phone, carrying the openId, shows that no duplicate account
        // was made.
        assertEquals(listOf("wx-open-26"), server.users.values.filter { it["phone"] == "13800000026" }.map { it["_third"] })
    }
}
