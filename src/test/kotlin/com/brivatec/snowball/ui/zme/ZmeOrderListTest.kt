package com.brivatec.snowball.ui.zme

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.stubs.server.StandIns
import com.brivatec.snowball.ui.zme.activity.BlackListActivity
import com.brivatec.snowball.ui.zme.activity.OrderListActivity
import com.project.snowballs.snowballs.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 35-42 (zme): orders, blacklist, change password. */
@RunWith(RobolectricTestRunner::class)
class ZmeOrderListTest {

    private val rest get() = StandIns.rest!!
    private val me = "3301"

    @Before
    fun signedIn() {
        StandIns.start()
        synchronized(rest) {
            rest.users[me] = linkedMapOf("id" to 3301, "accountId" to me, "nickName" to "雪球小吴", "phone" to "13800000301", "level" to 1)
            rest.users["3302"] = linkedMapOf("id" to 3302, "accountId" to "3302", "nickName" to "拉黑的人", "phone" to "13800000302", "level" to 1)
            rest.tokens["tok$me"] = me
            rest.blacks.add(me to "3302")
            rest.orders["SO9901"] = linkedMapOf("orderId" to "SO9901", "accountId" to me, "orderStats" to 1, "orderType" to 1,
                "goodsName" to "南山滑雪场门票", "price" to 200.0, "money" to 200.0, "createTime" to System.currentTimeMillis().toString(), "ticketNum" to 1)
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

    private fun View.find(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(text) }.firstOrNull()
        else -> null
    }

    private fun Activity.shown(text: String) = waitUntil("\"$text\" shown") { window.decorView.find(text) != null }

    // Orders: the list shows the order order/list answers, with its unpaid state and pay button.
    @Test
    fun orderListShowsTheUnpaidOrder() {
        val a = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        a.shown("南山滑雪场门票")
        a.shown("待付款")
        a.shown("去支付")
    }
}
