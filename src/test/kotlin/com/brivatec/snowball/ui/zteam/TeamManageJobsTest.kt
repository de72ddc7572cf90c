package com.brivatec.snowball.ui.zteam

import android.app.Activity
import android.view.View
import android.widget.Button
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.find
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.CSCodeFactory
import com.brivatec.snowball.mina.MinaService
import com.brivatec.snowball.mina.S2CResponseVO
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.stubs.server.StandIns
import com.brivatec.snowball.tap
import com.brivatec.snowball.toastShown
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosHelpActivity
import com.brivatec.snowball.waitUntil
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import org.apache.mina.core.service.IoHandlerAdapter
import org.apache.mina.core.session.IoSession
import org.apache.mina.filter.codec.ProtocolCodecFilter
import org.apache.mina.transport.socket.nio.NioSocketConnector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** An SOS heard and managing a team (over the socket stand-in, as the main tabs start it). */
@RunWith(RobolectricTestRunner::class)
class TeamManageJobsTest {

    private val me = "5604"

    @Before
    fun signedIn() = signIn(me, "13900005604", "领队小林")

    private fun person(id: String, nick: String) = synchronized(rest) {
        rest.users[id] = linkedMapOf("id" to id.toInt(), "accountId" to id, "nickName" to nick, "level" to 1)
    }

    /** Another user's phone on the socket. */
    private fun phone(): IoSession {
        val c = NioSocketConnector()
        c.filterChain.addLast("codec", ProtocolCodecFilter(CSCodeFactory(false)))
        c.handler = IoHandlerAdapter()
        return c.connect(InetSocketAddress("127.0.0.1", StandIns.socket!!.port)).awaitUninterruptibly().session
    }

    /** Another member's phone: joins the team room on the socket. */
    private fun joins(id: String, room: String): IoSession = phone().also { send(it, id, 10008, room) }

    private fun send(s: IoSession, id: String, message: Int, vararg body: String) {
        s.write(C2SRequestVO().apply { accountId = id.toInt(); messageId = message; messageTime = System.currentTimeMillis(); this.body = arrayOf(*body) })
    }

    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

