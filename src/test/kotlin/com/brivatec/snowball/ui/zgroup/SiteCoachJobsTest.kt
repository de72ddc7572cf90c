package com.brivatec.snowball.ui.zgroup

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brivatec.snowball.find
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.waitUntil
import com.brivatec.snowball.ui.zgroup.activity.AppointmentCoachPageActivity
import com.brivatec.snowball.ui.zgroup.activity.CheckOrderActivity
import com.brivatec.snowball.ui.zgroup.activity.CoachCommentsScreenActivity
import com.brivatec.snowball.ui.zgroup.activity.CoachCommentsScreenDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.CoachTotalActivity
import com.brivatec.snowball.ui.zgroup.activity.DynamicListCountActivity
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity
import com.brivatec.snowball.ui.zgroup.activity.SnowCommentActivity
import com.brivatec.snowball.ui.widget.filter.FilterCoachPop
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zme.activity.StarRatingActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assume.assumeTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Ski-site detail: the site's coaches, a coach's reviews, booking a coach, reviewing the site. */
@RunWith(RobolectricTestRunner::class)
class SiteCoachJobsTest {

    private val me = "5501"
    private val friend = "5502"

    @Before
    fun signedIn() {
        signIn(me, "13900005501", "雪球小郑")
        synchronized(rest) {
            rest.users[friend] = linkedMapOf("id" to 5502, "accountId" to friend, "nickName" to "雪友小冯", "phone" to "13900005502", "level" to 1)
        }
    }

    // the friend picker keeps its pick in a static list: clear it for the tests that run after these
    @After
    fun pickCleared() = PeopleSelectActivity.selectList.clear()

    /** The site page of 南山 (site 1), its coach 李雪峰 shown in the coach grid. */
    private fun sitePage() = Robolectric.buildActivity(SnowDetailActivity::class.java).also { SnowDetailActivity.siteid = "1" }
        .setup().get().also { it.shown("李雪峰") }

    // The site page's 雪场动态 lists what was posted at the site.
    @Test
    fun siteFeedsListed() {
        synchronized(rest) {
            rest.feeds["55031"] = linkedMapOf<String, Any?>("feedId" to 55031, "accountId" to friend, "siteId" to "1", "content" to "南山今天粉雪", "grade" to "5",
                "createTime" to System.currentTimeMillis(), "feedType" to 3)
        }
        sitePage().tap(R.id.tvDynamic)
        Robolectric.buildActivity(DynamicListCountActivity::class.java, started(DynamicListCountActivity::class.java)).setup().get().shown("南山今天粉雪")
    }

    // The site's coaches are listed by their names, and a coach's picture opens the coach's own page.
    @Test
    fun siteCoachesListed() {
        val site = sitePage()
        site.tap(R.id.tvCoach)
        val list = Robolectric.buildActivity(CoachTotalActivity::class.java, started(CoachTotalActivity::class.java)).setup().get()
        list.shown("王晓雯")
        // 李雪峰 has no picture in the data file: both lists show his account's, as his own page does, not the grey stand-in
        for (page in listOf(site, list)) waitUntil("李雪峰's own picture") {
            page.shown("李雪峰").row().findViewById<ImageView>(R.id.ivHead).drawable.let { it is BitmapDrawable && shadowOf(it).createdFromResId != R.mipmap.bg_default } }
        assertNull(list.window.decorView.find("赵长青"))
        // each tab lists its board's coaches only: 双板 李雪峰, 单板 王晓雯
        val tab = { i: Int -> (list.findViewById<ViewPager>(R.id.viewpager).adapter as FragmentPagerItemAdapter).getPage(i)?.view }
        waitUntil("each tab's coach") { tab(0)?.find("李雪峰") != null && tab(1)?.find("王晓雯") != null }
        assertNull(tab(0)!!.find("王晓雯") ?: tab(1)!!.find("李雪峰"))
        // 教练等级 sends the level's name: 初级 leaves no 双板 coach of 南山 (暂无数据 shown), 中级 brings 李雪峰 back
        for ((level, shown) in listOf("初级" to false, "中级" to true)) {
            tab(0)!!.findViewById<View>(R.id.tab_level).performClick()
            waitUntil("level $level") { findInWindows(level) != null }
            val item = findInWindows(level)!!
            var levels = item
            while (levels !is ListView) levels = levels.parent as View
            levels.performItemClick(item, levels.getPositionForView(item), 0)
            waitUntil("李雪峰 at $level") { (tab(0)!!.find("李雪峰", shownOnly = true) != null) == shown && (tab(0)!!.find("暂无数据", shownOnly = true) == null) == shown }
        }
        site.shown("王晓雯").row().findViewById<View>(R.id.ivHead).performClick()
        Robolectric.buildActivity(UserDetailActivity::class.java, started(UserDetailActivity::class.java)).setup().get().shown("单板晓雯")
    }

