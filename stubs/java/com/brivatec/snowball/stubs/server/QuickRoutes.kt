package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): quick ticket buy (ui/zquick)
// and re-pay: insurance kinds, the price breakdown, ticket orders, purchase counts, real-name
// state. Prices come from the ski sites' tickets in the data file; orders stay unpaid until
// RestServer.markPaid.

private fun RestServer.siteTicket(siteId: String, ticketId: String): Map<*, *>? {
    val list = (site(siteId)?.get("tickets") as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: return null
    return list.firstOrNull { it["ticketId"].toString().toDouble().toInt().toString() == ticketId } ?: list.firstOrNull()
}

/** The lines of a quick-buy bill: tickets for every day and person, insurance, coupon. */
private fun RestServer.quickBill(r: Req, siteId: String, ticketId: String, days: Int, people: Int, insuranceId: String, couponId: String): Rec? {
    val t = siteTicket(siteId, ticketId) ?: return null
    val price = t["price"].toString().toDouble()
    val safe = refList("insurance").firstOrNull { it["insuranceinfo_id"].toString() == insuranceId }
    val safePrice = safe?.get("insurance_price")?.toString()?.toDouble() ?: 0.0
    val pre = price * days * people + safePrice * days * people
    val coupon = coupons.firstOrNull { it["couponId"] == couponId && it["owner"] == r.uid && it["state"] == 0 }
        ?.takeIf { pre >= (it["minSpendAmount"]?.toString()?.toDoubleOrNull() ?: 0.0) }
    val cut = coupon?.get("couponMoney")?.toString()?.toDoubleOrNull() ?: 0.0
    return linkedMapOf("title" to "${site(siteId)!!["siteName"]} ${t["ticketName"]}", "name" to t["ticketName"], "type" to t["durationType"].toString().toDouble().toInt(),
        "money" to (pre - cut).coerceAtLeast(0.0), "saveMoney" to cut, "discount" to 1.0, "siteTicketPrice" to price,
        "siteTicketCount" to (days * people).toString(), "insurancePrice" to safePrice, "insuranceCount" to if (safe == null) "0" else (days * people).toString(),
        "ticketSingleContent" to "${t["ticketName"]} x${days * people}", "prePrice" to pre, "ticketId" to t["ticketId"],
        "insuranceName" to safe?.get("insurance_name"), "couponId" to coupon?.get("couponId"))
}

private fun days(playTime: String) = playTime.split(',').count { it.isNotBlank() }

fun RestServer.quickRoutes() {
    route("order/insurance") { Reply(200, "成功", refList("insurance")) }
    route("order/refreshAmount") { r ->
        val re = if (r.p("orderType") == "1") orders.values.lastOrNull { it["accountId"] == r.uid && it["orderType"] == 2 && it["orderStats"] == 1 } else null
        val siteId = r.p("siteId").takeIf { it != "0" && it.isNotEmpty() } ?: re?.get("siteId")?.toString() ?: ""
        if (site(siteId) == null) return@route Reply(10009, "请选择雪场")
        if (days(r.p("playTime")) == 0 || r.p("nature") == "0" || r.p("duration") == "0") return@route Reply(10009, "请选择日期、时长和类型")
        val bill = quickBill(r, siteId, r.p("siteTicketID").ifEmpty { r.p("duration") }, days(r.p("playTime")), r.int("groupNum", 1).coerceAtLeast(1),
            r.p("insuranceId"), r.p("couponId")) ?: return@route Reply(10009, "该雪场暂无门票")
        Reply(200, "成功", listOf(bill))
    }
    route("order/quickTicket") { r ->
        if (site(r.p("siteId")) == null) return@route Reply(400, "请选择雪场")
        if (days(r.p("playTime")) == 0) return@route Reply(400, "请选择日期")
        // friendUid holds every ticked person with an account, the buyer too when ticked
        val people = (r.p("friendName").split(',').count { it.isNotBlank() } + r.p("friendUid").split(',').count { it.isNotBlank() }).coerceAtLeast(1)
        val bill = quickBill(r, r.p("siteId"), r.p("siteTicketID").ifEmpty { r.p("duration") }, days(r.p("playTime")), people, r.p("insuranceId"), r.p("couponId"))
            ?: return@route Reply(400, "该雪场暂无门票")
        val o = newOrder(r, 2, bill["title"].toString(), bill["prePrice"] as Double, mapOf("siteId" to r.p("siteId"), "siteName" to site(r.p("siteId"))!!["siteName"],
            "playTime" to r.p("playTime"), "nature" to r.p("nature"), "durationType" to r.p("duration"), "ticketNum" to people * days(r.p("playTime")),
            "insuranceId" to r.p("insuranceId"), "insuranceName" to bill["insuranceName"], "insurancePrice" to bill["insurancePrice"],
            "ticketPrice" to bill["siteTicketPrice"], "siteTicketId" to bill["ticketId"], "friendName" to r.p("friendName"), "friendPhone" to r.p("friendPhone")))
        Reply(200, "下单成功", payAnswer(o))
    }
    // An unpaid order is priced again for the new days and paid; a paid one is bought again: a new unpaid order for the
    // same ticket and people on the new days.
    route("order/rightsPurchase") { r ->
        val old = orders[r.p("orderId")]?.takeIf { it["accountId"] == r.uid } ?: return@route Reply(400, "订单不存在")
        if (old["orderStats"] != 1 && old["orderStats"] != 2) return@route Reply(400, "订单状态已变更")
        val people = orderPeople(old)
        val again = old["orderStats"] == 2
        val bill = quickBill(r, old["siteId"].toString(), old["siteTicketId"]?.toString() ?: "", days(r.p("playTime")).coerceAtLeast(1), people.coerceAtLeast(1),
            r.p("insuranceId"), if (again) "" else old["couponId"]?.toString() ?: "") ?: return@route Reply(400, "该雪场暂无门票")
        val o = if (again) newOrder(r, old["orderType"] as? Int ?: 2, old["goodsName"].toString(), bill["prePrice"] as Double,
            old.filterKeys { it in setOf("siteId", "siteName", "durationType", "ticketPrice", "siteTicketId", "friendName", "friendPhone") }) else old
        o["playTime"] = r.p("playTime"); o["insuranceId"] = r.p("insuranceId"); o["nature"] = r.p("nature"); o["payType"] = r.p("payType")
        o["ticketNum"] = people.coerceAtLeast(1) * days(r.p("playTime")).coerceAtLeast(1); o["insuranceName"] = bill["insuranceName"]; o["insurancePrice"] = bill["insurancePrice"]
        o["price"] = bill["prePrice"]; o["money"] = (bill["prePrice"] as Double - (o["couponMoney"] as? Double ?: 0.0)).coerceAtLeast(0.0)
        log.add("pay request for ${o["orderId"]} via ${r.p("payType")}: ${o["money"]}")
        Reply(200, "成功", payAnswer(o))
    }
    route("ticket/purchaseCount") { r ->
        Reply(200, "成功", mapOf("count" to orders.values.count { it["accountId"] == r.uid && it["orderType"] == 2 && it["orderStats"] == 2 }))
    }
    route("user/getUserAuth") { r ->
        val me = user(r.uid)!!
        Reply(200, "成功", mapOf("cardId" to (me["cardId"] ?: "0"), "realName" to (me["realName"] ?: ""), "cardType" to (me["cardType"] ?: "").toString(),
            "verifiedType" to (me["verify"] ?: 0)))
    }
}
