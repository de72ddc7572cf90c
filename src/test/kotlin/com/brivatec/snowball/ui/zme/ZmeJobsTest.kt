package com.brivatec.snowball.ui.zme

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.find
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zme.activity.ChangePswActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.waitUntil
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 35-42 (zme): change password, logout. */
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

    // Job 35: settings, exit, confirm: userCenter/logout answers 200, the user is cleared and login opens.
    @Test
    fun logoutReturnsToLogin() {
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tv_exit).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_sure_btn).performClick()
        waitUntil("login opened") { shadowOf(a).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        assertNull(SnowApp.instance.mDataRepository.user)
    }

    // Job 35: settings, 意见反馈: the feedback screen opens; an empty text is refused, the typed words are sent as this user's.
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
