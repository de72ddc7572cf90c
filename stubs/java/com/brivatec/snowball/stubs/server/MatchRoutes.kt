package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): matches, activities and
// challenges (their kinds come from the data file), sign-ups with their orders (a paid match
// stays unpaid until RestServer.markPaid), the lists, filters and banners built from them.

import java.text.SimpleDateFormat
import java.util.Locale

private const val DAY = 86400000L

/** Start and end times in the data file are days from now, so a match is upcoming, running or over. */
private fun RestServer.events(kind: String): List<Rec> = refList(kind).map { m ->
    LinkedHashMap(m).also {
        val now = midnight(System.currentTimeMillis())
        it["startTime"] = now + (m["startDay"].toString().toDouble() * DAY).toLong()
        it["endTime"] = now + (m["endDay"].toString().toDouble() * DAY).toLong()
    }
}

private fun RestServer.entries() = generic.getOrPut("matchEntry") { ArrayList() }

/** Signed up: free entries at once, paid ones once their order is paid. */
private fun RestServer.joined(matchId: Any?, uid: String?) = entries().any {
    it["matchId"].toString() == matchId.toString().substringBefore('.') && it["accountId"] == uid &&
        (it["orderId"] == null || orders[it["orderId"]]?.get("orderStats") == 2)
}

private fun RestServer.matchOut(m: Rec, viewer: String?): Rec = LinkedHashMap(m).also {
    val id = m["matchId"].toString().substringBefore('.')
    val n = entries().count { e -> e["matchId"] == id && (e["orderId"] == null || orders[e["orderId"]]?.get("orderStats") == 2) }
    val now = System.currentTimeMillis()
    it["maxCount"] = n; it["isJoin"] = joined(id, viewer); it["enroll"] = it["isJoin"]
    // As the app reads it: 1 open (upcoming or running), 2 ended.
    it["state"] = if (now <= m["endTime"] as Long) 1 else 2
    // the detail page: a plain page of the match's own text on the file store
    files["matches/$id.html"] = ("<html><head><meta charset=\"utf-8\"><title>${m["matchName"]}</title></head><body><h3>${m["matchName"]}</h3>" +
        "<p>${m["detail"]}</p><p>${m["place"]} · ${m["organisers"]}</p></body></html>").toByteArray()
    it["matchUrl"] = m["matchUrl"].toString().ifEmpty { fileUrl("matches/$id.html") }
    it["match_maximum"] = m["matchMaximum"]; it["match_url"] = it["matchUrl"]
    it["lastDay"] = ((m["startTime"] as Long - now) / DAY).coerceAtLeast(0)
    // sign-up closes as state turns 2 (matchSignUp), at the end, which the match rows show as 截止时间
    it["closingDate"] = m["endTime"]
}

/** Challenges show their dates as text. */
private fun RestServer.challengeOut(m: Rec, viewer: String?): Rec = matchOut(m, viewer).also {
    val f = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    it["startTime"] = f.format(m["startTime"]); it["endTime"] = f.format(m["endTime"])
}

