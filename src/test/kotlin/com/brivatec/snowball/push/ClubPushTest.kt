package com.brivatec.snowball.push

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.stubs.server.StandIns
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.tencent.android.tpush.XGPushShowedResult
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Job 2: a club push (type 10) shown while the main tabs are open pops up SnowApp.showAskClub; 同意 joins the club. */
@RunWith(RobolectricTestRunner::class)
class ClubPushTest {

    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    // The views of every window: the activity's and the popups'.
    private fun find(text: String): View? {
        fun View.find(): View? = when {
            this is TextView && this.text.toString() == text && isShown -> this
            this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find() }.firstOrNull()
            else -> null
        }
        return ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").reversed()
            .asSequence().mapNotNull { it.find() }.firstOrNull()
    }

    @Test
    fun aClubPushPopsUpAndAgreeingJoinsTheClub() {
        val rest = StandIns.start().let { StandIns.rest!! }
        synchronized(rest) {
            rest.users["3501"] = linkedMapOf("id" to 3501, "accountId" to "3501", "nickName" to "雪球小刘", "phone" to "13800000501", "level" to 1)
            rest.users["3502"] = linkedMapOf("id" to 3502, "accountId" to "3502", "nickName" to "阿强", "phone" to "13800000502", "level" to 1)
            rest.tokens["tok3501"] = "3501"
            rest.clubs["9501"] = linkedMapOf("clubId" to "9501", "clubName" to "南山部落", "leaderId" to "3502")
            rest.clubMembers["9501"] = linkedMapOf("3502" to 0L)
        }
        SnowApp.instance.mDataRepository.user = UserEntity(accountId = "3501", token = "tok3501", nickName = "雪球小刘")
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()

        MessageRecriver().onNotificationShowedResult(main, XGPushShowedResult("阿强邀请你加入南山部落",
            """{"type":10,"accountId":"3502","content":"阿强邀请你加入南山部落","clubName":"南山部落","headImage":"","clubId":"9501","messageId":"1"}"""))
        waitFor("the club popup") { find("阿强邀请你加入南山部落") != null }
        find("同意")!!.performClick()
        waitFor("the agree toast") { ShadowToast.getTextOfLatestToast() == "已经同意" }
        assertTrue(synchronized(rest) { rest.clubMembers["9501"]!!.containsKey("3501") })
    }
}
