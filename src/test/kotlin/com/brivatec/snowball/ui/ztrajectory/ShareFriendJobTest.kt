package com.brivatec.snowball.ui.ztrajectory

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.mina.MinaService
import com.brivatec.snowball.stubs.server.StandIns
import com.brivatec.snowball.ui.ztrajectory.activity.SocialFriendActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryRunNewActivity
import com.project.snowballs.snowballs.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 22: the share picker (the socket service runs, as the main tabs start it). */
@RunWith(RobolectricTestRunner::class)
class ShareFriendJobTest {

    private val rest get() = StandIns.rest!!
    private val app get() = RuntimeEnvironment.getApplication() as SnowApp
    private val me = "3101"

    @Before
    fun signedIn() {
        StandIns.start()
        synchronized(rest) {
            rest.users[me] = linkedMapOf("id" to 3101, "accountId" to me, "nickName" to "雪球小赵", "phone" to "13800000101", "level" to 1)
            rest.tokens["tok$me"] = me
        }
        SnowApp.instance.mDataRepository.user = UserEntity(accountId = me, token = "tok$me", nickName = "雪球小赵")
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun View.find(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(text) }.firstOrNull()
        else -> null
    }

    /** The list row a view stands in. */
    private fun View.row(): View = if (parent is RecyclerView) this else (parent as View).row()

    private fun Activity.shown(text: String): TextView {
        waitUntil("\"$text\" shown") { window.decorView.find(text) != null }
        return window.decorView.find(text)!!
    }

    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun started(cls: Class<*>): Intent {
        var found: Intent? = null
        waitUntil(cls.simpleName) {
            while (found == null) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (next.component?.className == cls.name) found = next
            }
            found != null
        }
        return found!!
    }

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
