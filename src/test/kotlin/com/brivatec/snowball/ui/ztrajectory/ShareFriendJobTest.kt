package com.brivatec.snowball.ui.ztrajectory

import android.view.View
import com.brivatec.snowball.mina.MinaService
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.stubs.server.StandIns
import com.brivatec.snowball.tap
import com.brivatec.snowball.ui.ztrajectory.activity.SocialFriendActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryRunNewActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 22: the share picker (the socket service runs, as the main tabs start it). */
@RunWith(RobolectricTestRunner::class)
class ShareFriendJobTest {

    private val me = "3101"

    @Before
    fun signedIn() = signIn(me, "13800000101", "雪球小赵")

    // Job 22: from the run screen, mutual follows are offered as friends; the pick goes out as a share invite.
    @Test
    fun friendPickedToShareWith() {
        synchronized(rest) {
            rest.users["3102"] = linkedMapOf("id" to 3102, "accountId" to "3102", "nickName" to "雪友小李", "level" to 1)
            rest.follows.add(me to "3102"); rest.follows.add("3102" to me)
        }
        Robolectric.buildService(MinaService::class.java).create()
        waitUntil("socket open") { StandIns.socket!!.received.any { it.messageId == 10000 && it.accountId == me } }
        val run = Robolectric.buildActivity(TrajectoryRunNewActivity::class.java).setup().get()
        SocialFriendActivity.startActivity(run)
        val a = Robolectric.buildActivity(SocialFriendActivity::class.java, started(SocialFriendActivity::class.java)).setup().get()
        a.shown("雪友小李").row().findViewById<View>(R.id.txtStatu).performClick()
        a.tap(R.id.tvJoin)
        waitUntil("invite sent") { StandIns.socket!!.received.any { it.messageId == 10002 && it.accountId == me && it.body.drop(1) == listOf("3102") } }
    }
}
