package com.brivatec.snowball.stubs.server

// Starts the stand-ins for the app's servers (RestServer, SocketServer) on loopback and points
// the settings net/NetURL reads at them. Used by the tests and by the start command in README.

object StandIns {
    var rest: RestServer? = null
    var socket: SocketServer? = null

    @JvmStatic
    fun start(): StandIns {
        if (rest == null) {
            val r = RestServer().start()
            rest = r
            socket = SocketServer({ id -> synchronized(r) { r.users[id]?.let { r.userOut(it) } } },
                { room -> synchronized(r) { r.generic["team"]?.firstOrNull { it["teamId"] == room }?.get("leader") } },
                { sos -> synchronized(r) { (r.sos[sos]?.get("helpers") as? List<*>)?.map { it.toString() } ?: emptyList() } },
                { sos, account -> synchronized(r) { r.endSos(sos, account) } },
                // the position userCenter/refreshLoc stores; a phone with no fix yet sends 0.0
                { id, lng, lat -> synchronized(r) { if (lat.toDoubleOrNull() ?: 0.0 != 0.0) r.users[id]?.let { it["longitude"] = lng; it["latitude"] = lat } } }).start()
        }
        System.setProperty("snowball.api.host", rest!!.baseUrl)
        System.setProperty("snowball.coach.host", rest!!.baseUrl)
        System.setProperty("snowball.socket.host", "127.0.0.1")
        System.setProperty("snowball.socket.port", socket!!.port.toString())
        return this
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("REST stand-in: ${rest!!.baseUrl}  socket stand-in: 127.0.0.1:${socket!!.port}")
        Thread.currentThread().join()
    }
}
