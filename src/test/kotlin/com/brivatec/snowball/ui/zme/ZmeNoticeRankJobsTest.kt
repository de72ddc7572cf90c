package com.brivatec.snowball.ui.zme

import com.brivatec.snowball.rest
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.waitUntil
import android.widget.ListView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zme.activity.AllRankListActivity
import com.brivatec.snowball.ui.zme.activity.DynamicMsgActivity
import com.project.snowballs.snowballs.R
import org.junit.Before
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Me tab: notices, the all-rank list. */
@RunWith(RobolectricTestRunner::class)
class ZmeNoticeRankJobsTest {

    private val me = "4751"

    @Before
    fun signedIn() = signIn(me, "13900004751", "雪球小李")

    private fun skier(id: String, nick: String, km: Double, siteId: Int? = null) = synchronized(rest) {
        rest.users[id] = linkedMapOf("id" to id.toInt(), "accountId" to id, "nickName" to nick, "level" to 1)
        rest.tracks.add(linkedMapOf("accountId" to id, "recordDistance" to km * 1000, "speedMax" to 40.0, "createTime" to System.currentTimeMillis(),
            "siteId" to siteId, "siteName" to "小海坨"))
    }

    // Messages tab, dynamic messages: the notice the server holds for the user is listed.
    @Test
    fun dynamicNoticeIsListed() {
        skier("4752", "雪友小韩", 1.0)
        synchronized(rest) { rest.notify(me, "feed", "4752", "雪友小韩 关注了你", mapOf("type" to 0)) }
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        main.tap(R.id.txtTab5)
        main.shown("雪友小韩 关注了你")
        main.tap(R.id.itemView2)
        val msgs = Robolectric.buildActivity(DynamicMsgActivity::class.java, started(DynamicMsgActivity::class.java)).setup().get()
        msgs.shown("雪友小韩 关注了你")
        msgs.shown(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(synchronized(rest) { rest.messages.last { it["to"] == me }["createTime"] as Long })))
    }

    // The all-rank list shows the top three of ranking/rankingList (three skiers make a whole podium).
    @Test
    fun rankListShowsThePodium() {
        skier("4753", "雪友小马", 9000.0)
        skier("4754", "雪友小牛", 8000.0)
        skier("4755", "雪友小杨", 7000.0)
        val page = Robolectric.buildActivity(AllRankListActivity::class.java).setup()
        val a = page.get()
        a.shown("雪友小马"); a.shown("雪友小牛"); a.shown("雪友小杨")
        a.shown("9000公里")
        page.destroy()   // the other pages' answers may still come: no screen of this test is left to get them
    }

    // A resort the user skied at: its ranking of exactly three skiers fills the podium (the header was
    // filled only for more than three, so it kept the nationwide podium).
    @Test
    fun resortRankOfThreeFillsThePodium() {
        skier("4758", "雪友小高", 9999.0, 47002)
        skier(me, "雪球小李", 3.0, 47001)
        skier("4756", "雪友小周", 2.0, 47001)
        skier("4757", "雪友小吴", 1.0, 47001)
        val page = Robolectric.buildActivity(AllRankListActivity::class.java).setup()
        val a = page.get()
        a.tap(R.id.tvSnowResorts)
        waitUntil("resort list") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow != null }
        val sites = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ListView>(R.id.listview)
        sites.performItemClick(null, 0, 0)
        waitUntil("resort podium") {
            a.findViewById<TextView>(R.id.tvName1).text.toString() == "雪球小李" && a.findViewById<TextView>(R.id.tvName3).text.toString() == "雪友小吴"
        }
        page.destroy()
    }
}
