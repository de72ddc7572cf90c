package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): bargains ("cut" screens).
// Goods, their sizes, the price tiers and the cut ranges come from the data file. A user starts a
// bargain (the house makes the first cut), friends cut once each, the tiers reached decide the
// price, and the goods are bought as an unpaid order (paid only by RestServer.markPaid).
// Also the user's delivery addresses.

private const val HOUR = 3600000L

private fun RestServer.bargainKind(id: String): Rec? = refList("bargains").firstOrNull { it["bargainsID"].toString() == id }
private fun RestServer.launched() = generic.getOrPut("bargainUser") { ArrayList() }
private fun RestServer.cuts() = generic.getOrPut("bargainCut") { ArrayList() }

@Suppress("UNCHECKED_CAST")
private fun tiers(b: Rec) = (b["bargainConfig"] as? List<Map<String, Any?>>) ?: emptyList()
private fun RestServer.cutSum(buId: Any?) = cuts().filter { it["buId"] == buId }.sumOf { it["bargainPrice"] as Double }

/** The cut a helper makes: the n-th cut walks through the kind's range, so it follows the requests. */
private fun RestServer.nextCut(b: Rec, buId: Any?, official: Boolean): Double {
    val lo = b[if (official) "officialMin" else "joinMin"].toString().toDouble()
    val hi = b[if (official) "officialMax" else "joinMax"].toString().toDouble()
    val n = cuts().count { it["buId"] == buId }
    val top = tiers(b).maxOfOrNull { it["bargainPrice"].toString().toDouble() } ?: 0.0
    return (lo + (n * 3 % (hi - lo + 1).toInt())).coerceAtMost((top - cutSum(buId)).coerceAtLeast(0.0))
}

private fun RestServer.record(buId: Any?) = cuts().filter { it["buId"] == buId }.reversed().map { c ->
    val u = user(c["friendId"]?.toString())
    linkedMapOf("friendId" to c["friendId"], "bargainPrice" to c["bargainPrice"], "headImage" to (u?.get("headImage") ?: ""),
        "nickName" to (u?.get("nickName") ?: "官方"), "createTime" to c["createTime"])
}

private fun RestServer.goods(b: Rec) = (b["goods"] as? Map<*, *>) ?: emptyMap<String, Any?>()

/** 0 top tier reached, 1 still cutting (amount to the next tier), 2 time over without a tier, 3 the activity is over (its goods bought and paid). */
private fun RestServer.state(bu: Rec, b: Rec): Pair<Int, Double> {
    val sum = cutSum(bu["buId"])
    val prices = tiers(b).map { it["bargainPrice"].toString().toDouble() }.sorted()
    val reached = prices.lastOrNull { sum >= it }
    return when {
        orders.values.any { it["orderType"] == 9 && it["buId"] == bu["buId"].toString() && it["orderStats"] == 2 } -> 3 to 0.0
        reached != null && reached == prices.last() -> 0 to reached
        System.currentTimeMillis() > bu["endTime"] as Long -> if (reached != null) 0 to reached else 2 to 0.0
        else -> 1 to (prices.first { it > sum } - sum)
    }
}

