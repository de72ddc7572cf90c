package com.brivatec.snowball.ui.zme

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.stubs.server.StandIns
import com.brivatec.snowball.ui.zme.activity.ChangePswActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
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

    private val rest get() = StandIns.rest!!
    private val me = "3301"

    @Before
    fun signedIn() {
        StandIns.start()
        synchronized(rest) {
            rest.users[me] = linkedMapOf("id" to 3301, "accountId" to me, "nickName" to "雪球小吴", "phone" to "13800000301", "level" to 1)
            rest.tokens["tok$me"] = me
        }
        SnowApp.instance.mDataRepository.user = UserEntity(accountId = me, token = "tok$me", nickName = "雪球小吴")
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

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
}
