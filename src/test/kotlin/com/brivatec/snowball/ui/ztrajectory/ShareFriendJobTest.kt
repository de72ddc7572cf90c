/*
 * Exercises the share pickers reached from the run screen with Robolectric, against the in-process
 * `rest` store and the StandIns socket. Tests seed users, mutual follows and positions in `rest`
 * under its lock. The socket tests start MinaService so the app connects, then open screens and
 * check either what the socket receives or what the views show. Extra sessions built with
 * NioSocketConnector and CSCodeFactory play other users' phones, each announcing itself with a
 * 10000 message that carries coordinates. The distance tests call the data repository directly,
 * with Rx's main scheduler swapped for trampoline so blockingFirst returns on the test thread, and
 * reset it afterwards.
 */
package com.brivatec.snowball.ui.ztrajectory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.CSCodeFactory
import com.brivatec.snowball.mina.S2CResponseVO
import com.brivatec.snowball.mina.MinaService
import com.brivatec.snowball.findInWindows
import com.brivatec.snowball.rest
import com.brivatec.snowball.row
import com.brivatec.snowball.shown
import com.brivatec.snowball.signIn
import com.brivatec.snowball.started
import com.brivatec.snowball.stubs.server.StandIns
import com.brivatec.snowball.tap
import com.brivatec.snowball.ui.ztrajectory.activity.SociaStrangerActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SocialFriendActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.socialsharingfrat.SociaStrangerFragment
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryRunNewActivity
import com.brivatec.snowball.ui.ztrajectory.util.PeopleMapData
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.waitUntil
import com.project.snowballs.snowballs.R
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.apache.mina.core.service.IoHandlerAdapter
import org.apache.mina.core.session.IoSession
import org.apache.mina.filter.codec.ProtocolCodecFilter
import org.apache.mina.transport.socket.nio.NioSocketConnector
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** The share picker (the socket service runs, as the main tabs start it). */
@RunWith(RobolectricTestRunner::class)
class ShareFriendJobTest {

    /**
     * The signed-in account, kept as a String because the socket checks compare it with the
     * accountId of received messages.
     */
    private val me = "3101"

    /**
     * Runs before each test, so every test starts signed in as me unless it signs in again itself.
     */
    @Before
    fun signedIn() {
        signIn(me, "13800000101", "雪球小赵")
        // the phone has no fix (its 5-second report of 0.0 moves no one): the tests place the users themselves
        LocationMan.newInstance().setLatitudeAndLongitude(0.0, 0.0)
    }

    // From the run screen, mutual follows are offered as friends; the pick goes out as a share invite.
    @Test
    fun friendPickedToShareWith() {
        // Follows are added in both directions because the friend picker offers only mutual
        // follows.
        synchronized(rest) {
            rest.users["3102"] = linkedMapOf("id" to 3102, "accountId" to "3102", "nickName" to "雪友小李", "level" to 1)
            rest.follows.add(me to "3102"); rest.follows.add("3102" to me)
        }
        // create() starts the service without binding it; the wait below holds until its 10000
        // from me reaches the socket, so the invite later goes out over an open session.
        Robolectric.buildService(MinaService::class.java).create()
        waitUntil("socket open") { StandIns.socket!!.received.any { it.messageId == 10000 && it.accountId == me } }
        val run = Robolectric.buildActivity(TrajectoryRunNewActivity::class.java).setup().get()
        // startActivity only records an intent on the run screen; started() takes that intent
        // back, so the picker is built as it would be launched.
        SocialFriendActivity.startActivity(run)
        val a = Robolectric.buildActivity(SocialFriendActivity::class.java, started(SocialFriendActivity::class.java)).setup().get()
        // txtStatu on the friend's row toggles the pick, and tvJoin then sends the picks.
        a.shown("雪友小李").row().findViewById<View>(R.id.txtStatu).performClick()
        a.tap(R.id.tvJoin)
        // drop(1) skips the first body element and compares the rest with the picked ids, so with
        // one pick the remainder must be exactly 3102.
        waitUntil("invite sent") { StandIns.socket!!.received.any { it.messageId == 10002 && it.accountId == me && it.body.drop(1) == listOf("3102") } }
    }

