package com.brivatec.snowball.ui.zme

import com.brivatec.snowball.find
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.ui.zme.activity.OrderListActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Jobs 35-42 (zme): orders, blacklist, change password. */
@RunWith(RobolectricTestRunner::class)
class ZmeOrderListTest {

    private val me = "3301"

    @Before
    fun signedIn() {
        signIn(me, "13800000301", "雪球小吴")
        synchronized(rest) {
            rest.users["3302"] = linkedMapOf("id" to 3302, "accountId" to "3302", "nickName" to "拉黑的人", "phone" to "13800000302", "level" to 1)
            rest.blacks.add(me to "3302")
            rest.orders["SO9901"] = linkedMapOf("orderId" to "SO9901", "accountId" to me, "orderStats" to 1, "orderType" to 1,
                "goodsName" to "南山滑雪场门票", "price" to 200.0, "money" to 200.0, "createTime" to System.currentTimeMillis().toString(), "ticketNum" to 1)
        }
    }

    // Orders: the list shows the order order/list answers, with its unpaid state and pay button.
    @Test
    fun orderListShowsTheUnpaidOrder() {
        val a = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        val row = a.shown("南山滑雪场门票").row()
        check(row.find("待付款") != null && row.find("去支付") != null) { "the row lacks its unpaid state or pay button" }
    }
}
