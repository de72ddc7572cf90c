package com.brivatec.snowball.ui.zgroup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.stubs.server.StandIns
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.CreateClubActivity
import com.brivatec.snowball.ui.zgroup.activity.FindClubActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.project.snowballs.snowballs.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs 30 (clubs: find, detail, create) and 31 (ski-site detail). */
@RunWith(RobolectricTestRunner::class)
class ZgroupJobsTest {

    private val rest get() = StandIns.rest!!
    private val me = "3201"

    @Before
    fun signedIn() {
        StandIns.start()
        synchronized(rest) {
            rest.users[me] = linkedMapOf("id" to 3201, "accountId" to me, "nickName" to "雪球小周", "phone" to "13800000201", "level" to 1)
            rest.tokens["tok$me"] = me
            rest.clubs["901"] = linkedMapOf("clubId" to "901", "clubName" to "雪友部落", "leaderId" to me, "city" to "北京市",
                "detail" to "周末一起滑", "notice" to "", "createTime" to System.currentTimeMillis().toString())
            rest.clubMembers["901"] = linkedMapOf(me to System.currentTimeMillis())
        }
        SnowApp.instance.mDataRepository.user = UserEntity(accountId = me, token = "tok$me", nickName = "雪球小周")
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            // the clock moves too, so posted frames (layout of list rows) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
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

    // Job 31: the site page shows what snowSite/siteFirstPage answers for the site.
    @Test
    fun siteDetailShowsTheSite() {
        SnowDetailActivity.siteid = "1"
        Robolectric.buildActivity(SnowDetailActivity::class.java).setup().get().shown("南山滑雪场")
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
