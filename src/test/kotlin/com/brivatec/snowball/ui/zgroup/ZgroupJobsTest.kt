package com.brivatec.snowball.ui.zgroup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.brivatec.snowball.find
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.mina.MinaService
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.ui.widget.CityPickerActivity
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.ClubRankV2Activity
import com.brivatec.snowball.ui.zgroup.activity.CreateClubActivity
import com.brivatec.snowball.ui.zgroup.activity.FindClubActivity
import com.brivatec.snowball.ui.zgroup.activity.SnowMapLocationActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Clubs (find, detail, members, create) and the ski-site detail. */
@RunWith(RobolectricTestRunner::class)
class ZgroupJobsTest {

    private val me = "3201"
    private val friend = "3202"

    @Before
    fun signedIn() {
        signIn(me, "13800000201", "雪球小周")
        synchronized(rest) {
            rest.clubs["901"] = linkedMapOf("clubId" to "901", "clubName" to "雪友部落", "leaderId" to me, "city" to "北京市",
                "detail" to "周末一起滑", "notice" to "", "createTime" to System.currentTimeMillis().toString())
            rest.clubMembers["901"] = linkedMapOf(me to System.currentTimeMillis())
        }
    }

    // The site page shows what snowSite/siteFirstPage answers for the site.
    @Test
    fun siteDetailShowsTheSite() {
        SnowDetailActivity.siteid = "1"
        Robolectric.buildActivity(SnowDetailActivity::class.java).setup().get().shown("南山滑雪场")
    }

    // A site with runs of each difficulty shows their shares in the difficulty chart.
    @Test
    fun siteDifficultyChartShown() {
        SnowDetailActivity.siteid = "1"
        val site = Robolectric.buildActivity(SnowDetailActivity::class.java).setup().get()
        site.shown("4条")
        assertTrue("difficulty chart hidden", site.findViewById<View>(R.id.piChart).isShown)
    }

    // The site page's map says how far the site is from where the phone last reported itself (socket 10000).
    @Test
    fun siteMapSaysHowFarTheSiteIs() {
        LocationMan.newInstance().setLatitudeAndLongitude(39.90, 116.40)
        Robolectric.buildService(MinaService::class.java).create()
        waitUntil("position kept") { synchronized(rest) { rest.users[me]!!["latitude"] == "39.9" } }
        LocationMan.newInstance().setLatitudeAndLongitude(0.0, 0.0)
        SnowDetailActivity.siteid = "1"
        val site = Robolectric.buildActivity(SnowDetailActivity::class.java).setup().get()
        site.shown("密云区河南寨镇")
        site.findViewById<View>(R.id.txt_location).performClick()
        Robolectric.buildActivity(SnowMapLocationActivity::class.java, started(SnowMapLocationActivity::class.java)).setup().get().shown("距离你60公里")
    }

    // The club page shows the club as club/getClubInfo answers.
    @Test
    fun clubDetailShowsTheClub() {
        val intent = Intent().putExtra(ClubDetailActivity.CLUBID, "901").putExtra(ClubDetailActivity.CLUBNAME, "")
        Robolectric.buildActivity(ClubDetailActivity::class.java, intent).setup().get().shown("雪友部落")
    }

    // Finding clubs lists the clubs club/findClub answers.
    @Test
    fun findClubsListsTheClub() {
        Robolectric.buildActivity(FindClubActivity::class.java).setup().get().shown("雪友部落")
    }

    // 附近的俱乐部 lists the clubs near the position the app sends (no city picked).
    @Test
    fun nearClubsFoundFromThePosition() {
        LocationMan.newInstance().setLatitudeAndLongitude(39.9, 116.3)
        synchronized(rest) { rest.clubs["901"]!!.putAll(mapOf("latitude" to "39.95", "longitude" to "116.35")) }
        val find = Robolectric.buildActivity(FindClubActivity::class.java).setup().get()
        waitUntil("near club") { find.findViewById<View>(R.id.recycle_near_club).find("雪友部落") != null }
    }

    /** A finger put down and lifted at the middle of the view, through the window as a user's tap goes. */
    private fun touch(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for (e in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, e, at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    // A tap on the word 城市 opens the city picker, whose title bar's 返回 leads back.
    @Test
    fun cityWordOpensThePickerWithAWayBack() {
        val find = Robolectric.buildActivity(FindClubActivity::class.java).setup().get()
        touch(find.shown("城市"))
        val picker = Robolectric.buildActivity(CityPickerActivity::class.java, started(CityPickerActivity::class.java)).setup().get()
        picker.shown("选择城市")
        touch(picker.shown("返回"))
        assertTrue(picker.isFinishing)
    }

    /** The club's members, opened from its page by its chief; 雪友小唐 is a member too. */
    private fun members(): Activity {
        synchronized(rest) {
            rest.users[friend] = linkedMapOf("id" to friend.toInt(), "accountId" to friend, "nickName" to "雪友小唐", "level" to 1)
            rest.clubMembers["901"]!![friend] = System.currentTimeMillis()
        }
        val intent = Intent().putExtra(ClubDetailActivity.CLUBID, "901").putExtra(ClubDetailActivity.CLUBNAME, "")
        val club = Robolectric.buildActivity(ClubDetailActivity::class.java, intent).setup().get()
        club.shown("2人").performClick()
        return club.also { it.shown("雪友小唐") }
    }

    // The members list marks the chief and shows each member's kilometres from their runs.
    @Test
    fun membersShowRoleAndMileage() {
        synchronized(rest) { rest.tracks.add(linkedMapOf("accountId" to me, "recordDistance" to 1230.0, "createTime" to System.currentTimeMillis())) }
        val row = members().shown("雪球小周").row()
        assertNotNull(row.find("创建者"))
        assertNotNull(row.find("1.23公里"))
    }

    // The club ranking (俱乐部排行, which asks for page 1 first) puts a club on its podium.
    @Test
    fun clubRankingListsTheClubs() {
        val rank = Robolectric.buildActivity(ClubRankV2Activity::class.java).setup().get()
        waitUntil("a club on the podium") {
            synchronized(rest) { rest.clubs.values.any { it["clubName"] == rank.findViewById<TextView>(R.id.tvName1).text.toString() } }
        }
    }

    // The chief long-presses a member and makes them a manager.
    @Test
    fun chiefMakesAMemberManager() {
        val club = members()
        club.shown("雪友小唐").row().performLongClick()
        findInWindows("任命管理员")!!.performClick()
        waitUntil("manager marked") { club.window.decorView.find("雪友小唐")?.row()?.find("管理员") != null }
    }

    // The chief long-presses a member and removes them from the club.
    @Test
    fun chiefRemovesAMember() {
        val club = members()
        club.shown("雪友小唐").row().performLongClick()
        findInWindows("移出俱乐部")!!.performClick()
        waitUntil("member gone") { club.window.decorView.find("雪友小唐") == null }
        assertFalse(synchronized(rest) { rest.clubMembers["901"]!!.containsKey(friend) })
    }

    // Creating a club without a city is refused before anything is sent.
    @Test
    fun createClubAsksForTheCity() {
        val a = Robolectric.buildActivity(CreateClubActivity::class.java, Intent().putExtra(CreateClubActivity.CLUBID, "")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        a.findViewById<View>(R.id.tvCommit).performClick()
        waitUntil("city toast") { ShadowToast.getTextOfLatestToast() == "请选择所在城市" }
    }
}
