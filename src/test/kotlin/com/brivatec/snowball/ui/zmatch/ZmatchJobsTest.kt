package com.brivatec.snowball.ui.zmatch

import androidx.fragment.app.FragmentActivity
import com.brivatec.snowball.find
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.ui.activity.MatchActivity
import com.brivatec.snowball.ui.fragment.MatchFragment
import com.brivatec.snowball.ui.zgroup.activity.MatchCommonActivity
import com.brivatec.snowball.ui.zmatch.activity.ClubMatchListActivity
import com.brivatec.snowball.ui.zmatch.activity.MatchListActivity
import com.brivatec.snowball.waitUntil
import com.google.gson.JsonParser
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Match and activity lists, club activities, rankings, match detail and sign-up. */
@RunWith(RobolectricTestRunner::class)
class ZmatchJobsTest {

    private val me = "4801"

    @Before
    fun signedIn() = signIn(me, "13900004801", "赛事小王")

    // The match list opens the match; signing up for a paid match makes an order, and an abandoned Alipay leaves it unpaid.
    @Test
    fun paidMatchSignUpLeavesAnUnpaidOrder() {
        val list = Robolectric.buildActivity(MatchListActivity::class.java).setup().get()
        list.shown("南山公园大回转赛").row().performClick()
        val detail = Robolectric.buildActivity(MatchActivity::class.java, started(MatchActivity::class.java)).setup().get()
        detail.shown("南山公园大回转赛")
        detail.shown("报名中").performClick()
        waitUntil("an order for the match") { synchronized(rest) { rest.orders.values.any { it["accountId"] == me && it["matchId"] == "301" } } }
        waitUntil("the pay popup") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow != null }
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pop.findViewById<android.view.View>(R.id.txtAli).performClick()
        pop.findViewById<android.view.View>(R.id.txt_pay).performClick()
        waitUntil("the cancel toast") { ShadowToast.getTextOfLatestToast() == "取消支付" }
        synchronized(rest) { check(rest.orders.values.single { it["accountId"] == me && it["matchId"] == "301" }["orderStats"] == 1) }
    }

    // A ski site's activities are only those held there; a free one signs up at once, and the server keeps it.
    @Test
    fun siteActivityFreeSignUpIsKept() {
        MatchCommonActivity.start(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "2", "万龙滑雪场")
        val a = Robolectric.buildActivity(MatchCommonActivity::class.java, started(MatchCommonActivity::class.java)).setup().get()
        a.shown("万龙雪友交流日").row().performClick()
        assertNull(a.window.decorView.find("南山公园大回转赛"))
        assertNull(a.window.decorView.find("截止时间：1970-01-01")) // the list's placeholder for the banner row is no row
        val intent = started(MatchActivity::class.java)
        val detail = Robolectric.buildActivity(MatchActivity::class.java, intent).setup().get()
        detail.shown("报名中").performClick()
        detail.shown("已报名")
        Robolectric.buildActivity(MatchActivity::class.java, intent).setup().get().shown("已报名")
    }

    // A club's activities list what the club holds.
    @Test
    fun clubActivitiesListTheClubsMatch() {
        synchronized(rest) {
            rest.ref.getAsJsonArray("matches").add(JsonParser.parseString(
                """{"matchId":48001,"matchName":"粉雪部落夜滑","photoCover":"","matchType":"3","place":"北京 南山滑雪场","matchCost":0.0,
                "clubId":48001,"siteId":1,"matchMaximum":30,"matchUrl":"","startDay":3,"endDay":3}"""))
        }
        ClubMatchListActivity.start(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "48001", "粉雪部落")
        val a = Robolectric.buildActivity(ClubMatchListActivity::class.java, started(ClubMatchListActivity::class.java)).setup().get()
        a.shown("粉雪部落活动")
        a.shown("粉雪部落夜滑")
        assertNull(a.window.decorView.find("南山公园大回转赛"))
    }

    // The rankings show the people and clubs with the longest runs, from the tracks the server holds.
    @Test
    fun rankingsShowTheLeadingSkierAndClub() {
        synchronized(rest) {
            (1..3).forEach { i ->
                val id = "480${i + 1}"
                rest.users[id] = linkedMapOf("id" to id.toInt(), "accountId" to id, "nickName" to "排名$i", "level" to 1)
                rest.tracks.add(linkedMapOf("accountId" to id, "recordDistance" to 900000.0 - i, "speedMax" to 50.0, "siteDrop" to 300.0, "cableCarCount" to 3, "siteId" to 1))
                rest.clubs["4800$i"] = linkedMapOf("clubId" to 48000 + i, "clubName" to "排名部落$i", "photoHead" to "", "leaderId" to id)
                rest.clubMembers["4800$i"] = linkedMapOf(id to 0L)
            }
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MatchFragment.newInstance()).commitNow()
        host.shown("排名1")
        host.shown("排名部落1")
        host.shown("900km") // 899999 m
    }

    // A user with no runs finds their own row in the rankings named and marked 未上榜.
    @Test
    fun rankingsShowTheUserWithNoRuns() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MatchFragment.newInstance()).commitNow()
        host.shown("赛事小王")
        host.shown("未上榜")
    }
}
