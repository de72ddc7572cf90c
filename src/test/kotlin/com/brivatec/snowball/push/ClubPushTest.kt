package com.brivatec.snowball.push

import android.content.Intent
import android.net.Uri
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.rest
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.zgroup.activity.ClubMembersApplyListActivity
import com.brivatec.snowball.waitUntil
import com.tencent.android.tpush.XGPushShowedResult
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Club popups on the main tabs: a club push (type 10) asks, 同意 joins the club; a club invite link shows the invite. */
@RunWith(RobolectricTestRunner::class)
class ClubPushTest {

    @Test
    fun aClubPushPopsUpAndAgreeingJoinsTheClub() {
        signIn("3501", "13800000501", "雪球小刘")
        synchronized(rest) {
            rest.users["3502"] = linkedMapOf("id" to 3502, "accountId" to "3502", "nickName" to "阿强", "phone" to "13800000502", "level" to 1)
            rest.clubs["9501"] = linkedMapOf("clubId" to "9501", "clubName" to "南山部落", "leaderId" to "3502")
            rest.clubMembers["9501"] = linkedMapOf("3502" to 0L)
        }
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()

        // The push SDK is skipped: the receiver gets the showed result directly, with the JSON
        // payload it would carry.
        MessageRecriver().onNotificationShowedResult(main, XGPushShowedResult("阿强邀请你加入南山部落",
            """{"type":10,"accountId":"3502","content":"阿强邀请你加入南山部落","clubName":"南山部落","headImage":"","clubId":"9501","messageId":"1"}"""))
        // The popup has a window of its own, so the search covers every window, not only the
        // activity's.
        waitUntil("the club popup") { findInWindows("阿强邀请你加入南山部落") != null }
        findInWindows("同意")!!.performClick()
        waitUntil("the agree toast") { ShadowToast.getTextOfLatestToast() == "已经同意" }
        assertTrue(synchronized(rest) { rest.clubMembers["9501"]!!.containsKey("3501") })
    }

    // A club invite link opened while the main tabs already run shows the invite popup, as at launch.
    @Test
    fun aClubInviteLinkOpenedWhileRunningShowsTheInvite() {
        signIn("3501", "13800000501", "雪球小刘")
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        // The content is a query parameter, so it is encoded before it goes in the link.
        main.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("clubinvite://club?clubId=9502&uid=3502&clubImg=&content=" + Uri.encode("阿强邀请你加入北山部落"))))
        waitUntil("the invite popup") { findInWindows("阿强邀请你加入北山部落") != null }
        findInWindows("去处理")!!.performClick()
        started(ClubMembersApplyListActivity::class.java)
    }
}
