package com.brivatec.snowball.ui.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.find
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.rest
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.ui.widget.SlidingBanner
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    // The home tab's recommended feed shows a feed the server holds (feed/findFeed), also beside one whose picture can't be fetched.
    @Test
    fun homeTabShowsTheRecommendedFeed() {
        signIn("3011", "13800003011", "雪球小李")
        synchronized(rest) {
            rest.feeds["9011"] = linkedMapOf("feedId" to 9011, "accountId" to "3011", "content" to "崇礼今天下雪了",
                "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1)
            rest.feeds["9012"] = linkedMapOf("feedId" to 9012, "accountId" to "3011", "content" to "崇礼的雪图",
                "imgUrl" to rest.fileUrl("gone/9012.png"), "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1)
        }
        try {
            Robolectric.buildActivity(MainTabActivity::class.java).setup().get().shown("崇礼今天下雪了")
        } finally {
            synchronized(rest) { rest.feeds.remove("9012") }
        }
    }

    // The home tab's group section shows the groups gathering near the user (userCenter/getFirstPage), not far ones.
    @Test
    fun homeTabShowsTheGroupsNearby() {
        signIn("5102", "13900005102", "雪球团长")
        LocationMan.newInstance().setLatitudeAndLongitude(40.96, 115.41)
        synchronized(rest) {
            listOf("51001" to "周末云顶拼车" to (40.95 to 115.43), "51002" to "北大湖夜滑团" to (43.42 to 126.53)).forEach { (g, at) ->
                rest.groups[g.first] = linkedMapOf("groupId" to g.first, "groupName" to g.second, "creator" to "5102", "groupNum" to "4",
                    "groupLable" to "2", "latitude" to at.first.toString(), "longitude" to at.second.toString(), "endTime" to System.currentTimeMillis() + 86400000L)
                rest.groupMembers[g.first] = mutableListOf("5102")
            }
        }
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        main.shown("周末云顶拼车")
        assertNull(main.window.decorView.find("北大湖夜滑团"))
    }

    // The follow feed of a user who follows no one says there is nothing yet, not that loading failed.
    @Test
    fun followFeedWithNoFollowsIsEmptyNotFailed() {
        signIn("9825", "13900009825", "雪球新人")
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        main.shown("关注").performClick()
        main.shown("暂无数据")
        assertNull(main.window.decorView.find("加载失败", shownOnly = true))
    }

    // The follow feed is asked for with the signed-in user's own token, in the query too.
    @Test
    fun followFeedIsAskedWithTheUsersOwnToken() {
        signIn("9826", "13900009826", "雪球新友")
        val tokens = ArrayList<String>()
        synchronized(rest) { rest.wrap("feed/getUserFansFeed") { r -> if (r.uid == "9826") tokens.add(r.p("token")) } }
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        main.shown("关注").performClick()
        main.shown("暂无数据")
        assertEquals(listOf("tok9826"), synchronized(rest) { tokens.distinct() })
    }

    // The home banners each show a picture of their own, so they can be told apart.
    @Test
    fun homeBannersEachHaveAPictureOfTheirOwn() {
        signIn("3012", "13800003012", "雪球小钱")
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val banners = SnowApp.instance.mDataRepository.getNewHome("3012", "116.322056", "39.89491").blockingFirst().data.banner
        RxAndroidPlugins.reset()
        assertEquals(banners.size, banners.map { URL(it.bannerUrl).readBytes().toList() }.distinct().size)
    }

    // The home banner's wide dot marks the page shown as it turns every 3 s, round past the last page,
    // and still after a pull-down refresh has put in a new pager.
    @Test
    fun homeBannerDotMarksTheShownPage() {
        signIn("3013", "13800003013", "雪球小孙")
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val banner = main.findViewById<SlidingBanner>(R.id.bannerView)
        waitUntil("the banners") { (banner.getChildAt(0) as? ViewPager)?.adapter?.count == 4 }
        fun turnAndCheck() = repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val dots = (banner.getChildAt(1) as ViewGroup).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as ImageView).drawable.intrinsicWidth } }
            assertEquals(listOf((banner.getChildAt(0) as ViewPager).currentItem), dots.indices.filter { dots[it] > dots.minOrNull()!! })
        }
        turnAndCheck()
        val pager = banner.getChildAt(0)
        // the user pulls the banner down a screen's width and lets go
        val t = SystemClock.uptimeMillis()
        (0..10).forEach { main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + it * 16L, if (it == 0) MotionEvent.ACTION_DOWN
            else if (it == 10) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE, banner.width / 2f, banner.height + it * banner.width / 3f, 0)) }
        waitUntil("the refreshed banners") { banner.getChildAt(0) !== pager }
        turnAndCheck()
    }
}
