package com.brivatec.snowball.ui.activity

import com.brivatec.snowball.rest
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    // Job 10: the home tab's recommended feed shows a feed the server holds (feed/findFeed).
    @Test
    fun homeTabShowsTheRecommendedFeed() {
        signIn("3011", "13800003011", "雪球小李")
        synchronized(rest) {
            rest.feeds["9011"] = linkedMapOf("feedId" to 9011, "accountId" to "3011", "content" to "崇礼今天下雪了",
                "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1)
        }
        Robolectric.buildActivity(MainTabActivity::class.java).setup().get().shown("崇礼今天下雪了")
    }
}
