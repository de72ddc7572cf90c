package com.brivatec.snowball.ui.zsearch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatec.snowball.find
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.signIn
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zlottery.activity.LotteryActivity
import com.brivatec.snowball.ui.widget.TimeNumView
import com.brivatec.snowball.ui.zlottery.fragment.LotteryIngFragment
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class SearchLotteryJobsTest {

    @Before
    fun signedIn() = signIn("3101", "13800003101", "搜索者")

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    // Typing in the snow-site search opens the site results and lists the sites the server finds.
    @Test
    fun snowSearchListsTheSitesTheServerFinds() {
        SearchActivity.SEARCH_TYPE = SearchActivity.SEARCH_SNOW
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edtContent).setText("万龙")
        val root = activity.findViewById<View>(R.id.homeLayout)
        waitUntil("the answer shown") { texts(root).any { it.contains("万龙滑雪场") } }
        assertTrue(texts(root).any { it.contains("万龙滑雪场") })
        assertTrue(texts(root).none { it.contains("南山滑雪场") })
    }

    // Search hub 动态: a search that finds fewer posts than the list held (翠云山 after an empty search) lists them, no crash.
    @Test
    fun feedSearchNarrowsTheList() {
        synchronized(rest) {
            listOf("31001" to "翠云山今天开板", "31002" to "万龙夜场人少").forEach { (id, text) -> rest.feeds[id] = linkedMapOf("feedId" to id.toInt(),
                "accountId" to "3101", "content" to text, "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 0) }
        }
        SearchActivity.SEARCH_TYPE = SearchActivity.SEARCH_DYN
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val root = activity.findViewById<View>(R.id.homeLayout)
        activity.findViewById<EditText>(R.id.edtContent).setText("")
        waitUntil("every post listed") { texts(root).any { it.contains("万龙夜场人少") } }
        activity.findViewById<EditText>(R.id.edtContent).setText("翠云山")
        waitUntil("only the post found") { texts(root).none { it.contains("万龙夜场人少") } }
        assertTrue(texts(root).any { it.contains("翠云山今天开板") })
    }

    // Search hub 动态: an author followed from a listed post still shows as followed when the row is bound again.
    @Test
    fun followedAuthorStaysFollowedWhenTheRowIsBoundAgain() {
        synchronized(rest) {
            rest.users["3150"] = linkedMapOf("id" to 3150, "accountId" to "3150", "nickName" to "雪友小冯", "phone" to "13800003150", "level" to 1)
            rest.feeds["31003"] = linkedMapOf("feedId" to 31003, "accountId" to "3150", "content" to "松花湖雪况很好", "imgUrl" to "",
                "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 0)
        }
        SearchActivity.SEARCH_TYPE = SearchActivity.SEARCH_DYN
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edtContent).setText("松花湖")
        val root = activity.findViewById<View>(R.id.homeLayout)
        waitUntil("the post listed") { root.find("松花湖雪况很好") != null }
        val follow = root.find("松花湖雪况很好")!!.row().findViewById<TextView>(R.id.txtFollow)
        follow.performClick()
        waitUntil("followed") { follow.text.toString() == "已关注" }
        val list = root.find("松花湖雪况很好")!!.row().parent as RecyclerView
        list.adapter!!.notifyDataSetChanged()
        waitUntil("bound again") { !list.hasPendingAdapterUpdates() && !list.isLayoutRequested }
        assertEquals("已关注", root.find("松花湖雪况很好")!!.row().findViewById<TextView>(R.id.txtFollow).text.toString())
    }

    // The lottery screen makes one tab per raffle and shows the running raffle's prize.
    @Test
    fun lotteryShowsTheRunningRafflesPrize() {
        val lottery = Robolectric.buildActivity(LotteryActivity::class.java).setup()
        val root = lottery.get().window.decorView
        waitUntil("the answer shown") { texts(root).any { it.contains("滑雪头盔") } }
        assertTrue(texts(root).any { it.contains("滑雪头盔") })
        // 剩余 counts down from now to the draw (midnight 5 days on), not from the raffle's start
        val left = lottery.get().supportFragmentManager.fragments.filterIsInstance<LotteryIngFragment>().first().requireView().findViewById<TimeNumView>(R.id.timeNumView)
        fun hoursLeft() = (left.day2 * 10 + left.day1) * 24 + left.hour2 * 10 + left.hour1
        waitUntil("the countdown") { hoursLeft() > 0 }
        val drawAt = LocalDate.now().plusDays(5).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals((drawAt - System.currentTimeMillis()) / 3600000.0, hoursLeft().toDouble(), 1.0)
        lottery.destroy()   // other tabs' answers may still come: no screen of this test is left to get them
    }

    // The winner's address form refuses a one-letter name and sends nothing.
    @Test
    fun addressFormRefusesAShortName() {
        val activity = Robolectric.buildActivity(com.brivatec.snowball.ui.zlottery.activity.LotteryHistoryDetailActivity::class.java).setup().get()
        activity.showAddPop()
        shadowOf(Looper.getMainLooper()).idle()
        val content = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        content.findViewById<EditText>(R.id.edtName).setText("王")
        content.findViewById<EditText>(R.id.edtPhone).setText("13800003101")
        content.findViewById<EditText>(R.id.edtAddress).setText("北京")
        content.findViewById<EditText>(R.id.edtNo).setText("100000")
        content.findViewById<View>(R.id.txtRight).performClick()
        assertTrue(ShadowToast.showedToast("填入信息不正确"))
    }

    // Joining the running raffle, with the main tabs open, shows the joined state and no failure toast
    // (the main tabs' unpaid-order check finds nothing unpaid, which is no failure).
    @Test
    fun joiningARaffleShowsNoFailure() {
        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val lottery = Robolectric.buildActivity(LotteryActivity::class.java).setup()
        // the running raffle's page (the finished one beside it in the pager says 参与抽奖 too)
        fun running() = lottery.get().supportFragmentManager.fragments.filterIsInstance<LotteryIngFragment>().firstOrNull()?.view
        waitUntil("the running raffle") { running()?.let { page -> texts(page).any { it.contains("滑雪头盔") } } == true }
        running()!!.find("参与抽奖")!!.performClick()
        waitUntil("the joined state") { running()!!.find("分享获得更多抽奖码，增加中奖率") != null }
        assertFalse(ShadowToast.showedToast("请求失败，请稍后重试"))
        lottery.destroy()
    }
}