fun RestServer.bargainRoutes() {
    route("bargain/list") { r ->
        Reply(200, "成功", page(refList("bargains").map { b ->
            val id = b["bargainsID"].toString()
            val mine = launched().lastOrNull { it["bargainId"] == id && it["accountId"] == r.uid }
            LinkedHashMap<String, Any?>(goods(b).mapKeys { it.key.toString() }).also {
                it["bargainsID"] = b["bargainsID"]; it["bargainId"] = b["bargainsID"]; it["buId"] = mine?.get("buId")
                it["bargainCount"] = b["bargainCount"].toString().toDouble().toInt() - launched().count { u -> u["bargainId"] == id }
                it["bargainPrice"] = tiers(b).maxOfOrNull { t -> t["bargainPrice"].toString().toDouble() }
            }
        }, r))
    }
    route("bargain/takePartInBargain") { r ->
        val id = r.p("bargainsID")
        val b = bargainKind(id) ?: return@route Reply(400, "砍价活动不存在")
        launched().lastOrNull { it["bargainId"] == id && it["accountId"] == r.uid && state(it, b).first <= 1 }?.let {
            return@route Reply(200, "成功", mapOf("price" to "0", "buId" to it["buId"], "status" to 1))
        }
        if (launched().count { it["bargainId"] == id } >= b["bargainCount"].toString().toDouble().toInt()) return@route Reply(400, "砍价名额已满")
        val now = System.currentTimeMillis()
        val bu: Rec = linkedMapOf("buId" to newId(), "bargainId" to id, "accountId" to r.uid, "createTime" to now,
            "endTime" to now + b["hours"].toString().toDouble().toLong() * HOUR)
        launched().add(bu)
        val first = nextCut(b, bu["buId"], true)
        cuts().add(linkedMapOf("buId" to bu["buId"], "friendId" to null, "bargainPrice" to first, "createTime" to now))
        Reply(200, "成功", mapOf("price" to first.toString(), "buId" to bu["buId"], "status" to 0))
    }
    route("bargain/bargainDetails") { r ->
        val bu = launched().firstOrNull { it["buId"].toString() == r.p("buId") } ?: return@route Reply(400, "砍价不存在")
        val b = bargainKind(bu["bargainId"].toString())!!
        Reply(200, "成功", mapOf("bargainAccountId" to bu["accountId"], "bargainConfig" to tiers(b), "bargainGoods" to goods(b),
            "bargainRecord" to record(bu["buId"]), "bargainPrice" to cutSum(bu["buId"]),
            "bargains" to mapOf("bId" to b["bargainsID"], "bargainCount" to b["bargainCount"], "beginTime" to bu["createTime"], "createTime" to bu["createTime"],
                "endTime" to bu["endTime"], "fee" to b["fee"], "joinMax" to b["joinMax"], "joinMin" to b["joinMin"], "officialMax" to b["officialMax"],
                "officialMin" to b["officialMin"], "updateTime" to bu["createTime"])))
    }
    route("bargain/bargainRecordList") { r -> Reply(200, "成功", page(record(r.p("buId").toIntOrNull()), r, 0)) }
    route("bargain/helpBargain") { r ->
        val bu = launched().firstOrNull { it["buId"].toString() == r.p("buId") } ?: return@route Reply(400, "砍价不存在")
        val b = bargainKind(bu["bargainId"].toString())!!
        if (bu["accountId"] == r.uid) return@route Reply(400, "不能给自己砍价")
        if (state(bu, b).first != 1) return@route Reply(400, "砍价已结束")
        val first = cuts().none { it["buId"] == bu["buId"] && it["friendId"] == r.uid }
        if (!first) return@route Reply(400, "已经帮TA砍过了")
        val amount = nextCut(b, bu["buId"], false)
        cuts().add(linkedMapOf("buId" to bu["buId"], "friendId" to r.uid, "bargainPrice" to amount, "createTime" to System.currentTimeMillis()))
        notify(bu["accountId"].toString(), "official", r.uid, "${user(r.uid)!!["nickName"]} 帮你砍了 $amount 元", mapOf("buId" to bu["buId"]))
        Reply(200, "砍价成功", mapOf("isFirst" to "1", "bargainConfig" to tiers(b), "record" to record(bu["buId"]), "bargainAmount" to amount,
            "bargainGoods" to goods(b), "bargainUser" to bu))
    }
    route("bargain/isSuccess") { r ->
        val bu = launched().firstOrNull { it["buId"].toString() == r.p("buId") } ?: return@route Reply(400, "砍价不存在")
        val s = state(bu, bargainKind(bu["bargainId"].toString())!!)
        Reply(200, "成功", mapOf("isSuccess" to s.first, "amount" to s.second))
    }
    route("bargain/myBargainList") { r ->
        Reply(200, "成功", page(launched().filter { it["accountId"] == r.uid }.reversed().map { bu ->
            val b = bargainKind(bu["bargainId"].toString())!!
            val s = state(bu, b).first
            LinkedHashMap<String, Any?>(goods(b).mapKeys { it.key.toString() }).also {
                it["buId"] = bu["buId"]; it["bargainId"] = b["bargainsID"]; it["bargainPrice"] = cutSum(bu["buId"])
                it["spare1"] = when (s) { 1 -> 0; 2 -> 2; else -> 1 }; it["spare2"] = bu["endTime"]
            }
        }, r))
    }
    route("bargain/goodsSizeList") { r -> Reply(200, "成功", bargainKind(r.p("bargainId"))?.get("sizes") ?: emptyList<Any>()) }
    route("bargain/judgeNewUser") { r ->
        val helped = cuts().any { c -> c["friendId"] == r.uid && launched().any { it["buId"] == c["buId"] && it["bargainId"] == r.p("bargainId") } }
        if (bargainKind(r.p("bargainId")) == null) Reply(400, "砍价活动不存在") else if (helped) Reply(400, "已经帮砍过了") else Reply(200, "成功")
    }
    // A friend who came in through a bargain link and paid an order cuts the launcher's bargain once.
    route("bargain/relationBargainAndOrder") { r ->
        val bu = launched().lastOrNull { it["bargainId"] == r.p("bargainId") && it["accountId"] == r.p("launchUid") } ?: return@route Reply(400, "砍价不存在")
        if (orders[r.p("orderId")]?.get("accountId") != r.uid) return@route Reply(400, "订单不存在")
        val b = bargainKind(bu["bargainId"].toString())!!
        if (cuts().none { it["buId"] == bu["buId"] && it["friendId"] == r.uid } && state(bu, b).first == 1)
            cuts().add(linkedMapOf("buId" to bu["buId"], "friendId" to r.uid, "bargainPrice" to nextCut(b, bu["buId"], false), "createTime" to System.currentTimeMillis(), "orderId" to r.p("orderId")))
        Reply(200, "成功")
    }
    route("bargainOrder/buyBargainGoods") { r ->
        val bu = launched().firstOrNull { it["buId"].toString() == r.p("buId") && it["accountId"] == r.uid } ?: return@route Reply(400, "砍价不存在")
        val b = bargainKind(bu["bargainId"].toString())!!
        @Suppress("UNCHECKED_CAST") val size = (b["sizes"] as List<Map<String, Any?>>).firstOrNull { it["bgId"].toString() == r.p("bgId") }
            ?: return@route Reply(400, "请选择规格")
        if (r.p("address").isBlank() || r.p("phone").isBlank()) return@route Reply(400, "请填写收货地址")
        val s = state(bu, b)
        if (s.first == 3) return@route Reply(400, "砍价活动已结束")
        val cut = if (s.first == 0) s.second else 0.0
        val price = size["goodsPrice"].toString().toDouble()
        val g = goods(b)
        val o = newOrder(r, 9, g["goodsName"].toString(), price, mapOf("buId" to bu["buId"].toString(),
            "bgId" to r.p("bgId"), "goodsImage" to g["goodsPhoto"], "color" to size["goodsColor"], "size" to size["goodsSize"], "count" to 1,
            "nickName" to r.p("nickName"), "phone" to r.p("phone"), "address" to "${r.p("area")} ${r.p("address")}", "fee" to b["fee"],
            "sumBargainPrice" to cutSum(bu["buId"]), "realBargainPrice" to cut, "endTime" to bu["endTime"]), price - cut + (b["fee"]?.toString()?.toDouble() ?: 0.0))
        Reply(200, "下单成功", payAnswer(o))
    }
    // Delivery of a goods order to the address it was placed with: placed, then (once paid) waiting to be shipped.
    route("release/logisticsTracking") { r ->
        val o = orders[r.p("orderId")]?.takeIf { it["accountId"] == r.uid } ?: return@route Reply(400, "订单不存在")
        val at = o["createTime"].toString().toLong()
        Reply(200, "成功", mapOf("expressNumber" to "", "expressNane" to "", "nickName" to o["nickName"], "phone" to o["phone"], "area" to "", "address" to o["address"],
            "traces" to listOfNotNull(mapOf("AcceptStation" to "订单已提交", "AcceptTime" to at), if (o["orderStats"] == 2) mapOf("AcceptStation" to "已支付，等待发货", "AcceptTime" to at) else null)))
    }
    route("bargainOrder/orderDetail") { r ->
        lessonsOver()
        val o = orders[r.p("orderID")]?.takeIf { it["accountId"] == r.uid } ?: return@route Reply(400, "订单不存在")
        Reply(200, "成功", LinkedHashMap(o).also {
            it["orderID"] = o["orderId"]; it["createTime"] = o["createTime"].toString().toLong(); it["couponPrice"] = o["couponMoney"]
            // an unpaid order is held an hour (the pay popups' countdown), a bargain's until the bargain ends
            if (o["orderStats"] == 1 && o["endTime"] == null) it["endTime"] = it["createTime"] as Long + 3600000L
            it["groupPlayTime"] = o["playTime"] // the days skied (tickets and groups; the detail's 滑雪日期)
            // tickets and groups: the people and days the order is for, its insurance, the discount in 折 (10: none), the ticket issued once paid
            val days = o["playTime"]?.toString().orEmpty().split(',').count { d -> d.isNotBlank() }.coerceAtLeast(1)
            val g = groups[o["groupId"]?.toString()]
            val people = g?.let { x -> groupMembers[x["groupId"].toString()].orEmpty() } ?: listOf(r.uid!!)
            it["groupUserNum"] = orderPeople(o)
            it["safeNums"] = if ((o["insurancePrice"] as? Double ?: 0.0) > 0) days else 0
            it["discount"] = (g?.get("discount")?.toString()?.toDoubleOrNull() ?: 1.0) * 10
            it["ticketState"] = if (o["orderStats"] == 2) 1 else 0
            it["groupState"] = g?.let { x -> groupOut(x, r.uid)["groupState"] } ?: 0
            it["members"] = people.mapNotNull { id -> user(id) }.map { u -> mapOf("userName" to u["nickName"], "realName" to (u["realName"] ?: ""), "userPhone" to u["phone"], "phone" to (u["phone"] ?: "")) }
            it["text"] = when (o["orderStats"]) { 1 -> "待支付"; 2 -> "已支付"; 4 -> "已取消"; else -> "" }
            // a coach lesson: its days with the day and night hours booked (each with its price), and the learners it is for
            if (o["orderType"] == 8) {
                val beans = (o["beans"] as? List<*>).orEmpty().mapNotNull { b -> b as? Map<*, *> }
                it["appointment"] = beans.groupBy { b -> b["date"].toString() }.map { (d, bs) ->
                    fun half(type: Int) = bs.filter { b -> b["dateType"].toString().toDoubleOrNull()?.toInt() == type }.takeIf { h -> h.isNotEmpty() }?.let { h ->
                        mapOf("timeList" to h.flatMap { b -> (b["time"] as? List<*>).orEmpty() }, "price" to h.sumOf { b -> b["price"].toString().toDoubleOrNull() ?: 0.0 }) }
                    mapOf("data" to d, "dayTime" to half(0), "nightTime" to half(1))
                }
                it["peopleList"] = generic["learner"].orEmpty().filter { l -> l["slId"].toString() in o["slId"].toString().split(',') }
                    .map { l -> mapOf("name" to l["name"], "phone" to l["phone"], "cardID" to l["cardID"], "type" to l["type"]) } +
                    o["friendUid"].toString().split(',').mapNotNull { id -> user(id) }.map { u -> mapOf("name" to u["nickName"], "phone" to (u["phone"] ?: ""), "type" to 1) }
            }
            // a match: its days, place and the one signed up
            if (o["orderType"] == 6) { it["address"] = o["place"]; it["userName"] = user(r.uid)?.get("nickName") }
        })
    }
    // ---- delivery addresses: type 0 list, 1 add, 2 edit, 3 delete ----
    route("user/address") { r ->
        val store = generic.getOrPut("address") { ArrayList() }
        val mine = store.filter { it["accountId"] == r.uid }
        val a = mine.firstOrNull { it["uaId"].toString() == r.p("addressId") }
        if (r.p("type") in setOf("1", "2") && r.p("defFlag") == "1") mine.forEach { it["defFlag"] = 0 }
        when (r.p("type")) {
            "1" -> {
                if (r.p("nickName").isBlank() || r.p("phone").isBlank() || r.p("address").isBlank()) return@route Reply(400, "请填写完整的地址")
                val id = newId()
                store.add(linkedMapOf("uaId" to id, "accountId" to r.uid, "nickName" to r.p("nickName"), "phone" to r.p("phone"),
                    "area" to r.p("area"), "address" to r.p("address"), "defFlag" to (if (mine.isEmpty()) 1 else r.int("defFlag")),
                    "createTime" to System.currentTimeMillis(), "updateTime" to System.currentTimeMillis()))
                Reply(200, "已添加", mapOf("uaId" to id))
            }
            "2" -> {
                a ?: return@route Reply(400, "地址不存在")
                listOf("nickName", "phone", "area", "address").forEach { a[it] = r.p(it) }
                a["defFlag"] = r.int("defFlag"); a["updateTime"] = System.currentTimeMillis()
                Reply(200, "已保存")
            }
            "3" -> if (a != null && store.remove(a)) Reply(200, "已删除") else Reply(400, "地址不存在")
            else -> Reply(200, "成功", mine.sortedByDescending { it["defFlag"] as Int }.map { LinkedHashMap(it).also { x -> x["accountId"] = it["accountId"]?.toString()?.toIntOrNull() } })
        }
    }
}
