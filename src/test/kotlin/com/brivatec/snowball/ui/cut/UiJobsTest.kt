package com.brivatec.snowball.ui.cut

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.widget.SlidingBanner
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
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

/** Bargain job 48 (ui/cut): a bargain started from the home banner's list, over once bought; a delivery address added on the address screen is listed by the list screen. */
@RunWith(RobolectricTestRunner::class)
class UiJobsTest {

    private val me = "3401"

    @Before
    fun signedIn() = signIn(me, "13800000401", "雪球小周")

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

    // Job 48: the home tab's bargain banner opens the bargain list; a row starts the bargain, whose screen
    // opens with the house's first cut offered for sharing.
    @Test
    fun bargainStartedFromTheHomeBanner() {
        val home = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        // the data file's second banner (h5Url "2"): its page is laid out one width along the pager
        val page = {
            (home.findViewById<SlidingBanner>(R.id.bannerView).getChildAt(0) as? ViewPager)?.let { pager ->
                (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { pager.width > 0 && it.left == pager.width }
            }
        }
        waitUntil("the bargain banner") { page() != null }
        page()!!.performClick()
        val list = Robolectric.buildActivity(CutListActivity::class.java, started(CutListActivity::class.java)).setup().get()
        list.shown("雪峰 滑雪手套").row().performClick()
        val cut = Robolectric.buildActivity(CutingActivity::class.java, started(CutingActivity::class.java)).setup().get()
        cut.shown("雪峰 滑雪手套")
        waitUntil("the first cut offered for sharing") { findInWindows("-¥10.0") != null }
    }

    // Job 48: once a bargain's goods are bought and paid, its screen (from 我的砍价) answers 立即购买 with 砍价活动已结束~, not a second order.
    @Test
    fun boughtBargainIsOver() {
        val list = Robolectric.buildActivity(CutListActivity::class.java).setup().get()
        list.shown("北坡 滑雪服").row().performClick()
        started(CutingActivity::class.java)
        // friends cut it to its top tier (300), and its order was paid
        synchronized(rest) {
            val bu = rest.generic["bargainUser"]!!.last { it["accountId"] == me && it["bargainId"] == "602" }
            rest.generic["bargainCut"]!!.add(linkedMapOf("buId" to bu["buId"], "friendId" to "3402", "bargainPrice" to 250.0, "createTime" to System.currentTimeMillis()))
            rest.orders["SO3401"] = linkedMapOf("orderId" to "SO3401", "accountId" to me, "orderType" to 9, "orderStats" to 1, "buId" to bu["buId"].toString())
        }
        rest.markPaid("SO3401")
        list.tap(R.id.txtMy)
        Robolectric.buildActivity(CutMyActivity::class.java, started(CutMyActivity::class.java)).setup().get().shown("北坡 滑雪服").row().findViewById<View>(R.id.txtCut).performClick()
        val cut = Robolectric.buildActivity(CutingActivity::class.java, started(CutingActivity::class.java)).setup().get()
        waitUntil("its one size picked") { cut.findViewById<TextView>(R.id.txtDataSize).text == "M" }
        cut.tap(R.id.txtRight)
        waitUntil("the over popup") { findInWindows("砍价活动已结束~") != null }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
