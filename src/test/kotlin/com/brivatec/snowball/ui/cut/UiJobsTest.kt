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
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.widget.SlidingBanner
import com.brivatec.snowball.ui.zme.activity.CutOrderDetailActivity
import com.brivatec.snowball.waitUntil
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
import java.text.SimpleDateFormat
import java.util.Locale

/** Bargains (ui/cut): a bargain started from the home banner's list, over once bought; a delivery address added on the address screen is listed by the list screen. */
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

    // The home tab's bargain banner opens the bargain list; a row starts the bargain, whose screen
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

    // A bargain's screen that the system recreates after the app's process was killed still shows that bargain.
    @Test
    fun bargainScreenOutlivesTheProcess() {
        Robolectric.buildActivity(CutListActivity::class.java).setup().get().shown("雪峰 滑雪手套").row().performClick()
        val intent = started(CutingActivity::class.java)
        CutingActivity.buId = ""; CutingActivity.bargainId = ""; CutingActivity.guanPrice = 0.0 // a new process
        Robolectric.buildActivity(CutingActivity::class.java, intent).setup().get().shown("雪峰 滑雪手套")
    }

    // Once a bargain's goods are bought and paid, its screen (from 我的砍价) answers 立即购买 with 砍价活动已结束~, not a second order.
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

    // The jacket bargain of a user of its own (with a delivery address), started from the list and cut by a friend to its top tier (300).
    private fun jacketAtTopTier(id: String): Any? {
        signIn(id, "1380000$id", "雪球$id")
        synchronized(rest) { rest.generic.getOrPut("address") { ArrayList() }.add(linkedMapOf("uaId" to id, "accountId" to id, "nickName" to "周一",
            "phone" to "13800000402", "area" to "北京市", "address" to "中关村大街1号", "defFlag" to 1)) }
        Robolectric.buildActivity(CutListActivity::class.java).setup().get().shown("北坡 滑雪服").row().performClick()
        started(CutingActivity::class.java)
        return synchronized(rest) {
            val bu = rest.generic["bargainUser"]!!.last { it["accountId"] == id && it["bargainId"] == "602" }
            rest.generic["bargainCut"]!!.add(linkedMapOf("buId" to bu["buId"], "friendId" to "3402", "bargainPrice" to 250.0, "createTime" to System.currentTimeMillis()))
            bu["buId"]
        }
    }

    // 立即购买 on the bargain's screen, 提交订单, pay by Alipay (the stand-in's user cancels): the order placed.
    private fun orderJacket(buyer: String): String {
        val cut = Robolectric.buildActivity(CutingActivity::class.java).setup().get()
        waitUntil("its one size picked") { cut.findViewById<TextView>(R.id.txtDataSize).text == "M" }
        cut.tap(R.id.txtRight)
        val order = Robolectric.buildActivity(CutOrderActivity::class.java, started(CutOrderActivity::class.java)).setup().get()
        order.shown("北京市 中关村大街1号")
        order.tap(R.id.txtBuy)
        findInWindows("支付宝")!!.performClick()
        ShadowToast.reset()
        findInWindows("确认支付")!!.performClick()
        toastShown("取消支付")
        return synchronized(rest) { rest.orders.values.last { it["accountId"] == buyer }["orderId"].toString() }
    }

    // The order's detail, as Me -> 订单 opens it (the screen reads the order id from its static field).
    private fun detail(orderId: String): CutOrderDetailActivity {
        CutOrderDetailActivity.orderID = orderId
        return Robolectric.buildActivity(CutOrderDetailActivity::class.java).setup().get()
    }

    // A bargain's first order left unpaid and its second paid, the first's 去支付 is refused: a bargain is bought once.
    @Test
    fun paidBargainIsNotPaidAgain() {
        jacketAtTopTier("3406")
        val first = orderJacket("3406")
        rest.markPaid(orderJacket("3406"))
        val d = detail(first)
        d.shown("待支付") // loaded: the layout's button reads 去支付 before its answer sets what it does
        d.shown("去支付").performClick()
        findInWindows("确认支付")!!.performClick()
        toastShown("请求失败，请稍后重试")
    }

    // A bought bargain's detail adds up (999 + 运费 10 - 砍价 300 = 709), and once paid its 完成时间 is when it was paid.
    @Test
    fun boughtBargainDetailAddsUp() {
        jacketAtTopTier("3407")
        val id = orderJacket("3407")
        rest.markPaid(id)
        val d = detail(id)
        d.shown("已完成")
        assertEquals("999.0¥ 支付总额：709.0¥", "${d.findViewById<TextView>(R.id.txtPriceAll).text} ${d.findViewById<TextView>(R.id.txtPrice).text}")
        val done = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(d.findViewById<TextView>(R.id.txtFinish).text.removePrefix("完成时间：").toString())!!
        assertTrue("完成时间 $done is ahead", done.time <= System.currentTimeMillis())
    }

    // A bargain cut to its top tier and not yet bought: its goods tapped in the list open that bargain, not a second one.
    @Test
    fun reachedBargainIsNotStartedAgain() {
        val buId = jacketAtTopTier("3408")
        Robolectric.buildActivity(CutListActivity::class.java).setup().get().shown("北坡 滑雪服").row().performClick()
        started(CutingActivity::class.java)
        assertEquals(buId.toString(), CutingActivity.buId)
    }
}