    // Two friends picked, the phone of each hears the invite (20001).
    @Test
    fun eachPickedFriendIsInvited() {
        // Handlers append from MINA's I/O threads while the test thread reads, hence a
        // CopyOnWriteArrayList.
        val heard = CopyOnWriteArrayList<String>()
        // Each friend gets a user row, a mutual follow and a socket session of its own before the
        // app's service starts, so both are already registered when the invite goes out.
        for ((id, name) in listOf("3103" to "雪友小王", "3104" to "雪友小陈")) {
            synchronized(rest) {
                rest.users[id] = linkedMapOf("id" to id.toInt(), "accountId" to id, "nickName" to name, "level" to 1)
                rest.follows.add(me to id); rest.follows.add(id to me)
            }
            val c = NioSocketConnector()
            c.filterChain.addLast("codec", ProtocolCodecFilter(CSCodeFactory(false)))
            c.handler = object : IoHandlerAdapter() {
                // Only 20001 messages count, and the handler captures its own loop id, so each
                // session records only its own friend.
                override fun messageReceived(session: IoSession, message: Any) { if ((message as S2CResponseVO).messageId == 20001) heard.add(id) }
            }
            // Awaiting the 10000 write makes sure this phone is registered before the next one
            // connects.
            c.connect(InetSocketAddress("127.0.0.1", StandIns.socket!!.port)).awaitUninterruptibly().session
                .write(C2SRequestVO().apply { accountId = id.toInt(); messageId = 10000; body = arrayOf("116.85", "40.32") }).awaitUninterruptibly()
        }
        Robolectric.buildService(MinaService::class.java).create()
        val run = Robolectric.buildActivity(TrajectoryRunNewActivity::class.java).setup().get()
        SocialFriendActivity.startActivity(run)
        val a = Robolectric.buildActivity(SocialFriendActivity::class.java, started(SocialFriendActivity::class.java)).setup().get()
        a.shown("雪友小王").row().findViewById<View>(R.id.txtStatu).performClick()
        a.shown("雪友小陈").row().findViewById<View>(R.id.txtStatu).performClick()
        a.tap(R.id.tvJoin)
        // Sorted because the two sessions may hear the invite in either order.
        waitUntil("both invited") { heard.sorted() == listOf("3103", "3104") }
    }

    // On the run map, the eye shows who is near; his marker tapped, his card's 主页 opens his profile.
    @Test
    fun nearPersonsCardOpensHisProfile() {
        synchronized(rest) { rest.users["3110"] = linkedMapOf("id" to 3110, "accountId" to "3110", "nickName" to "雪友小冯", "level" to 1) }
        val c = NioSocketConnector()
        c.filterChain.addLast("codec", ProtocolCodecFilter(CSCodeFactory(false)))
        c.handler = IoHandlerAdapter()
        // This registers 3110 with coordinates on the socket, which the run map's nearby view can
        // then show.
        c.connect(InetSocketAddress("127.0.0.1", StandIns.socket!!.port)).awaitUninterruptibly().session
            .write(C2SRequestVO().apply { accountId = 3110; messageId = 10000; body = arrayOf("116.85", "40.32") }).awaitUninterruptibly()
        Robolectric.buildService(MinaService::class.java).create()
        waitUntil("socket open") { StandIns.socket!!.received.any { it.messageId == 10000 && it.accountId == me } }
        val run = Robolectric.buildActivity(TrajectoryRunNewActivity::class.java).setup().get()
        // The eye turns on the nearby view; without it no marker for 3110 is drawn.
        run.tap(R.id.txtEye)
        val map = run.findViewById<MapView>(R.id.mapView).map
        // His marker is found by the PeopleMapData attached as its object, not by its position;
        // the lambda reads the map again on each call.
        val his = { map.mapScreenMarkers.firstOrNull { (it.`object` as? PeopleMapData)?.accountId == "3110" } }
        waitUntil("his marker") { his() != null }
        // The map's click listener is read by reflection from its markerClickListener field and
        // called directly, as a tap on the marker would call it.
        ReflectionHelpers.getField<AMap.OnMarkerClickListener>(map, "markerClickListener").onMarkerClick(his()!!)
        waitUntil("his card") { findInWindows("雪友小冯") != null }
        // The card is a popup window, so its 主页 button is looked up across all windows.
        findInWindows("主页")!!.performClick()
        started(UserDetailActivity::class.java)
        // UserDetailActivity takes its account from the companion's ACCOUNTID, so this shows that
        // the card passed his id.
        assertEquals("3110", UserDetailActivity.ACCOUNTID)
    }

