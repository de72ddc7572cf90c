package com.brivatec.snowball.stubs.server

// Stands in for the app's socket server (mina/ConnectionManager connects to it). It speaks the
// frames of the client's codec: client -> server [len+12][2][len][0]["accountId!#msgId!#time!#n!#body.."],
// server -> client [len+12][crc][type 2][tid][JSON of S2CResponseVO], ints little-endian. It keeps
// who is connected, their last position, team room, share group and SOS state, relays messages
// to the other users of the same room or group, and answers in the shapes the client reads.

import com.google.gson.Gson
import org.apache.mina.core.buffer.IoBuffer
import org.apache.mina.core.service.IoHandlerAdapter
import org.apache.mina.core.session.IoSession
import org.apache.mina.filter.codec.CumulativeProtocolDecoder
import org.apache.mina.filter.codec.ProtocolCodecFactory
import org.apache.mina.filter.codec.ProtocolCodecFilter
import org.apache.mina.filter.codec.ProtocolDecoder
import org.apache.mina.filter.codec.ProtocolDecoderOutput
import org.apache.mina.filter.codec.ProtocolEncoder
import org.apache.mina.filter.codec.ProtocolEncoderAdapter
import org.apache.mina.filter.codec.ProtocolEncoderOutput
import org.apache.mina.transport.socket.nio.NioSocketAcceptor
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

