package com.brivatec.snowball.mina

import android.app.Application
import com.brivatec.snowball.stubs.server.StandIns
import org.apache.mina.core.service.IoHandlerAdapter
import org.apache.mina.core.session.IoSession
import org.apache.mina.filter.codec.ProtocolCodecFilter
import org.apache.mina.transport.socket.nio.NioSocketConnector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Team room messages through the app's socket codec: members see each other, and the leader leaving disbands the team. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeamRelayTest {

    /**
     * Each decoded reply is queued on the given inbox, so the test reads one connection's messages
     * in order with a timeout.
     */
    private fun connect(inbox: LinkedBlockingQueue<S2CResponseVO>): IoSession {
        val connector = NioSocketConnector()
        connector.filterChain.addLast("codec", ProtocolCodecFilter(CSCodeFactory(false)))
        connector.handler = object : IoHandlerAdapter() {
            override fun messageReceived(session: IoSession, message: Any) {
                inbox.add(message as S2CResponseVO)
            }
        }
        // Host and port come from system properties; with the port unset, getInteger gives null
        // and the test fails here.
        val address = InetSocketAddress(System.getProperty("snowball.socket.host"), Integer.getInteger("snowball.socket.port")!!)
        return connector.connect(address).awaitUninterruptibly().session
    }

    private fun send(session: IoSession, account: Int, id: Int, vararg body: String) {
        val vo = C2SRequestVO()
        vo.accountId = account
        vo.messageId = id
        vo.messageTime = System.currentTimeMillis()
        vo.body = arrayOf(*body)
        // The send blocks until written, so the messages of one session reach the server in the
        // order sent.
        session.write(vo).awaitUninterruptibly()
    }

    @Test
    fun leaderLeavingDisbandsTheTeamOfTheOtherMember() {
        StandIns.start()
        val rest = StandIns.rest!!
        synchronized(rest) { rest.generic.getOrPut("team") { ArrayList() }.add(linkedMapOf("teamId" to "88", "leader" to "501", "members" to mutableListOf("501", "502"))) }
        val toA = LinkedBlockingQueue<S2CResponseVO>()
        val toB = LinkedBlockingQueue<S2CResponseVO>()
        val a = connect(toA)
        val b = connect(toB)
        send(a, 501, MessageType.C2S.C2S_User_Location, "116.85", "40.32")
        send(a, 501, MessageType.C2S.C2S_User_Team_Refresh, "88")
        // Drains A's replies until its refresh answer arrives. This makes sure A's location was
        // handled before B asks. A poll that times out gives null and fails the test.
        while (toA.poll(5, TimeUnit.SECONDS)!!.messageId != MessageType.C2S.C2S_User_Team_Refresh) Unit
        send(b, 502, MessageType.C2S.C2S_User_Team_Refresh, "88")
        val refresh = toB.poll(5, TimeUnit.SECONDS)!!
        val infos = (refresh.data as Map<*, *>)["infos"] as List<*>
        assertEquals(listOf("501", "502"), infos.map { (it as Map<*, *>)["accountId"] })
        assertEquals("40.32", (infos[0] as Map<*, *>)["latitude"])

        send(a, 501, MessageType.C2S.C2S_User_Team_Exit, "88")
        val left = toB.poll(5, TimeUnit.SECONDS)!!
        assertEquals(MessageType.S2C.C2S_Team_Exit, left.messageId)
        assertEquals(88, left.data.toString().toDouble().toInt())
    }
}
