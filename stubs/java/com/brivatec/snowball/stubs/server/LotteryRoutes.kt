package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): the lottery. Raffles (prize,
// start and draw day relative to today) come from the data file; users join and get numbered
// codes, and once the draw time has passed the winning code is drawn from the codes handed out
// (the same draw every time). The winner leaves an address for the prize.

private const val DAY = 86400000L

fun RestServer.raffles(): List<Rec> = refList("raffles").map { m ->
    LinkedHashMap(m).also {
        val today = midnight(System.currentTimeMillis())
        it["startTime"] = today + (m["startDay"].toString().toDouble() * DAY).toLong()
        it["raffleDate"] = today + (m["drawDay"].toString().toDouble() * DAY).toLong()
        val now = System.currentTimeMillis()
        it["state"] = if (now < it["startTime"] as Long) 3 else if (now < it["raffleDate"] as Long) 1 else 2
        it["raffleId"] = m["raffleId"].toString().substringBefore('.')
    }
}

private fun RestServer.codes(raffleId: String) = generic.getOrPut("raffleCode") { ArrayList() }.filter { it["raffleId"] == raffleId }

/** The winning code of a drawn raffle: one of its codes, picked by the raffle id. */
private fun RestServer.winner(r: Rec): Rec? {
    if (r["state"] != 2) return null
    val all = codes(r["raffleId"].toString())
    return if (all.isEmpty()) null else all[(r["raffleId"].toString().toInt() * 7919) % all.size]
}

private fun RestServer.raffleOut(r: Rec, viewer: String?): Rec = LinkedHashMap(r).also {
    val win = winner(r)
    val mine = codes(r["raffleId"].toString()).filter { c -> c["accountId"] == viewer }
    val prize = generic["rafflePrize"]?.lastOrNull { p -> p["raffleId"] == r["raffleId"] }
    it["isJoin"] = if (mine.isEmpty()) 0 else 1
    it["mySelfJoin"] = if (mine.any { c -> c["type"] == 1 }) 1 else 0
    it["winningCode"] = win?.get("lotteryCode") ?: ""
    it["uid"] = win?.get("accountId"); it["winnerUid"] = win?.get("accountId")
    it["headImage"] = user(win?.get("accountId")?.toString())?.get("headImage") ?: ""
    it["isHit"] = win != null && win["accountId"] == viewer
    it["isWinningPrizes"] = prize != null
    it["winningPrize"] = prize
    it["dateTime"] = System.currentTimeMillis()
}

fun RestServer.lotteryRoutes() {
    route("raffle/findRaffleMenu") { Reply(200, "成功", raffles().map { mapOf("startTime" to it["startTime"], "state" to it["state"], "raffleId" to it["raffleId"]) }) }
    route("raffle/findRaffle") { r ->
        val raffle = raffles().firstOrNull { it["raffleId"] == r.p("raffleId") } ?: return@route Reply(400, "抽奖不存在")
        val win = winner(raffle)
        Reply(200, "成功", mapOf("raffle" to raffleOut(raffle, r.uid), "raffleList" to codes(r.p("raffleId")).filter { it["accountId"] == r.uid }.map { c ->
            val from = user(c["benefactor"]?.toString() ?: c["accountId"].toString())
            mapOf("benefactor" to c["benefactor"], "type" to c["type"], "headImage" to from?.get("headImage"), "nickName" to from?.get("nickName"),
                "lotteryCode" to c["lotteryCode"], "isHit" to (c === win))
        }))
    }
    route("raffle/joinRaffle") { r ->
        val raffle = raffles().firstOrNull { it["raffleId"] == r.p("raffleId") } ?: return@route Reply(400, "抽奖不存在")
        if (raffle["state"] != 1) return@route Reply(400, if (raffle["state"] == 3) "抽奖尚未开始" else "抽奖已结束")
        val type = r.int("type", 1)
        if (type == 1 && codes(r.p("raffleId")).any { it["accountId"] == r.uid && it["type"] == 1 }) return@route Reply(400, "已参与抽奖")
        val n = codes(r.p("raffleId")).size + 1
        generic.getOrPut("raffleCode") { ArrayList() }.add(linkedMapOf("raffleId" to r.p("raffleId"), "accountId" to r.uid, "type" to type,
            "lotteryCode" to String.format("%08d", r.p("raffleId").toInt() * 10000 + n), "createTime" to System.currentTimeMillis()))
        Reply(200, "参与成功")
    }
    route("raffle/pastPeriod") { r ->
        Reply(200, "成功", page(raffles().filter { it["state"] == 2 }.sortedByDescending { it["raffleDate"] as Long }.map { raffleOut(it, r.uid) }, r, 0))
    }
    route("raffle/saveWinningPrize") { r ->
        val raffle = raffles().firstOrNull { it["raffleId"] == r.p("raffle_id") } ?: return@route Reply(400, "抽奖不存在")
        if (winner(raffle)?.get("accountId") != r.uid) return@route Reply(400, "您未中奖")
        if (r.p("recipients").isBlank() || r.p("phone").isBlank() || r.p("address").isBlank()) return@route Reply(400, "请填写完整的收货信息")
        val store = generic.getOrPut("rafflePrize") { ArrayList() }
        store.removeIf { it["raffleId"] == r.p("raffle_id") }
        store.add(linkedMapOf("raffleId" to r.p("raffle_id"), "recipientsId" to newId(), "uid" to r.uid, "recipients" to r.p("recipients"),
            "phone" to r.p("phone"), "address" to r.p("address"), "postcodes" to r.p("postcodes")))
        Reply(200, "已保存")
    }
}
