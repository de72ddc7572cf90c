package com.brivatec.snowball.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.stubs.server.StandIns
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    private fun View.has(text: String): Boolean =
        (this is TextView && this.text.toString() == text) ||
            (this is ViewGroup && (0 until childCount).any { getChildAt(it).has(text) })

    // Job 10: the home tab's recommended feed shows a feed the server holds (feed/findFeed).
    @Test
    fun homeTabShowsTheRecommendedFeed() {
        StandIns.start()
        val rest = StandIns.rest!!
        synchronized(rest) {
            rest.users["3011"] = linkedMapOf("id" to 3011, "accountId" to "3011", "nickName" to "雪球小李", "level" to 1)
            rest.tokens["tok3011"] = "3011"
            rest.feeds["9011"] = linkedMapOf("feedId" to 9011, "accountId" to "3011", "content" to "崇礼今天下雪了",
                "imgUrl" to "", "createTime" to System.currentTimeMillis(), "state" to 1, "publishType" to 1)
        }
        SnowApp.instance.mDataRepository.user = UserEntity(accountId = "3011", token = "tok3011", nickName = "雪球小李")
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 15000
        while (!activity.window.decorView.has("崇礼今天下雪了")) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "the feed never showed" }
            Thread.sleep(20)
        }
    }
}