    // The leader removes one member (the socket hears it) and hands the lead to the other (the server
    // keeps it); the settings then show him as a plain member.
    @Test
    fun leaderRemovesAMemberAndHandsOverTheLead() {
        person("5605", "队员阿东"); person("5606", "队员阿西")
        Robolectric.buildService(MinaService::class.java).create()
        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        TeamCreateActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get())
        open(TeamCreateActivity::class.java).tap(R.id.btnCreate)
        val home = open(TeamHomeActivity::class.java)
        val team = SnowApp.instance.roomId!!
        joins("5605", team); joins("5606", team)
        waitUntil("three members") { SnowApp.instance.roomMembers.size == 3 }
        home.tap(R.id.ivSet)
        val set = open(TeamSetActivity::class.java)
        set.tap(R.id.txtRemove)
        val remove = open(TeamRemoveActivity::class.java)
        remove.shown("队员阿东").row().findViewById<View>(R.id.ivCheck).performClick()
        remove.tap(R.id.txtOk)
        waitUntil("removal sent") { StandIns.socket!!.received.any { it.messageId == 10009 && it.body == listOf(team, "5605") } }
        toastShown("踢人成功")
        waitUntil("two members") { SnowApp.instance.roomMembers.size == 2 }
        set.tap(R.id.txtChange)
        val change = open(TeamChangeActivity::class.java)
        change.shown("队员阿西").row().findViewById<View>(R.id.ivCheck).performClick()
        assertNull(change.window.decorView.find("队员阿东"))
        change.tap(R.id.txtOk)
        waitUntil("lead handed over") { synchronized(rest) { rest.generic["team"]!!.any { it["teamId"] == team && it["leader"] == "5606" } } }
        waitUntil("no longer the leader") { set.findViewById<Button>(R.id.btnExit).text.toString() == "退出" }
    }

    // The member's side: joined by the team's code, a member the leader removes is told so and his team map closes.
    @Test
    fun removedMemberLeavesTheTeamMap() {
        val member = "5608"
        signIn(member, "13900005608", "队员小周")
        person("5609", "领队老吴")
        synchronized(rest) { rest.generic.getOrPut("team") { ArrayList() }.add(linkedMapOf("teamId" to "56101", "leader" to "5609", "members" to mutableListOf("5609"))) }
        val leader = joins("5609", "56101")
        Robolectric.buildService(MinaService::class.java).create()
        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        TeamCreateActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get())
        val join = open(TeamCreateActivity::class.java)
        join.findViewById<EditText>(R.id.etInput).setText("56101")
        join.tap(R.id.btnAdd)
        val home = open(TeamHomeActivity::class.java)
        waitUntil("in the team") { SnowApp.instance.roomMembers.size == 2 }
        send(leader, "5609", 10009, "56101", member)
        toastShown("您已被移除队伍")
        waitUntil("team map closed") { home.isFinishing }
        assertNull(SnowApp.instance.roomId)
    }

    // A member leaves: the leader's team goes on without him (only the leader leaving disbands it).
    @Test
    fun memberLeavingKeepsTheTeam() {
        person("5611", "队员阿南")
        Robolectric.buildService(MinaService::class.java).create()
        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        TeamCreateActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get())
        open(TeamCreateActivity::class.java).tap(R.id.btnCreate)
        val home = open(TeamHomeActivity::class.java)
        val team = SnowApp.instance.roomId!!
        val member = joins("5611", team)
        waitUntil("two members") { SnowApp.instance.roomMembers.size == 2 }
        send(member, "5611", 10010, team)
        waitUntil("he is gone") { SnowApp.instance.roomMembers.size == 1 }
        assertEquals(team, SnowApp.instance.roomId)
        assertFalse(home.isFinishing)
    }

    // A team refresh whose expireTime comes as a number of milliseconds (read as a Double, as the
    // socket's decoder reads it) sets the team's end time and its members.
    @Test
    fun refreshWithANumericExpireTimeSetsTheTeamsEnd() {
        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        SnowApp.instance.roomId = "56401"
        LiveEventBus.get().with("minateamrefresh").postValue(Gson().fromJson("""{"accountId":5604,"messageId":10008,"error":200,"data":
            {"teamId":"56401","expireTime":1700000000000,"count":"1","infos":[{"accountId":"5604","nickName":"领队小林","level":1}]}}""", S2CResponseVO::class.java))
        waitUntil("the team's end") { SnowApp.instance.roomDeathLine == toTimeYMDHMS(RuntimeEnvironment.getApplication(), 1700000000000) }
        assertEquals(listOf("领队小林"), SnowApp.instance.roomMembers.map { it.nickName })
        SnowApp.instance.roomId = null
    }

    // Invite: the team's invite offers the followed friends; the picked one is taken.
    @Test
    fun friendInvitedToTheTeam() {
        person("5607", "雪友小北")
        synchronized(rest) { rest.follows.add(me to "5607") }
        TeamHomeActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get())
        open(TeamHomeActivity::class.java).tap(R.id.btnInvite)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.ivShareSms).performClick()
        val invite = open(TeamFollowActivity::class.java)
        invite.shown("雪友小北").row().findViewById<View>(R.id.ivCheck).performClick()
        invite.tap(R.id.txtInvite)
        toastShown("选择了1人")
    }

    // A team map brought back with no team set (the app was restarted behind it) mutes and closes without a crash.
    @Test
    fun teamMapWithoutTeamClosesCleanly() {
        SnowApp.instance.roomId = null
        val home = Robolectric.buildActivity(TeamHomeActivity::class.java).setup()
        home.get().tap(R.id.btnVoice)
        home.pause().stop().destroy()
    }

    // Invite: a name searched with the on-screen keyboard's search key lists that person.
    @Test
    fun personSearchedFromTheKeyboardIsListed() {
        person("5615", "雪友小西")
        val invite = Robolectric.buildActivity(TeamFollowActivity::class.java).setup()
        try {
            val box = invite.get().findViewById<EditText>(R.id.txtSearch)
            box.setText("小西")
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            invite.get().shown("雪友小西")
        } finally {
            invite.pause().stop().destroy()
        }
    }

    // The helper's side: a friend's SOS heard over the socket shows on the main screen; going to help
    // answers it on the server and opens the help map.
    @Test
    fun sosHeardOnTheMainScreen() {
        person("5610", "雪友阿南")
        synchronized(rest) {
            rest.sos["56201"] = linkedMapOf("sosId" to 56201, "accountId" to "5610", "status" to 0, "helpers" to mutableListOf<String>(), "sosTime" to System.currentTimeMillis())
        }
        val heard = StandIns.socket!!.received.size
        Robolectric.buildService(MinaService::class.java).create()
        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        waitUntil("on the socket") { StandIns.socket!!.received.drop(heard).any { it.accountId == me } }
        val friend = phone()
        send(friend, "5610", 10013, "56201", "116.85", "40.32")
        waitUntil("SOS shown") { findInWindows("雪友阿南") != null }
        findInWindows("雪友阿南")!!.rootView.findViewById<View>(R.id.txtRight).performClick()
        started(SosHelpActivity::class.java)
        assertTrue(synchronized(rest) { me in rest.sos["56201"]!!["helpers"] as List<*> })
        friend.closeNow()
    }
}
