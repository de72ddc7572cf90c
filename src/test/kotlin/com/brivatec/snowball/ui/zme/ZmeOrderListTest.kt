package com.brivatec.snowball.ui.zme

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.brivatec.snowball.find
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.started
import com.brivatec.snowball.stubs.server.midnight
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.ui.zme.activity.CoachOrderDetailActivity
import com.brivatec.snowball.ui.zme.activity.MatchOrderDetailActivity
import com.brivatec.snowball.ui.zme.activity.StarRatingActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.brivatec.snowball.ui.zme.activity.OrderListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Me tab: orders, blacklist, change password. */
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

    // Orders opened on a tab (the unpaid-order reminder's 去支付 asks for tab 2) open on that tab.
    @Test
    fun ordersOpenOnTheTabAsked() {
        try {
            OrderListActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get(), 2)
            val a = Robolectric.buildActivity(OrderListActivity::class.java, started(OrderListActivity::class.java)).setup().get()
            check(a.findViewById<ViewPager>(R.id.orderViewPager).currentItem == 2) { "the orders open on another tab" }
        } finally {
            OrderListActivity.index = 0
        }
    }

    // A paid bargain (goods) order's row keeps 删除订单 and 查看物流, and offers no ticket's 取票码;
    // 删除订单, confirmed, takes the row off the list, and the order stays paid.
    @Test
    fun aPaidGoodsOrderOffersNoTicketCode() {
        signIn("3305", "13800000305", "砍价的小吴")
        synchronized(rest) {
            rest.orders["SO9905"] = linkedMapOf("orderId" to "SO9905", "accountId" to "3305", "orderStats" to 2, "orderType" to 9, "goodsName" to "滑雪头盔",
                "color" to "黑", "size" to "M", "count" to 1, "price" to 699.0, "money" to 699.0, "createTime" to System.currentTimeMillis().toString())
        }
        val a = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        val row = a.shown("滑雪头盔").row()
        check(row.find("删除订单", true) != null && row.find("查看物流", true) != null && row.find("取票码", true) == null) { "the goods row's buttons are wrong" }
        row.find("删除订单", true)!!.performClick()
        waitUntil("the confirm dialog") { findInWindows("确认") != null }
        findInWindows("确认")!!.performClick()
        waitUntil("the row gone") { a.window.decorView.find("滑雪头盔") == null }
        synchronized(rest) { check(rest.orders["SO9905"]!!["orderStats"] == 2) { "the deleted order is no longer paid" } }
    }

    // A paid lesson with the data file's coach 701 (李雪峰) for a learner, its two hours yesterday (so it is over).
    private val lessonDay = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis() - 86400000L))
    private val learner = "3303"
    private val coach get() = rest.refList("coaches").first { it["coachId"].toString() == "701" }["coachName"]
    private fun lesson() = synchronized(rest) {
        signIn(learner, "13800000303", "学滑雪的小吴")
        rest.generic.getOrPut("learner") { ArrayList() }.add(linkedMapOf("slId" to "33011", "accountId" to learner, "name" to "小学员", "phone" to "13800000311", "type" to 1))
        rest.orders["SO9902"] = linkedMapOf("orderId" to "SO9902", "accountId" to learner, "orderStats" to 2, "state" to 1, "orderType" to 8,
            "goodsName" to "$coach 教练预约", "price" to 600.0, "money" to 600.0, "createTime" to System.currentTimeMillis().toString(), "ticketNum" to 1,
            "coachId" to "701", "coachName" to coach, "siteId" to "1", "slId" to "33011,", "friendUid" to "", "count" to 1, "reviewStatus" to 0,
            "beans" to listOf(mapOf("date" to lessonDay, "dateType" to 0.0, "price" to 600.0, "time" to listOf("09:00-10:00", "10:00-11:00"))))
    }

    private fun lessonDetail(): CoachOrderDetailActivity {
        lesson()
        Robolectric.buildActivity(OrderListActivity::class.java).setup().get().shown("李雪峰").row().performClick()
        return Robolectric.buildActivity(CoachOrderDetailActivity::class.java, started(CoachOrderDetailActivity::class.java)).setup().get()
    }

    // A coach lesson's row shows its unit price (it showed ￥0.0).
    @Test
    fun aLessonRowShowsItsUnitPrice() {
        lesson()
        val row = Robolectric.buildActivity(OrderListActivity::class.java).setup().get().shown("李雪峰").row()
        check(row.find("￥600.0") != null) { "the row lacks the lesson's price" }
    }

    // The lesson's detail shows its day and hours and its learner.
    @Test
    fun aLessonDetailShowsItsDayAndLearner() {
        val d = lessonDetail()
        d.shown(lessonDay)
        d.shown("小学员  13800000311  成人")
    }

    // A lesson that is over offers 去评论 in its detail, whose screen names the coach (教练 once) and heads with the coach's name, grade
    // and site, and the review is taken.
    @Test
    fun aFinishedLessonIsReviewed() {
        lessonDetail().shown("去评论").performClick()
        val s = Robolectric.buildActivity(StarRatingActivity::class.java, started(StarRatingActivity::class.java)).setup().get()
        s.shown("李雪峰教练")
        listOf("李雪峰", "南山滑雪场").forEach { s.shown(it) }
        check(s.findViewById<TextView>(R.id.coachFractions).text.matches(Regex("\\d\\.\\d 分"))) { "no grade in the coach header" }
        s.findViewById<TextView>(R.id.editContent).text = "教得很耐心"
        s.findViewById<TextView>(R.id.tvCommit).performClick()
        toastShown("发表成功")
        synchronized(rest) { check(rest.orders["SO9902"]!!["reviewStatus"] == 1) }
    }

    // The lesson detail's 联系教练 puts the coach's number, as the order gives it, in the dialer.
    @Test
    fun aLessonDetailDialsTheCoach() {
        lesson()
        synchronized(rest) { rest.orders["SO9902"]!!["telphone"] = "13700000701" }
        Robolectric.buildActivity(OrderListActivity::class.java).setup().get().shown("李雪峰").row().performClick()
        val d = Robolectric.buildActivity(CoachOrderDetailActivity::class.java, started(CoachOrderDetailActivity::class.java)).setup().get()
        d.shown(lessonDay)
        d.tap(R.id.txtPhoneCoach)
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:13700000701", dial.action to dial.data.toString())
    }

    // The review screen's 联系教练 puts the coach's number in the dialer (a direct call needs a permission the app does
    // not hold); the screen offers the coach's labels, and the ones tapped go with the review, one by comma from the next.
    @Test
    fun aReviewTakesTheLabelsTapped() {
        lesson()
        // an order of its own: SO9902 may be reviewed already (aFinishedLessonIsReviewed)
        synchronized(rest) { rest.orders["SO9906"] = LinkedHashMap(rest.orders.remove("SO9902")!!).apply { put("orderId", "SO9906") } }
        Robolectric.buildActivity(OrderListActivity::class.java).setup().get().shown("李雪峰").row().performClick()
        Robolectric.buildActivity(CoachOrderDetailActivity::class.java, started(CoachOrderDetailActivity::class.java)).setup().get().shown("去评论").performClick()
        val s = Robolectric.buildActivity(StarRatingActivity::class.java, started(StarRatingActivity::class.java)).setup().get()
        s.shown("南山滑雪场")
        s.tap(R.id.tvContactCoach)
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:13700000701", dial.action to dial.data.toString())
        s.shown("+耐心").row().performClick()
        s.shown("+专业").row().performClick()
        s.tap(R.id.tvCommit)
        toastShown("发表成功")
        synchronized(rest) { assertEquals("耐心,专业", rest.generic["coachReview"]!!.last()["label"]) }
    }

    // A reviewed lesson offers 追评 in its detail, and the follow-up is kept on the lesson's review.
    @Test
    fun aReviewedLessonTakesAFollowUp() {
        lesson()
        val review = linkedMapOf<String, Any?>("feedId" to "33041", "coachId" to "701", "accountId" to learner, "content" to "教得很耐心",
            "apOrder" to "SO9904", "imgUrl" to "", "label" to "", "grade" to 5.0, "grade1" to 5.0, "grade2" to 5.0, "grade3" to 5.0, "grade4" to 5.0,
            "grade5" to 5.0, "createTime" to System.currentTimeMillis(), "lauds" to ArrayList<String?>()) // as coach/coachComment stores a review
        synchronized(rest) {
            rest.orders["SO9904"] = LinkedHashMap(rest.orders.remove("SO9902")!!).apply { put("orderId", "SO9904"); put("reviewStatus", 1) }
            rest.generic.getOrPut("coachReview") { ArrayList() }.add(review)
        }
        Robolectric.buildActivity(OrderListActivity::class.java).setup().get().shown("李雪峰").row().performClick()
        Robolectric.buildActivity(CoachOrderDetailActivity::class.java, started(CoachOrderDetailActivity::class.java)).setup().get().shown("追评").performClick()
        val s = Robolectric.buildActivity(StarRatingActivity::class.java, started(StarRatingActivity::class.java)).setup().get()
        s.findViewById<TextView>(R.id.editContent).text = "一周后动作都还记得"
        s.findViewById<TextView>(R.id.tvCommit).performClick()
        toastShown("发表成功")
        synchronized(rest) { check(review["addContent"] == "一周后动作都还记得" && rest.orders["SO9904"]!!["reviewStatus"] == 2) }
    }

    // A match signed up for and left unpaid: its detail shows the match's days, place and the one signed up, and the hour left to pay.
    @Test
    fun aMatchOrderDetailShowsTheMatch() {
        signIn("3304", "13800000304", "参赛的小吴")
        SnowApp.instance.mDataRepository.postMatch("301", 1).subscribe()
        waitUntil("the match order") { synchronized(rest) { rest.orders.values.any { it["accountId"] == "3304" } } }
        Robolectric.buildActivity(OrderListActivity::class.java).setup().get().shown("南山公园大回转赛").row().performClick()
        val m = Robolectric.buildActivity(MatchOrderDetailActivity::class.java, started(MatchOrderDetailActivity::class.java)).setup().get()
        m.shown("参与者：参赛的小吴")
        m.shown("活动地点：北京 南山滑雪场")
        val f = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        m.shown("活动时间：${f.format(Date(midnight(System.currentTimeMillis(), 7)))}至${f.format(Date(midnight(System.currentTimeMillis(), 8)))}")
        waitUntil("an hour to pay") { m.findViewById<TextView>(R.id.txtStateTime).text.startsWith("00:5") }
    }
}
