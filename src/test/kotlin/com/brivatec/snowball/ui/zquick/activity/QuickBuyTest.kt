package com.brivatec.snowball.ui.zquick.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.stubs.server.StandIns
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.util.Calendar

/** Job 43: quick ticket buy from a ski site's ticket, priced by the server, paid with Alipay (cancelled). */
@RunWith(RobolectricTestRunner::class)
class QuickBuyTest {

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    // The views of every window: the activity's and the popups'.
    private fun find(text: String): View? {
        fun View.find(): View? = when {
            this is TextView && this.text.toString() == text && isShown -> this
            this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find() }.firstOrNull()
            else -> null
        }
        return ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").reversed()
            .asSequence().mapNotNull { it.find() }.firstOrNull()
    }

    private fun tap(text: String) {
        waitFor("\"$text\" shown") { find(text) != null }
        find(text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFullDayTicketIsPricedAndAnAbandonedAlipayLeavesTheOrderUnpaid() {
        val rest = StandIns.start().let { StandIns.rest!! }
        synchronized(rest) {
            rest.users["3401"] = linkedMapOf("id" to 3401, "accountId" to "3401", "nickName" to "雪球小陈", "phone" to "13800000401", "level" to 1)
            rest.tokens["tok3401"] = "3401"
        }
        SnowApp.instance.mDataRepository.user = UserEntity(accountId = "3401", token = "tok3401", nickName = "雪球小陈")
        // As the ski site's ticket popup opens it: the site and its full-day ticket.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        QuickActivity2.start(host, SnowDetailResult.TicketSnowData(siteId = "1", durationType = "2", ticketType = "1", spare1 = "2",
            priceProposal = "360", ticketName = "全天票"), SnowDetailResult.SnowSiteInfo(siteId = 1, siteName = "南山滑雪场"))
        val a = Robolectric.buildActivity(QuickActivity2::class.java, shadowOf(host).nextStartedActivity).setup().get()

        a.findViewById<View>(R.id.ivPeople).performClick()             // the user goes too: tick the own row
        a.findViewById<View>(R.id.txtSnowDate).performClick()          // ticket/dateAttribute -> the calendar
        val today = "%02d".format(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        waitFor("the calendar") { find(today) != null }
        (find(today)!!.parent as View).performClick()
        tap("确定")
        waitFor("the server's price") { a.findViewById<TextView>(R.id.txtPrice).text.toString() == "360.0" }

        a.findViewById<View>(R.id.txtPay).performClick()
        tap("支付宝")
        tap("确认支付")
        waitFor("the cancel toast") { ShadowToast.getTextOfLatestToast() == "取消支付" }
        val order = synchronized(rest) { rest.orders.values.single { it["accountId"] == "3401" } }
        assertEquals(1, order["orderStats"])
        assertEquals(360.0, order["money"])
    }
}
