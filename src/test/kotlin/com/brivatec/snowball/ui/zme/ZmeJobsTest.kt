package com.brivatec.snowball.ui.zme

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.EditText
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.find
import com.brivatec.snowball.requestLines
import com.brivatec.snowball.rest
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zme.activity.ChangePswActivity
import com.brivatec.snowball.ui.zme.activity.ContactCustomerServiceActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.utils.Util
import com.brivatec.snowball.waitUntil
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Me tab: change password, logout. */
@RunWith(RobolectricTestRunner::class)
class ZmeJobsTest {

    private val me = "3301"

    @Before
    fun signedIn() = signIn(me, "13800000301", "雪球小吴")

    // Change password: a phone number that is not 11 digits is refused before anything is sent.
    @Test
    fun changePasswordRefusesAShortPhone() {
        val a = Robolectric.buildActivity(ChangePswActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        a.findViewById<EditText>(R.id.et_phone).setText("1380")
        a.findViewById<View>(R.id.tvCommit).performClick()
        waitUntil("phone toast") { ShadowToast.getTextOfLatestToast() == "手机号输入有误,请重新输入" }
    }

    // Change password: the password typed with a stray space in both fields is set trimmed, as login sends it, and
    // goes in the request's body, in no request line (URL) that proxies and logs keep.
    @Test
    fun changedPasswordIsSetTrimmed() {
        val sent = requestLines()
        val a = Robolectric.buildActivity(ChangePswActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        a.findViewById<EditText>(R.id.et_phone).setText("13800000301")
        a.findViewById<View>(R.id.getCode).performClick()
        waitUntil("session") { ShadowToast.getTextOfLatestToast()?.contains("13800000301") == true }
        a.findViewById<EditText>(R.id.et_code).setText(rest.smsCode("13800000301"))
        a.findViewById<EditText>(R.id.et_old_psw).setText("powder9 ")
        a.findViewById<EditText>(R.id.et_new_psw).setText("powder9 ")
        a.findViewById<View>(R.id.tvCommit).performClick()
        toastShown("修改成功")
        assertEquals(Util.MD5("powder9"), synchronized(rest) { rest.users[me]!!["_pwd"] })
        assertTrue(sent.any { it.contains("userCenter/modifyPwd") })
        assertEquals(emptyList<String>(), sent.filter { it.contains(Util.MD5("powder9")) })
    }

    // Call support: with the call permission granted, one tap on the phone row asks once to confirm the call.
    @Test
    fun supportCallIsConfirmedOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val a = Robolectric.buildActivity(ContactCustomerServiceActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        a.findViewById<View>(R.id.lin_phone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
            .count { it.find("确认拨打雪团儿客服电话：13800000000 吗？", shownOnly = true) != null })
    }

    // Settings, exit, confirm: userCenter/logout answers 200, the user is cleared and login opens.
    @Test
    fun logoutReturnsToLogin() {
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tv_exit).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_sure_btn).performClick()
        waitUntil("login opened") { shadowOf(a).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertNull(SnowApp.instance.mDataRepository.user)
    }

    // Settings, 意见反馈: the feedback screen opens; an empty text is refused, the typed words are sent as this user's.
    @Test
    fun feedbackIsSent() {
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        a.findViewById<View>(R.id.lin_feedback).performClick()
        val f = Robolectric.buildActivity(FeedbackActivity::class.java, started(FeedbackActivity::class.java)).setup().get()
        f.shown("提交").performClick()
        toastShown("请输入反馈内容")
        (f.window.decorView.find("") as EditText).setText("缆车排队太久")
        f.shown("提交").performClick()
        waitUntil("feedback kept") { FeedbackAPI.sent.any { it.key == me && it.value == "缆车排队太久" } }
    }
}
