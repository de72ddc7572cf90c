package com.brivatec.snowball.ui.zgroup

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.rest
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.OrderAddActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Group detail (join, apply), pay to join, and creating car/meal/play groups. */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {

    private val me = "4501"
    private val leader = "4502"

    @Before
    fun signedIn() {
        signIn(me, "13900004501", "雪球小吴")
        synchronized(rest) {
            rest.users[leader] = linkedMapOf("id" to 4502, "accountId" to leader, "nickName" to "团长老郑", "level" to 1)
        }
    }

    private fun group(id: String, name: String, extra: Map<String, Any?>) = synchronized(rest) {
        rest.groups[id] = linkedMapOf<String, Any?>("groupId" to id, "groupName" to name, "groupNum" to 4, "creator" to leader,
            "playTime" to "2026-12-26", "destination" to "南山脚下",
            "endTime" to (System.currentTimeMillis() + 86400000).toString()).also { it.putAll(extra) }
        rest.groupMembers[id] = mutableListOf(leader)
    }

    private fun openDetail(id: String, invite: Boolean): GroupDetailActivity {
        // as the group-invite popup and the share link open it: from the screen on top
        GroupDetailActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), id, invite, "-1")
        return Robolectric.buildActivity(GroupDetailActivity::class.java, started(GroupDetailActivity::class.java)).setup().get()
    }

    private fun GroupDetailActivity.button(text: String) =
        waitUntil("button \"$text\"") { findViewById<TextView>(R.id.txtRight).let { it.isShown && it.text.toString() == text } }

    // An invited user sees the group the server answers, joins it, and the page then offers to leave.
    @Test
    fun invitedUserJoinsTheGroup() {
        group("45001", "周末火锅团", mapOf("groupLable" to 3))
        val a = openDetail("45001", true)
        a.shown("周末火锅团")
        a.button("加入")
        a.tap(R.id.txtRight)
        waitUntil("joined on the server") { synchronized(rest) { me in rest.groupMembers["45001"]!! } }
        a.button("退出")
        a.tap(R.id.txtRight)
        waitUntil("left on the server") { synchronized(rest) { me !in rest.groupMembers["45001"]!! } && a.isFinishing }
    }

    // An invite page opened before another group's page still joins its own group, and shows it after the join.
    @Test
    fun earlierPageJoinsItsOwnGroup() {
        group("45004", "夜场刷道团", mapOf("groupLable" to 3))
        group("45005", "早场晨练团", mapOf("groupLable" to 3))
        val a = openDetail("45004", true)
        a.button("加入")
        openDetail("45005", false).shown("早场晨练团")
        a.tap(R.id.txtRight)
        waitUntil("joined on the server") { synchronized(rest) { me in rest.groupMembers["45004"]!! } }
        a.button("退出")
        a.shown("夜场刷道团")
    }

    // Without an invite the button asks to join; the leader gets the application, and the button waits, also when the page is opened again.
    @Test
    fun uninvitedUserAppliesToJoin() {
        group("45003", "拼车去崇礼", mapOf("groupLable" to 2, "marshalpoint" to "望京"))
        val a = openDetail("45003", false)
        a.shown("望京")
        a.button("申请加入")
        a.tap(R.id.txtRight)
        a.button("审核中")
        synchronized(rest) { check(rest.messages.any { it["to"] == leader && it["from"] == me && it["groupId"] == "45003" }) }
        openDetail("45003", false).button("审核中")
    }

    // Joining a paid snow group goes through the order page (coupons counted) and leaves an unpaid order.
    @Test
    fun paidGroupJoinLeavesAnUnpaidOrder() {
        val site = synchronized(rest) { rest.site("1") }
        group("45002", "南山拼票团", mapOf("groupLable" to 1, "groupType" to 1, "siteId" to "1", "siteInfo" to site, "kicketPrice" to 220.0,
            "discount" to 0.9, "saveMoney" to 22.0, "duration" to 2, "nature" to 1, "ticketName" to "全天票"))
        synchronized(rest) {
            rest.users[me]!!["verify"] = 2
            rest.coupons.add(linkedMapOf("couponId" to "45010", "owner" to me, "state" to 0, "couponMoney" to "10", "couponName" to "立减10元"))
        }
        SnowApp.instance.mDataRepository.user!!.verify = "2"
        val detail = openDetail("45002", false)
        detail.shown("南山拼票团")
        detail.tap(R.id.txtRight)
        val order = Robolectric.buildActivity(OrderAddActivity::class.java, started(OrderAddActivity::class.java)).setup().get()
        order.shown("1张可用")
        order.tap(R.id.txtSubmit)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pop.findViewById<View>(R.id.txtAli).performClick()
        pop.findViewById<View>(R.id.txt_pay).performClick()
        // priced as the page shows it: the 220 ticket at the group's 0.9 (no coupon picked); a member only once paid
        waitUntil("unpaid order") { synchronized(rest) { rest.orders.values.any { it["accountId"] == me && it["groupId"] == "45002" && it["payType"] == "alipay" &&
            it["orderStats"] == 1 && it["money"] == 198.0 } } }
        synchronized(rest) { check(me !in rest.groupMembers["45002"]!!) }
        waitUntil("pay answered unpaid") { order.isFinishing }
    }
}