    // The coach list's filter icon opens the coach filter, its levels those the server answers; the level tapped is the one filtered on.
    @Test
    fun coachFilterOpens() {
        sitePage().tap(R.id.tvCoach)
        val list = Robolectric.buildActivity(CoachTotalActivity::class.java, started(CoachTotalActivity::class.java)).setup().get()
        list.shown("李雪峰")
        waitUntil("the coach filter") { list.tap(R.id.ivSx); (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as? FilterCoachPop)?.isShowing == true }
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as FilterCoachPop
        waitUntil("its levels") { pop.contentView.find("中级") != null }
        pop.contentView.find("中级")!!.row().performClick()
        assertEquals("2", pop.mLevel)
    }

    // A coach's page leads with its 教练档案 tab, the archive's lines from the coach's record (none reads null) and
    // no 去认证, and gives the registration day.
    @Test
    fun coachPageShowsTheArchive() {
        sitePage().shown("李雪峰").row().findViewById<View>(R.id.ivHead).performClick()
        val page = Robolectric.buildActivity(UserDetailActivity::class.java, started(UserDetailActivity::class.java)).setup().get()
        page.shown("教练档案")
        listOf("[中级]", "姓名：李雪峰", "出生年月：1990-03", "民族：汉族", "语种：中文,英语", "雪龄：12年", "教学时长：3000小时", "教学标签：双板,耐心",
            "常驻雪场：南山滑雪场", "2024年11月01日").forEach { page.shown(it) }
        assertNull(page.window.decorView.find("去认证", shownOnly = true)) // a certified coach's archive offers no certification
    }

    /** Stores [by]'s review of coach [coachId], every grade [grade], in place of one with the same [feedId]. */
    private fun review(feedId: String, coachId: String, by: String, content: String, grade: Double, vararg more: Pair<String, Any?>) = synchronized(rest) {
        linkedMapOf<String, Any?>("feedId" to feedId, "coachId" to coachId, "accountId" to by, "content" to content, "imgUrl" to "", "label" to "",
            "apOrder" to "", "grade" to grade, "grade1" to grade, "grade2" to grade, "grade3" to grade, "grade4" to grade, "grade5" to grade,
            "createTime" to System.currentTimeMillis(), "lauds" to ArrayList<String?>(), *more).also { r ->
            rest.generic.getOrPut("coachReview") { ArrayList() }.run { removeIf { it["feedId"] == feedId }; add(r) }
        }
    }

    @Test
    fun coachReviewsShown() {
        review("55001", "701", friend, "教得很耐心", 4.0)
        sitePage().shown("李雪峰").row().findViewById<View>(R.id.tvCommmentCount).performClick()
        val reviews = Robolectric.buildActivity(CoachCommentsScreenActivity::class.java, started(CoachCommentsScreenActivity::class.java)).setup().get()
        reviews.shown("李雪峰的星评")
        reviews.shown("教得很耐心").row().find("雪友小冯")!!
    }

