package com.brivatec.snowball.ui.zgroup

import android.content.Intent
import android.os.Looper
import android.view.View
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.mina.MinaService
import com.brivatec.snowball.rest
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.CreateClubActivity
import com.brivatec.snowball.ui.zgroup.activity.FindClubActivity
import com.brivatec.snowball.ui.zgroup.activity.SnowMapLocationActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 30 (clubs: find, detail, create) and 31 (ski-site detail). */
@RunWith(RobolectricTestRunner::class)
class ZgroupJobsTest {

    private val me = "3201"

    @Before
    fun signedIn() {
        signIn(me, "13800000201", "雪球小周")
        synchronized(rest) {
            rest.clubs["901"] = linkedMapOf("clubId" to "901", "clubName" to "雪友部落", "leaderId" to me, "city" to "北京市",
                "detail" to "周末一起滑", "notice" to "", "createTime" to System.currentTimeMillis().toString())
            rest.clubMembers["901"] = linkedMapOf(me to System.currentTimeMillis())
        }
    }

    // Job 31: the site page shows what snowSite/siteFirstPage answers for the site.
    @Test
    fun siteDetailShowsTheSite() {
        SnowDetailActivity.siteid = "1"
        Robolectric.buildActivity(SnowDetailActivity::class.java).setup().get().shown("南山滑雪场")
    }

    // Job 31: the site page's map says how far the site is from where the phone last reported itself (socket 10000).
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

    // Job 30: the club page shows the club as club/getClubInfo answers.
    @Test
    fun clubDetailShowsTheClub() {
        val intent = Intent().putExtra(ClubDetailActivity.CLUBID, "901").putExtra(ClubDetailActivity.CLUBNAME, "")
        Robolectric.buildActivity(ClubDetailActivity::class.java, intent).setup().get().shown("雪友部落")
    }

    // Job 30: finding clubs lists the clubs club/findClub answers.
    @Test
    fun findClubsListsTheClub() {
        Robolectric.buildActivity(FindClubActivity::class.java).setup().get().shown("雪友部落")
    }

    // Job 30: creating a club without a city is refused before anything is sent.
    @Test
    fun createClubAsksForTheCity() {
        val a = Robolectric.buildActivity(CreateClubActivity::class.java, Intent().putExtra(CreateClubActivity.CLUBID, "")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        a.findViewById<View>(R.id.tvCommit).performClick()
        waitUntil("city toast") { ShadowToast.getTextOfLatestToast() == "请选择所在城市" }
    }
}
