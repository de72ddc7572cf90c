package com.brivatec.snowball.ui.cut

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.stubs.server.StandIns
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Bargain job (ui/cut): a delivery address added on the address screen is listed by the list screen. */
@RunWith(RobolectricTestRunner::class)
class UiJobsTest {

    private val rest get() = StandIns.rest!!
    private val me = "3401"

    @Before
    fun signedIn() {
        StandIns.start()
        synchronized(rest) {
            rest.users[me] = linkedMapOf("id" to 3401, "accountId" to me, "nickName" to "雪球小周", "phone" to "13800000401", "level" to 1)
            rest.tokens["tok$me"] = me
        }
        SnowApp.instance.mDataRepository.user = UserEntity(accountId = me, token = "tok$me", nickName = "雪球小周")
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun View.find(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(text) }.firstOrNull()
        else -> null
    }

    private fun Activity.shown(text: String) = waitUntil("\"$text\" shown") { window.decorView.find(text) != null }

    private fun openAddressForm(): AddressActivity {
        AddressActivity.isEdit = false
        AddressActivity.address = null
        return Robolectric.buildActivity(AddressActivity::class.java).setup().get()
    }

    // The form goes out as user/address type 1; the list screen then shows the saved address.
    @Test
    fun addedAddressIsListed() {
        val form = openAddressForm()
        form.findViewById<EditText>(R.id.editName).setText("周一")
        form.findViewById<EditText>(R.id.editPhone).setText("13800000402")
        form.findViewById<TextView>(R.id.editLocation).text = "北京市北京市海淀区"
        form.findViewById<EditText>(R.id.editDetail).setText("中关村大街1号")
        form.findViewById<View>(R.id.txtOk).performClick()
        waitUntil("form closed after saving") { form.isFinishing }
        Robolectric.buildActivity(AddressListActivity::class.java).setup().get().shown("中关村大街1号")
    }

    // A phone number that is not 11 characters is refused before anything is sent.
    @Test
    fun shortPhoneIsRefused() {
        val form = openAddressForm()
        form.findViewById<EditText>(R.id.editName).setText("周一")
        form.findViewById<EditText>(R.id.editPhone).setText("1380")
        form.findViewById<View>(R.id.txtOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast() == "请输入正确的手机号码" && !form.isFinishing)
    }
}
