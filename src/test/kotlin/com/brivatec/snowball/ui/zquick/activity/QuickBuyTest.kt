package com.brivatec.snowball.ui.zquick.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.brivatec.snowball.extension.toTimeYMStr
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.ui.zme.activity.CashSiteVolumeActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Quick ticket buy from a ski site's ticket, priced by the server, paid with Alipay (cancelled). */
@RunWith(RobolectricTestRunner::class)
class QuickBuyTest {

    // The ticket calendar sells today's tickets until 15:30, later the next day's.
    private fun firstBookableDay(): String {
        val c = Calendar.getInstance()
        if (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) >= 15 * 60 + 30) c.add(Calendar.DAY_OF_MONTH, 1)
        return "%02d".format(c.get(Calendar.DAY_OF_MONTH))
    }

    private fun tap(text: String) {
        waitUntil("\"$text\" shown") { findInWindows(text) != null }
        findInWindows(text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFullDayTicketIsPricedAndAnAbandonedAlipayLeavesTheOrderUnpaid() {
        signIn("3405", "13800000405", "雪球小陈") // an account of its own (UiJobsTest's 3401 buys too)
        // As the ski site's ticket popup opens it: the site and its full-day ticket.
        val a = quickBuy()

        a.findViewById<View>(R.id.ivPeople).performClick()             // the user goes too: tick the own row
        a.findViewById<View>(R.id.txtSnowDate).performClick()          // ticket/dateAttribute -> the calendar
        val today = firstBookableDay()
        waitUntil("the calendar") { findInWindows(today) != null }
        (findInWindows(today)!!.parent as View).performClick()
        tap("确定")
        waitUntil("the server's price") { a.findViewById<TextView>(R.id.txtPrice).text.toString() == "360.0" }

        a.findViewById<View>(R.id.txtPay).performClick()
        tap("支付宝")
        tap("确认支付")
        waitUntil("the cancel toast") { ShadowToast.getTextOfLatestToast() == "取消支付" }
        val order = synchronized(rest) { rest.orders.values.single { it["accountId"] == "3405" } }
        assertEquals(1, order["orderStats"])
        assertEquals(360.0, order["money"])
    }

    // Pay tapped once a day is picked but before any ticket is priced (nobody ticked yet) asks for the
    // choices instead of opening the pay popup.
    @Test
    fun payTappedBeforeATicketIsPricedAsksForTheChoices() {
        signIn("3410", "13800000410", "雪球小许")
        val a = quickBuy()
        a.findViewById<View>(R.id.txtSnowDate).performClick()
        val day = firstBookableDay()
        waitUntil("the calendar") { findInWindows(day) != null }
        (findInWindows(day)!!.parent as View).performClick()
        tap("确定")

        a.findViewById<View>(R.id.txtPay).performClick()
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == "请选择地点和日期" }
        assertNull(findInWindows("确认支付"))
    }

    private fun quickBuy(): QuickActivity2 {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickActivity2.start(host, SnowDetailResult.TicketSnowData(siteId = "1", durationType = "2", ticketType = "1", spare1 = "2",
            priceProposal = "360", ticketName = "全天票"), SnowDetailResult.SnowSiteInfo(siteId = 1, siteName = "南山滑雪场"))
        return Robolectric.buildActivity(QuickActivity2::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun month(c: Calendar) = TicketDateResult.TicketDataItem(c.get(Calendar.YEAR).toString(),
        (c.get(Calendar.MONTH) + 1).toString(), arrayListOf(TicketDateResult.TicketData("1", "1", true)))

    // Ticket dates answered with no day at all open the calendar instead of crashing the page.
    @Test
    fun ticketDatesWithNoDayOpenTheCalendar() {
        signIn("3411", "13800000411", "雪球小韩")
        val a = quickBuy()
        a.viewModel.ticketDate.value = arrayListOf(TicketDateResult.TicketDataItem("2026", "12", arrayListOf()))
        waitUntil("the calendar") { findInWindows("确定") != null }
    }

    // The site's date calendar, opened again with dates that lack this month, shows their first month.
    @Test
    fun theDateCalendarOpenedAgainShowsTheNewFirstMonth() {
        signIn("3412", "13800000412", "雪球小邓")
        val a = quickBuy()
        val now = Calendar.getInstance()
        val next = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        a.viewModel.liveDateData.value = arrayListOf(month(now))
        a.viewModel.liveDateData.value = arrayListOf(month(next))
        waitUntil("the next month") { findInWindows(a.toTimeYMStr(next.timeInMillis)) != null }
    }

    // With insurance picked on the page (the higher of the two kinds), the order is charged the price the page shows.
    @Test
    fun insurancePickedOnThePageIsChargedAsShown() {
        signIn("3402", "13800000402", "雪球小罗")
        val a = quickBuy()
        a.findViewById<View>(R.id.ivPeople).performClick()
        a.findViewById<View>(R.id.txtSnowDate).performClick()
        val today = firstBookableDay()
        waitUntil("the calendar") { findInWindows(today) != null }
        (findInWindows(today)!!.parent as View).performClick()
        tap("确定")
        waitUntil("the ticket's price") { a.findViewById<TextView>(R.id.txtPrice).text.toString() == "360.0" }

        a.findViewById<View>(R.id.ivSafeCheck).performClick()
        waitUntil("the price with the first kind") { a.findViewById<TextView>(R.id.txtPrice).text.toString() == "370.0" }
        tap("滑雪意外险(高额)")
        waitUntil("the price with insurance") { a.findViewById<TextView>(R.id.txtPrice).text.toString() == "385.0" }
        a.findViewById<View>(R.id.txtPay).performClick()
        tap("支付宝")
        tap("确认支付")
        waitUntil("the cancel toast") { ShadowToast.getTextOfLatestToast() == "取消支付" }
        val order = synchronized(rest) { rest.orders.values.single { it["accountId"] == "3402" } }
        assertEquals(385.0, order["money"])
    }

    // On the ski site's page, a ticket's 预订 opens the ticket popup, and its 立即预订 the quick buy.
    @Test
    fun aTicketBookedOnTheSitePageOpensTheQuickBuy() {
        signIn("3403", "13800000403", "雪球小周")
        SnowDetailActivity.siteid = "1"
        val page = Robolectric.buildActivity(SnowDetailActivity::class.java).setup()
        var row: View = page.get().shown("全天票")
        while ((row.parent as View).id != R.id.llTicketContent) row = row.parent as View
        row.findViewById<View>(R.id.ivYuding).performClick()
        tap("立即预订")
        started(QuickActivity2::class.java)
        page.pause().stop().destroy()
    }

    // A coupon tapped in the quick-buy page's coupon list is applied: the page shows it and the order carries it.
    @Test
    fun aCouponTappedIsApplied() {
        signIn("3404", "13800000404", "雪球小梁")
        synchronized(rest) { rest.coupons.add(linkedMapOf("couponId" to "34040", "owner" to "3404", "state" to 0, "couponMoney" to "10",
            "couponName" to "立减10元", "couponNumber" to "NEW10", "minSpendAmount" to 100.0)) }
        val a = quickBuy()
        a.findViewById<View>(R.id.ivPeople).performClick()
        a.findViewById<View>(R.id.txtSnowDate).performClick()
        val day = firstBookableDay()
        waitUntil("the calendar") { findInWindows(day) != null }
        (findInWindows(day)!!.parent as View).performClick()
        tap("确定")
        waitUntil("the ticket's price") { a.findViewById<TextView>(R.id.txtPrice).text.toString() == "360.0" }

        a.findViewById<View>(R.id.txtCash).performClick()
        val coupons = Robolectric.buildActivity(CashSiteVolumeActivity::class.java, started(CashSiteVolumeActivity::class.java)).setup().get()
        coupons.shown("立减10元").row().performClick()
        assertTrue(coupons.isFinishing)
        waitUntil("the coupon shown") { a.findViewById<TextView>(R.id.txtCashNum).text.toString() == "-10元" }
        a.findViewById<View>(R.id.txtPay).performClick()
        tap("支付宝")
        tap("确认支付")
        waitUntil("the cancel toast") { ShadowToast.getTextOfLatestToast() == "取消支付" }
        val order = synchronized(rest) { rest.orders.values.single { it["accountId"] == "3404" } }
        assertEquals("34040", order["couponId"])
        assertEquals(350.0, order["money"])
    }
}