// leader: the account that leads a team room (the REST side keeps the teams); members' "level" is
// their role in the room: 1 the leader, 2 the others. sosHelpers: who answered an SOS by REST
// (userCenter/sosAnswerNew); endSos: an SOS ended over the socket is ended on the REST side too
// (true when the account was its caller); moved: a phone's reported position (10000) is kept as the user's.
class SocketServer(private val profile: (String) -> Map<String, Any?>? = { null }, private val leader: (String?) -> Any? = { null },
                   private val sosHelpers: (String?) -> List<String> = { emptyList() }, private val endSos: (String?, String) -> Boolean = { _, _ -> false },
                   private val moved: (String, String, String) -> Unit = { _, _, _ -> }) {

    class Msg(val accountId: String, val messageId: Int, val body: List<String>)

    private class Client(val session: IoSession) {
        var accountId = ""
        var lng = ""
        var lat = ""
        var room: String? = null
        var share: String? = null
        var sosId: String? = null
        var joined = System.currentTimeMillis()
    }

    private val gson = Gson()
    private val clients = ConcurrentHashMap<Long, Client>()
    private val helping = ConcurrentHashMap<String, MutableSet<String>>() // sosId -> helper accountIds
    /** Every frame received, for tests and the log (copy-on-write: safe to iterate while frames arrive). */
    val received: MutableList<Msg> = java.util.concurrent.CopyOnWriteArrayList()
    private var acceptor: NioSocketAcceptor? = null

    val port: Int get() = (acceptor!!.localAddress as InetSocketAddress).port

    fun start(port: Int = 0): SocketServer {
        val a = NioSocketAcceptor()
        a.filterChain.addLast("codec", ProtocolCodecFilter(object : ProtocolCodecFactory {
            override fun getEncoder(session: IoSession): ProtocolEncoder = Encoder()
            override fun getDecoder(session: IoSession): ProtocolDecoder = Decoder()
        }))
        a.handler = Handler()
        a.isReuseAddress = true
        a.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port))
        acceptor = a
        return this
    }

    /** Hangs up every connection (for tests: phones left by earlier tests would hear the next one's messages). */
    fun hangUp() = clients.values.forEach { it.session.closeNow() }

    fun stop() {
        acceptor?.unbind()
        acceptor?.dispose()
        acceptor = null
        clients.clear()
    }

    private class Decoder : CumulativeProtocolDecoder() {
        override fun doDecode(session: IoSession, `in`: IoBuffer, out: ProtocolDecoderOutput): Boolean {
            if (`in`.remaining() < 4) return false
            `in`.order(ByteOrder.LITTLE_ENDIAN)
            val len = `in`.getInt(`in`.position())
            if (`in`.remaining() - 4 < len) return false
            `in`.getInt(); `in`.getInt(); `in`.getInt(); `in`.getInt()
            val bytes = ByteArray(len - 12)
            `in`.get(bytes)
            val parts = String(bytes, Charsets.UTF_8).split("!#")
            val n = parts.getOrNull(3)?.toIntOrNull() ?: 0
            out.write(Msg(parts[0], parts[1].toInt(), parts.drop(4).take(n)))
            return true
        }
    }

    private class Encoder : ProtocolEncoderAdapter() {
        override fun encode(session: IoSession, message: Any, out: ProtocolEncoderOutput) {
            val bytes = (message as String).toByteArray(Charsets.UTF_8)
            val buf = IoBuffer.allocate(bytes.size + 16).order(ByteOrder.LITTLE_ENDIAN)
            buf.putInt(bytes.size + 12).putInt(0).putInt(2).putInt(0).put(bytes).flip()
            out.write(buf)
        }
    }

    private fun send(c: Client, messageId: Int, error: Int, exInfo: String?, data: Any?) {
        val vo = linkedMapOf("accountId" to c.accountId.toIntOrNull(), "messageId" to messageId, "error" to error, "exInfo" to exInfo, "data" to data)
        c.session.write(gson.toJson(vo))
    }

    private fun member(c: Client): Map<String, Any?> {
        val p = profile(c.accountId) ?: emptyMap()
        return mapOf("accountId" to c.accountId, "nickName" to (p["nickName"] ?: c.accountId), "headImage" to (p["headImage"] ?: ""),
            "sex" to (p["sex"] ?: 0), "age" to (p["age"] ?: 0), "hobby" to (p["hobby"] ?: 0), "verify" to (p["verify"] ?: 0),
            "level" to (p["level"] ?: 1), "longitude" to c.lng, "latitude" to c.lat, "addTime" to c.joined.toString())
    }

    private fun byAccount(id: String) = clients.values.filter { it.accountId == id }

    /** Kilometres between two users' last positions (0 when one has none). */
    private fun km(a: Client?, b: Client): Double {
        if (a == null || a.lat.isEmpty() || b.lat.isEmpty()) return 0.0
        val lat1 = Math.toRadians(a.lat.toDouble()); val lat2 = Math.toRadians(b.lat.toDouble())
        val dLat = lat2 - lat1; val dLng = Math.toRadians(b.lng.toDouble() - a.lng.toDouble())
        val h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
        return 2 * 6371.0 * Math.asin(Math.sqrt(h))
    }

    private inner class Handler : IoHandlerAdapter() {
        override fun sessionOpened(session: IoSession) {
            clients[session.id] = Client(session)
        }

        override fun sessionClosed(session: IoSession) {
            clients.remove(session.id)
        }

        override fun messageReceived(session: IoSession, message: Any) {
            val m = message as Msg
            received.add(m)
            val me = clients.getOrPut(session.id) { Client(session) }
            me.accountId = m.accountId
            val b = m.body
            when (m.messageId) {
                10000, 10014 -> { // own position; 10014 also asks who is near
                    me.lng = b.getOrElse(0) { "" }; me.lat = b.getOrElse(1) { "" }
                    if (m.messageId == 10000) moved(me.accountId, me.lng, me.lat)
                    if (m.messageId == 10000) send(me, 10000, 200, "", mapOf("longitude" to me.lng, "latitude" to me.lat))
                    else send(me, 10014, 200, "", mapOf("list" to clients.values.filter { it !== me && it.lng.isNotEmpty() }.map { member(it) }))
                }
                10008 -> { // team room refresh: join the room, answer its members with their positions
                    me.room = b.getOrNull(0)
                    val members = clients.values.filter { it.room != null && it.room == me.room }.sortedBy { it.session.id }
                    send(me, 10008, 200, "", mapOf("teamId" to me.room, "expireTime" to (me.joined + 86400000L).toString(),
                        "count" to members.size.toString(), "infos" to members.map { member(it) + ("level" to if (leader(me.room) == it.accountId) 1 else 2) }))
                }
                10009 -> { // leader removes members: [roomId, "id1,id2"]
                    val room = b.getOrNull(0)
                    b.getOrElse(1) { "" }.split(',').filter { it.isNotEmpty() }.forEach { id ->
                        byAccount(id).filter { it.room == room }.forEach { send(it, 20003, 200, "你已被移出队伍", room); it.room = null }
                    }
                    send(me, 10009, 200, "", room)
                }
                10010 -> { // leave the room; the leader leaving disbands it (20004, read as "您所在的队伍已解散"),
                    // a member leaving drops out of the others' next refresh
                    val room = me.room ?: b.getOrNull(0)
                    me.room = null
                    if (leader(room) == me.accountId) clients.values.filter { it.room == room }.forEach { send(it, 20004, 200, "队伍已解散", room); it.room = null }
                    send(me, 10010, 200, "", room)
                }
                10002 -> { // invite to share positions: [uuid or -1, invitee, invitee..]
                    val uuid = b.getOrNull(0)?.takeIf { it != "-1" && it.isNotEmpty() } ?: UUID.randomUUID().toString()
                    me.share = uuid
                    val to = b.drop(1).flatMap { byAccount(it) }
                    to.forEach { send(it, 20001, 200, "${member(me)["nickName"]} 邀请你共享位置", member(me) + ("uuid" to uuid)) }
                    send(me, 10002, if (to.isEmpty()) -1 else 200, if (to.isEmpty()) "对方不在线" else "邀请已发送", uuid)
                }
                10003 -> { // share group action: [uuid, 1 refresh | 2 join | 3 leave]
                    val uuid = b.getOrElse(0) { "" }
                    when (b.getOrNull(1)) {
                        "2" -> { me.share = uuid; send(me, 10003, 200, "2", uuid) }
                        "3" -> {
                            me.share = null
                            val rest = clients.values.filter { it.share == uuid }
                            if (rest.size <= 1) rest.forEach { send(it, 20009, 200, "对方已停止共享", uuid); it.share = null }
                            send(me, 10003, 200, "3", uuid)
                        }
                        else -> {
                            val group = clients.values.filter { it.share == uuid && uuid.isNotEmpty() }
                            if (group.none { it === me }) send(me, 10003, 400, "共享已结束", null)
                            else send(me, 10003, 200, "1", group.map { member(it) })
                        }
                    }
                }
                10013 -> { // the person in need: [sosId, lng, lat]; tells every other user once, with the fields of
                    // an SOS push (state "0" a snowboarder, else a skier: the SOS popup's words)
                    val first = me.sosId != b.getOrNull(0)
                    me.sosId = b.getOrNull(0); me.lng = b.getOrElse(1) { me.lng }; me.lat = b.getOrElse(2) { me.lat }
                    val call = member(me) + mapOf("sosId" to me.sosId, "state" to if (member(me)["hobby"].toString().toDoubleOrNull() == 1.0) "0" else "1")
                    if (first) clients.values.filter { it.accountId != me.accountId }.forEach { send(it, 20002, 200, "${member(me)["nickName"]} 发出了求救", call) }
                    val helpers = helping[me.sosId] ?: emptySet<String>()
                    send(me, 10013, 200, "", clients.values.filter { it.accountId in helpers }.map { member(it) })
                }
                10004 -> { // [sosId]: the helpers of that SOS (by socket or REST) with their distance in km; no body: the SOS centre
                    val id = b.getOrNull(0)?.takeIf { it.isNotEmpty() && it != "0" }
                    if (id != null) {
                        val caller = clients.values.firstOrNull { it.sosId == id }
                        // a helper is listed once his phone has given a position (the caller's map places each one)
                        val helpers = ((helping[id] ?: emptySet<String>()) + sosHelpers(id)).mapNotNull { h -> byAccount(h).firstOrNull { it.lat.isNotEmpty() } }
                        send(me, 10004, 200, "", helpers.map { h -> member(h) + ("distance" to "%.2f".format(km(caller, h))) })
                    } else send(me, 10004, 200, "", clients.values.filter { it.sosId != null && it.accountId != me.accountId || (it === me && me.sosId != null) }.map { c ->
                        val h = helping[c.sosId] ?: emptySet<String>()
                        member(c) + mapOf("sosId" to c.sosId, "isHelp" to if (me.accountId in h) 1 else 0, "helperCount" to h.size, "sosTime" to c.joined)
                    })
                }
                10005 -> { // answer the SOS of [accountId]
                    val target = byAccount(b.getOrElse(0) { "" }).firstOrNull { it.sosId != null }
                    if (target == null) send(me, 10005, 400, "求救已结束", null)
                    else {
                        // the caller hears of it through its 10004 list (20002 would read as an SOS to him)
                        helping.getOrPut(target.sosId!!) { ConcurrentHashMap.newKeySet() }.add(me.accountId)
                        send(me, 10005, 200, "已响应", mapOf("accountId" to target.accountId))
                    }
                }
                10011 -> { // a helper's position: [sosId, lng, lat]
                    me.lng = b.getOrElse(1) { me.lng }; me.lat = b.getOrElse(2) { me.lat }
                    send(me, 10011, 200, "", member(me))
                }
                10012 -> { // a helper asks where the person in need is: [sosId]
                    val target = clients.values.firstOrNull { it.sosId == b.getOrNull(0) }
                    if (target == null) send(me, 10012, 400, "求救已结束", null) else send(me, 10012, 200, "", member(target))
                }
                10007 -> { // end the SOS [sosId]
                    val id = b.getOrNull(0)
                    if (endSos(id, me.accountId) || me.sosId == id) {
                        val helpers = (helping.remove(id) ?: emptySet<String>()) + sosHelpers(id)
                        me.sosId = null
                        clients.values.filter { it.accountId in helpers }.forEach { send(it, 10007, 200, "求救已取消", id) }
                    } else helping[id]?.remove(me.accountId)
                    send(me, 10007, 200, "已结束", id)
                }
                else -> send(me, m.messageId, 400, "unknown message ${m.messageId}", null)
            }
        }
    }
}