    // A review the user has not liked shows so, and 赞 likes it; its detail shows the coach's reply.
    @Test
    fun coachReviewLikedAndItsReplyShown() {
        review("55002", "702", friend, "换刃讲得清楚", 5.0,
            "coachFeedReplies" to listOf(mapOf("userName" to "王晓雯", "content" to "下次练刻滑", "createTime" to System.currentTimeMillis())))
        sitePage().shown("王晓雯").row().findViewById<View>(R.id.tvCommmentCount).performClick()
        val reviews = Robolectric.buildActivity(CoachCommentsScreenActivity::class.java, started(CoachCommentsScreenActivity::class.java)).setup().get()
        val row = reviews.shown("换刃讲得清楚").row()
        assertEquals("1", row.findViewById<TextView>(R.id.tvReplycount).text.toString())
        row.findViewById<View>(R.id.ivLike).performClick()
        toastShown("点赞成功")
        synchronized(rest) { assertEquals(listOf(me), rest.generic["coachReview"]!!.first { it["feedId"] == "55002" }["lauds"]) }
        row.performClick()
        val detail = Robolectric.buildActivity(CoachCommentsScreenDetailActivity::class.java, started(CoachCommentsScreenDetailActivity::class.java)).setup().get()
        detail.shown("1条教练回复")
        detail.shown("下次练刻滑")
    }

    // 追加评价 on the detail of one's own review adds to that review: no second review, and it is not offered again;
    // of two own reviews of a coach only the one it is kept on (the older) offers it.
    @Test
    fun ownReviewFollowedUpFromItsDetail() {
        val review = review("55004", "701", me, "第一次上刻滑课", 3.0)
        review("55005", "701", me, "第二次上刻滑课", 4.0)
        val count = synchronized(rest) { rest.generic["coachReview"]!!.size }
        sitePage().shown("李雪峰").row().findViewById<View>(R.id.tvCommmentCount).performClick()
        val reviews = Robolectric.buildActivity(CoachCommentsScreenActivity::class.java, started(CoachCommentsScreenActivity::class.java)).setup().get()
        reviews.shown("第二次上刻滑课").row().performClick()
        val newer = Robolectric.buildActivity(CoachCommentsScreenDetailActivity::class.java, started(CoachCommentsScreenDetailActivity::class.java)).setup().get()
        assertEquals(View.GONE, newer.apply { shown("第二次上刻滑课") }.findViewById<View>(R.id.relcomment).visibility)
        reviews.shown("第一次上刻滑课").row().performClick()
        val opened = started(CoachCommentsScreenDetailActivity::class.java)
        Robolectric.buildActivity(CoachCommentsScreenDetailActivity::class.java, Intent(opened)).setup().get().apply { shown("第一次上刻滑课") }.tap(R.id.relcomment)
        val s = Robolectric.buildActivity(StarRatingActivity::class.java, started(StarRatingActivity::class.java)).setup().get()
        s.findViewById<TextView>(R.id.editContent).text = "练了一周好多了"
        s.tap(R.id.ivStar4)
        s.tap(R.id.tvCommit)
        toastShown("发表成功")
        synchronized(rest) { assertEquals(count, rest.generic["coachReview"]!!.size); assertEquals("练了一周好多了", review["addContent"]) }
        val again = Robolectric.buildActivity(CoachCommentsScreenDetailActivity::class.java, opened).setup().get().apply { shown("第一次上刻滑课") }
        assertEquals(View.GONE, again.findViewById<View>(R.id.relcomment).visibility)
    }

    private val tomorrow = Date(System.currentTimeMillis() + 86400000)

    /** 李雪峰's booking page opened from the site page, its calendar showing [day] (of this month) as [state]. */
    private fun bookingPage(day: Date, state: String): Pair<Activity, View> {
        sitePage().shown("李雪峰").row().findViewById<View>(R.id.tvAppointment).performClick()
        val page = Robolectric.buildActivity(AppointmentCoachPageActivity::class.java, started(AppointmentCoachPageActivity::class.java)).setup().get()
        val d = SimpleDateFormat("d", Locale.CHINA).format(day)
        val days = page.findViewById<RecyclerView>(R.id.rv_days)
        waitUntil("day $d $state in the calendar") {
            (0 until days.childCount).any { days.getChildAt(it).find(d) != null && days.getChildAt(it).find(state) != null }
        }
        return page to (0 until days.childCount).map { days.getChildAt(it) }.first { it.find(d) != null }
    }

