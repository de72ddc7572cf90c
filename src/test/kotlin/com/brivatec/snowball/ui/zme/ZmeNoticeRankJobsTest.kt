package com.brivatec.snowball.ui.zme

import com.brivatec.snowball.rest
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.tap
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zme.activity.AllRankListActivity
import com.brivatec.snowball.ui.zme.activity.DynamicMsgActivity
import com.project.snowballs.snowballs.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Jobs 41-42 (zme): notices, the all-rank list. */
@RunWith(RobolectricTestRunner::class)
class ZmeNoticeRankJobsTest {

    private val me = "4751"

    @Before
    fun signedIn() = signIn(me, "13900004751", "雪球小李")

    private fun skier(id: String, nick: String, km: Double) = synchronized(rest) {
        rest.users[id] = linkedMapOf("id" to id.toInt(), "accountId" to id, "nickName" to nick, "level" to 1)
        rest.tracks.add(linkedMapOf("accountId" to id, "recordDistance" to km * 1000, "speedMax" to 40.0, "createTime" to System.currentTimeMillis()))
    }

    // Job 41: messages tab, dynamic messages: the notice the server holds for the user is listed.
    @Test
    fun dynamicNoticeIsListed() {
        skier("4752", "雪友小韩", 1.0)
        synchronized(rest) { rest.notify(me, "feed", "4752", "雪友小韩 关注了你", mapOf("type" to 0)) }
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        main.tap(R.id.txtTab5)
        main.shown("雪友小韩 关注了你")
        main.tap(R.id.itemView2)
        Robolectric.buildActivity(DynamicMsgActivity::class.java, started(DynamicMsgActivity::class.java)).setup().get().shown("雪友小韩 关注了你")
    }

    // Job 42: the all-rank list shows the top three of ranking/rankingList (three skiers make a whole podium).
    @Test
    fun rankListShowsThePodium() {
        skier("4753", "雪友小马", 9000.0)
        skier("4754", "雪友小牛", 8000.0)
        skier("4755", "雪友小杨", 7000.0)
        val a = Robolectric.buildActivity(AllRankListActivity::class.java).setup().get()
        a.shown("雪友小马"); a.shown("雪友小牛"); a.shown("雪友小杨")
    }
}