fun RestServer.matchRoutes() {
    route("match/matchList") { r -> Reply(200, "成功", page(events("matches").map { matchOut(it, r.uid) }, r)) }
    route("match/myMatchList") { r ->
        Reply(200, "成功", page((events("matches") + events("challenges")).filter { joined(it["matchId"], r.uid) }.map { matchOut(it, r.uid) }, r))
    }
    route("match/clubList") { r ->
        Reply(200, "成功", page(events("matches").filter { it["clubId"].toString().substringBefore('.') == r.p("clubId") }.map { matchOut(it, r.uid) }, r))
    }
    route("activity/findActivity") { r ->
        val siteId = r.p("siteId").takeIf { it.isNotEmpty() && it != "null" }
        Reply(200, "成功", page(events("matches").filter {
            it["matchName"].toString().contains(r.p("search")) && (siteId == null || it["siteId"].toString().substringBefore('.') == siteId)
        }.map { matchOut(it, r.uid) }, r))
    }
    route("challengeMatch/findAllmatch") { r ->
        Reply(200, "成功", page(events("matches").filter { !r.has("activityType") || it["matchType"].toString() == r.p("activityType") }.map { matchOut(it, r.uid) }, r))
    }
    route("activity/getScreen") { Reply(200, "成功", ref.get("matchFilter")?.let { gson.fromJson(it, Map::class.java) } ?: emptyMap<String, Any>()) }
    route("activity/screenList") { r ->
        Reply(200, "成功", page(events("matches").map { matchOut(it, r.uid) }.filter {
            (r.p("state").isEmpty() || it["state"].toString() == r.p("state")) && (r.p("type").isEmpty() || it["matchType"].toString() == r.p("type")) &&
                (r.p("areas").isEmpty() || it["place"].toString().contains(r.p("areas"))) &&
                (r.p("time").isEmpty() || (it["startTime"] as Long - System.currentTimeMillis()) / DAY <= r.int("time"))
        }, r))
    }
    route("match/bannerList") { r ->
        Reply(200, "成功", events("matches").filter { it["photoCover"].toString().isNotEmpty() && (!r.has("type") || it["matchType"].toString() == r.p("type")) }.map {
            mapOf("bannerId" to it["matchId"], "bannerUrl" to it["photoCover"], "activityId" to it["matchId"], "h5Url" to it["matchUrl"])
        })
    }
    route("match/matchInfo") { r ->
        val m = events("matches").firstOrNull { it["matchId"].toString().substringBefore('.') == r.p("matchId") } ?: return@route Reply(400, "赛事不存在")
        Reply(200, "成功", matchOut(m, r.uid))
    }
    route("challengeMatch/findChallengeMatch") { r -> Reply(200, "成功", page(events("challenges").map { challengeOut(it, r.uid) }, r)) }
    route("challengeMatch/findOrderByPopularity") { r ->
        Reply(200, "成功", events("challenges").map { challengeOut(it, r.uid) }.sortedByDescending { it["maxCount"] as Int }.take(3))
    }
    route("challengeMatch/findChallengeMatchDetail") { r ->
        val m = events("challenges").firstOrNull { it["matchId"].toString().substringBefore('.') == r.p("matchId") } ?: return@route Reply(400, "挑战不存在")
        Reply(200, "成功", mapOf("match" to challengeOut(m, r.uid)))
    }
    // Sign-up: a match answers 200 (with an order id when it costs), a challenge 60002 (signed up) or 60005 (pay the order).
    route("match/matchSignUp") { r ->
        val challenge = events("challenges").firstOrNull { it["matchId"].toString().substringBefore('.') == r.p("matchId") }
        val m = challenge ?: events("matches").firstOrNull { it["matchId"].toString().substringBefore('.') == r.p("matchId") }
            ?: return@route Reply(400, "赛事不存在")
        val out = matchOut(m, r.uid)
        if (out["isJoin"] == true) return@route if (challenge != null) Reply(60002, "已报名") else Reply(400, "已报名")
        if (out["state"] == 2) return@route Reply(400, "报名已结束")
        if ((out["maxCount"] as Int) >= (m["matchMaximum"]?.toString()?.toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE)) return@route Reply(400, "名额已满")
        val cost = m["matchCost"]?.toString()?.toDoubleOrNull() ?: 0.0
        val id = r.p("matchId")
        val open = entries().firstOrNull { it["matchId"] == id && it["accountId"] == r.uid && orders[it["orderId"]]?.get("orderStats") == 1 }
        val orderId = if (cost <= 0) null else open?.get("orderId") ?: newOrder(r, 6, m["matchName"].toString(), cost,
            mapOf("matchId" to id, "matchName" to m["matchName"], "place" to m["place"], "matchStartTime" to m["startTime"], "matchEndTime" to m["endTime"]))["orderId"]
        if (open == null) entries().add(linkedMapOf("matchId" to id, "accountId" to r.uid, "orderId" to orderId, "createTime" to System.currentTimeMillis()))
        when {
            challenge == null -> Reply(200, "报名成功", mapOf("orderId" to (orderId ?: "")))
            orderId == null -> Reply(60002, "报名成功")
            else -> Reply(60005, "请支付报名费", mapOf("orderId" to orderId))
        }
    }
    route("order/matchPay") { r ->
        val o = orders[r.p("orderId")]?.takeIf { it["accountId"] == r.uid } ?: return@route Reply(400, "订单不存在")
        if (o["orderStats"] != 1) return@route Reply(400, "订单状态已变更")
        o["payType"] = r.p("payType")
        log.add("pay request for ${o["orderId"]} via ${r.p("payType")}: ${o["money"]}")
        Reply(200, "成功", payAnswer(o))
    }
    route("match/ali") { r ->
        val o = orders[r.p("orderNo")]?.takeIf { it["accountId"] == r.uid } ?: return@route Reply(400, "订单不存在")
        o["payType"] = "alipay"
        Reply(200, "成功", payAnswer(o)["body"])
    }
}