    /** The booking page with tomorrow picked (today's hours may be past); the calendar shows this month only, so no tomorrow on its last day. */
    private fun bookingForTomorrow(): Activity {
        assumeTrue(SimpleDateFormat("M", Locale.CHINA).format(tomorrow) == SimpleDateFormat("M", Locale.CHINA).format(Date()))
        return bookingPage(tomorrow, "空闲").let { (page, day) -> day.performClick(); page }
    }

    // The days already past are not free: the calendar marks them full (已满).
    @Test
    fun pastDaysAreNotFree() {
        val yesterday = Date(System.currentTimeMillis() - 86400000)
        assumeTrue(SimpleDateFormat("M", Locale.CHINA).format(yesterday) == SimpleDateFormat("M", Locale.CHINA).format(Date()))
        bookingPage(yesterday, "已满")
    }

    // On a phone east of UTC each cell holds its own day's hours: today, before its last lesson hour, is free.
    @Test
    fun todaysCellHoldsTodayEastOfUtc() {
        val zone = TimeZone.getDefault()
        // China time, or Berlin's afternoon in China's evening (when today's hours are over)
        val east = if (Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))[Calendar.HOUR_OF_DAY] < 20) "Asia/Shanghai" else "Europe/Berlin"
        TimeZone.setDefault(TimeZone.getTimeZone(east))
        try { bookingPage(Date(), "空闲") } finally { TimeZone.setDefault(zone) }
    }

    // A day already past (已满) cannot be picked: none of its hours is offered, and 支付 opens no order.
    @Test
    fun pastHoursAreNotBooked() {
        val yesterday = Date(System.currentTimeMillis() - 86400000)
        assumeTrue(SimpleDateFormat("M", Locale.CHINA).format(yesterday) == SimpleDateFormat("M", Locale.CHINA).format(Date()))
        val page = bookingPage(yesterday, "已满").let { (page, day) -> day.performClick(); page }
        assertEquals(0, page.findViewById<RecyclerView>(R.id.recycle_matinee).adapter!!.itemCount)
        page.tap(R.id.tvPAy)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertFalse(generateSequence { app.nextStartedActivity }.any { it.component?.className == CheckOrderActivity::class.java.name })
    }

    @Test
    fun coachBookedForTomorrowsMorning() {
        synchronized(rest) { rest.follows.add(me to friend); rest.follows.add(friend to me) }
        val page = bookingForTomorrow()
        page.shown("09:00-10:00").performClick()
        page.shown("10:00-11:00").performClick()
        page.shown("总价：¥600.0")
        page.tap(R.id.tvPAy)

        val order = Robolectric.buildActivity(CheckOrderActivity::class.java, started(CheckOrderActivity::class.java)).setup().get()
        order.shown("南山滑雪场李雪峰教练预约")
        order.shown("¥600.0元")
        order.shown("日场:09:00-11:00; 共2小时  平日出导")
        order.tap(R.id.tvFriends)
        val picker = Robolectric.buildActivity(PeopleSelectActivity::class.java, started(PeopleSelectActivity::class.java)).setup().get()
        picker.shown("雪友小冯").row().findViewById<View>(R.id.txtStatu).performClick()
        picker.tap(R.id.txtSubmit)
        order.shown("雪友小冯")
        order.tap(R.id.tvPAy)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pop.findViewById<View>(R.id.txtAli).performClick()
        pop.findViewById<View>(R.id.txt_pay).performClick()
        toastShown("取消支付")
        val booked = synchronized(rest) { rest.orders.values.last { it["accountId"] == me && it["orderType"] == 8 } }
        assertEquals("701", booked["coachId"])
        assertEquals(600.0, booked["money"])
        assertEquals(1, booked["orderStats"])
        assertEquals(friend, booked["friendUid"])
        val bean = (booked["beans"] as List<*>).single() as Map<*, *>
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow), bean["date"])
        assertEquals(listOf("09:00-10:00", "10:00-11:00"), bean["time"])
    }

    // A tap on a blank cell before the month's first day is passed over (it threw).
    @Test
    fun blankCellBeforeTheFirstDayTapped() {
        sitePage().shown("李雪峰").row().findViewById<View>(R.id.tvAppointment).performClick()
        val page = Robolectric.buildActivity(AppointmentCoachPageActivity::class.java, started(AppointmentCoachPageActivity::class.java)).setup().get()
        val days = page.findViewById<RecyclerView>(R.id.rv_days)
        waitUntil("the month in the calendar") { days.find("1", shownOnly = true) != null }
        val blank = days.getChildAt(0)
        assumeTrue(blank.findViewById<View>(R.id.txt_center).visibility != View.VISIBLE)
        blank.performClick()
        assertFalse(page.isFinishing)
    }

    // The coach teaches lessons of 2 or 4 hours: one hour picked is refused before the order screen.
    @Test
    fun bookingOfAnHourNoLessonHasIsRefused() {
        val page = bookingForTomorrow()
        page.shown("当前可约2、4小时")
        page.shown("14:00-15:00").performClick()
        page.tap(R.id.tvPAy)
        toastShown("选择时间不合法，无法预约支付")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertFalse(generateSequence { app.nextStartedActivity }.any { it.component?.className == CheckOrderActivity::class.java.name })
    }

    // An hour already booked (已约) can't be tapped to pick it again.
    @Test
    fun bookedHourCanNotBePicked() {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow)
        synchronized(rest) { rest.orders["booked-5501"] = linkedMapOf("orderType" to 8, "coachId" to "701", "orderStats" to 1, "beans" to listOf(mapOf("date" to day, "time" to listOf("15:00-16:00")))) }
        try {
            assertFalse(bookingForTomorrow().shown("15:00-16:00").isClickable)
        } finally {
            synchronized(rest) { rest.orders.remove("booked-5501") }
        }
    }

    // The booking page's month picker runs to the end of this year.
    @Test
    fun monthPickerRunsToTheEndOfThisYear() {
        sitePage().shown("李雪峰").row().findViewById<View>(R.id.tvAppointment).performClick()
        val page = Robolectric.buildActivity(AppointmentCoachPageActivity::class.java, started(AppointmentCoachPageActivity::class.java)).setup().get()
        page.tap(R.id.ivtime)
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        val end = Calendar.getInstance().apply { timeInMillis = picker.maxDate }
        assertEquals(listOf(Calendar.getInstance()[Calendar.YEAR], Calendar.DECEMBER, 31), listOf(end[Calendar.YEAR], end[Calendar.MONTH], end[Calendar.DAY_OF_MONTH]))
    }

    @Test
    fun siteReviewWithoutWordsIsNotSent() {
        sitePage().tap(R.id.txtComment)
        val review = Robolectric.buildActivity(SnowCommentActivity::class.java, started(SnowCommentActivity::class.java)).setup().get()
        val before = synchronized(rest) { rest.feeds.size }
        review.tap(R.id.txtPublish)
        toastShown("评论内容不能为空")
        assertFalse(review.isFinishing)
        assertEquals(before, synchronized(rest) { rest.feeds.size })
    }

    @Test
    fun siteReviewShownOnTheSitePage() {
        val site = sitePage()
        site.tap(R.id.txtComment)
        val review = Robolectric.buildActivity(SnowCommentActivity::class.java, started(SnowCommentActivity::class.java)).setup().get()
        review.findViewById<EditText>(R.id.edtContent).setText("雪道宽，排队短")
        review.tap(R.id.ivStar4)
        review.tap(R.id.txtPublish)
        waitUntil("review sent") { review.isFinishing }
        site.shown("雪道宽，排队短")
        // the page loaded again lists its two tickets once
        assertEquals(2, site.findViewById<android.widget.LinearLayout>(R.id.llTicketContent).childCount)
        val sent = synchronized(rest) { rest.feeds.values.last { it["accountId"] == me } }
        assertEquals("1", sent["siteId"])
        assertEquals("4", sent["grade"])
    }
}