    // The strangers picker: a person's distance in metres between where userCenter/refreshLoc put the user and him.
    @Test
    fun strangerDistanceFromStoredPositions() {
        synchronized(rest) {
            // Positions are stored as Strings on the user rows; this moves the signed-in user onto
            // the same longitude as 3105.
            rest.users[me]!!.also { it["latitude"] = "40.32"; it["longitude"] = "116.85" }
            rest.users["3105"] = linkedMapOf("id" to 3105, "accountId" to "3105", "nickName" to "雪友小孙", "latitude" to "40.33", "longitude" to "116.85")
        }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Pages 0, 1, 2 and so on are fetched until one comes back empty, then flattened, so 3105
        // is found on whatever page he falls; first throws if he never appears.
        val near = generateSequence(0) { it + 1 }.map { SnowApp.instance.mDataRepository.getSocialStrange(0, 0, 0, 0, it).blockingFirst().data.list }
            .takeWhile { it.isNotEmpty() }.flatten().first { it.accountId == 3105 }
        RxAndroidPlugins.reset()
        // 40.32 to 40.33 is 0.01 degree of latitude at equal longitude, about 1111 metres at
        // roughly 111.1 km per degree, returned as the String "1111".
        assertEquals("1111", near.distance)
    }

    // The strangers picker lists the nearest first, each with its distance (those with no position, as the data file's were, last).
    @Test
    fun strangersNearestFirst() {
        synchronized(rest) {
            rest.users[me]!!.also { it["latitude"] = "45.0"; it["longitude"] = "120.0" }
            // 3108 is 0.003 degree north of me (about 333 m) and 3109 is 0.001 degree north (about
            // 111 m), so 3109 must be listed first.
            rest.users["3108"] = linkedMapOf("id" to 3108, "accountId" to "3108", "nickName" to "雪友小吴", "latitude" to "45.003", "longitude" to "120.0")
            rest.users["3109"] = linkedMapOf("id" to 3109, "accountId" to "3109", "nickName" to "雪友小郑", "latitude" to "45.001", "longitude" to "120.0")
        }
        // the people filter an earlier test picked stays for the app's life: back to the list's own (one load, no answer to race)
        SociaStrangerFragment.Companion.apply { beginAge = 0; endAge = 100; hobby = 0; sex = 0 }
        val a = Robolectric.buildActivity(SociaStrangerActivity::class.java).setup().get()
        // Waits for the list to load before its rows are read.
        a.shown("雪友小郑")
        val list = a.findViewById<RecyclerView>(R.id.recycleView)
        // getChildAt reads the first two laid-out rows, so the expected pair checks both the order
        // and each row's distance text.
        assertEquals(listOf("雪友小郑 111米", "雪友小吴 333米"), (0..1).map { i -> list.getChildAt(i).let {
            "${it.findViewById<TextView>(R.id.txtName).text} ${it.findViewById<TextView>(R.id.tvDistance).text}" } })
    }

    // The friend and club pickers: a friend's and a club member's distance as the strangers picker gives it.
    @Test
    fun friendAndClubMemberDistanceFromStoredPositions() {
        signIn("3107", "13800000107", "雪球小孔") // the friends of the tests above stay theirs
        synchronized(rest) {
            rest.users["3107"]!!.also { it["latitude"] = "40.32"; it["longitude"] = "116.85" }
            rest.users["3106"] = linkedMapOf("id" to 3106, "accountId" to "3106", "nickName" to "雪友小钱", "latitude" to "40.33", "longitude" to "116.85")
            rest.follows.add("3107" to "3106"); rest.follows.add("3106" to "3107")
            // Club 3190 holds both accounts, so the club picker lists 3106 alongside the friend
            // picker.
            rest.clubMembers["3190"] = linkedMapOf("3107" to 0L, "3106" to 0L)
        }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Both queries run on the trampoline scheduler set above; the same 0.01 degree gap as in
        // the strangers test must give "1111" from each picker.
        val friend = SnowApp.instance.mDataRepository.getSocialFriend(0).blockingFirst().data.list.first { it.accountId == 3106 }
        val member = SnowApp.instance.mDataRepository.getSocialClubFriend(0, "3190").blockingFirst().data.list.first { it.accountId == 3106 }
        RxAndroidPlugins.reset()
        assertEquals("1111" to "1111", friend.distance to member.distance)
    }
}
