package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): the ski sites' coaches as the
// student sees them. Coaches, their boards (type 1 双板, 2 单板), levels and prices, and reviews with
// the coach's replies come from the data file; grades, reviews, follow-ups (追评), likes and bookings
// come from the requests.
// A booking is an unpaid order (paid only by RestServer.markPaid) whose hours then show as taken in
// the coach's calendar. Also the learners (people a booking is for) the user keeps.

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val DAY = 86400000L
// a slot's time is its hour's span, "09:00-10:00": the app joins the adjacent spans of a lesson into one
private val dayHours = (9..16).map { String.format("%02d:00-%02d:00", it, it + 1) }
private val nightHours = (18..21).map { String.format("%02d:00-%02d:00", it, it + 1) }

private fun RestServer.coaches() = refList("coaches")
// an hour already begun is past: not free (whether 0, as a full one), and not booked
private fun past(d: String, h: String) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse("$d ${h.substringBefore('-')}").time < System.currentTimeMillis()
private fun RestServer.coachReviews() = generic.getOrPut("coachReview") { refList("coachReviews").toMutableList() }
private fun idOf(v: Any?) = v.toString().substringBefore('.')

/** Booked hours of a coach: date -> times (each an hour's span, "09:00-10:00"), from the orders that were not cancelled. */
private fun RestServer.booked(coachId: String): Map<String, List<String>> = orders.values
    .filter { it["orderType"] == 8 && it["coachId"] == coachId && it["orderStats"] != 4 }
    .flatMap { o -> (o["beans"] as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> } }
    .groupBy { it["date"].toString() }.mapValues { (_, bs) -> bs.flatMap { (it["time"] as? List<*>).orEmpty().map { t -> t.toString() } } }

/** A paid lesson whose last booked hour is over is done: the app shows it closed (orderStats 4) and offers its review there. */
fun RestServer.lessonsOver() = orders.values.filter { it["orderType"] == 8 && it["orderStats"] == 2 }.forEach { o ->
    val last = (o["beans"] as? List<*>).orEmpty().mapNotNull { it as? Map<*, *> }.flatMap { b -> (b["time"] as? List<*>).orEmpty().map { t -> "${b["date"]} ${t.toString().substringBefore('-')}" } }.maxOrNull()
    val end = last?.let { runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(it).time + 3600000L }.getOrNull() }
    if (end != null && end <= System.currentTimeMillis()) o["orderStats"] = 4
}

fun RestServer.coachOut(c: Rec): Rec = LinkedHashMap(c).also {
    val id = idOf(c["coachId"])
    val mine = coachReviews().filter { r -> r["coachId"] == id }
    it["coachId"] = id
    it["grade"] = if (mine.isEmpty()) c["grade"] else Math.round(mine.map { r -> r["grade"].toString().toDouble() }.average() * 10) / 10.0
    it["appointmentCount"] = orders.values.count { o -> o["orderType"] == 8 && o["coachId"] == id && o["state"] == 1 }
    it["count"] = mine.size.toString()
    it["permanentSite"] = site(idOf(c["siteId"]))?.get("siteName")
    // a coach with no picture in the data file shows the account's (accountId = coachId)
    if (c["headImage"]?.toString().isNullOrEmpty()) it["headImage"] = user(id)?.get("headImage")
}

/** The name of the coach's level (初级, 中级, 高级) in the data file's coachLevels. */
private fun RestServer.levelName(c: Rec) = refList("coachLevels").firstOrNull { it["code"].toString() == idOf(c["coachLv"]) }?.get("name")

/** The coach record of a data-file coach's account (accountId = coachId) as its user page's `file` (UserDetailResult.CoachDetail),
 *  null for any other account: the record's archive lines, its level by name, verify 2 (certified: the page shows the archive, not
 *  the certification panel), the account's picture (as coachOut gives it) and phone; a coach with no certificate pictures gets two plain ones from the
 *  file store, files/certificates/<coachId>-<n>.png. */
fun RestServer.coachFile(u: Rec): Rec? = coaches().firstOrNull { idOf(it["coachId"]) == u["accountId"].toString() }?.let { c ->
    coachOut(c).also {
        it["accountId"] = it["coachId"]; it["verify"] = 2; it["phone"] = u["phone"]; it["permanentSiteId"] = idOf(c["siteId"])
        it["coachLv"] = levelName(c) ?: c["coachLv"]
        if (c["certificateUrl"]?.toString().isNullOrEmpty()) {
            val pics = (1..2).map { n -> "certificates/${it["coachId"]}-$n.png".also { k -> files.getOrPut(k) { discPng(avatarColours[n], round = false) } } }
            it["certificateUrl"] = pics.joinToString(",") { k -> fileUrl(k) }; it["spareCertificateUrl"] = fileUrl(pics[1])
        }
    }
}

private fun RestServer.reviewOut(r: Rec, viewer: String?): Rec = LinkedHashMap(r).also {
    val u = user(r["accountId"]?.toString())
    @Suppress("UNCHECKED_CAST") val lauds = r["lauds"] as MutableList<String?>
    if (u != null) { it["headImage"] = u["headImage"]; it["userName"] = u["nickName"]; it["level"] = u["level"]?.toString() }
    // the app reads laudFlag true as not liked yet (its tap then likes)
    it["laudCount"] = lauds.size; it["laudFlag"] = viewer !in lauds; it["coachFeedRepliesCount"] = (r["coachFeedReplies"] as? List<*>)?.size ?: 0; it.remove("lauds")
}

fun RestServer.coachBookingRoutes() {
    route("coach/getCoachList") { r ->
        Reply(200, "成功", page(coaches().filter {
            (r.p("siteId").isEmpty() || r.p("siteId") == "0" || idOf(it["siteId"]) == r.p("siteId")) &&
                it["coachName"].toString().contains(r.p("search")) &&
                (r.p("sex").isEmpty() || r.p("sex") == "0" || idOf(it["sex"]) == r.p("sex")) &&
                (r.p("type").isEmpty() || r.p("type") == "0" || idOf(it["type"]) == r.p("type")) &&
                (r.p("coachLv").isEmpty() || r.p("coachLv") == "0" || idOf(it["coachLv"]) == r.p("coachLv") ||
                    levelName(it) == r.p("coachLv"))
        }.map { coachOut(it) }.let { list -> if (r.p("oneScreen") == "2") list.sortedByDescending { it["grade"].toString().toDouble() } else list }, r))
    }
    route("coach/getScreen") { Reply(200, "成功", mapOf("coachLv" to refList("coachLevels"))) }
    route("coach/coachComment") { r ->
        val c = coaches().firstOrNull { idOf(it["coachId"]) == r.p("coachId") } ?: return@route Reply(400, "教练不存在")
        lessonsOver()
        // a lesson is reviewed once it is done: paid (state 1) and over (orderStats 4), where the order detail offers 去评论
        if (r.has("apOrder") && orders[r.p("apOrder")]?.let { it["accountId"] == r.uid && it["orderStats"] == 4 && it["state"] == 1 } != true) return@route Reply(400, "订单未完成")
        // 追评 (type 2) is kept once on the review it follows: the order's, or with no order (from the review's detail) the asker's own of the coach
        val followed = { it: Rec -> if (r.has("apOrder")) it["apOrder"] == r.p("apOrder") else r.p("type") == "2" && it["coachId"] == idOf(c["coachId"]) && it["accountId"] == r.uid }
        coachReviews().firstOrNull { followed(it) && r.p("type") == "2" && it["addContent"] == null }?.let {
            it["addContent"] = r.p("content"); it["addTime"] = System.currentTimeMillis(); orders[it["apOrder"].toString()]?.set("reviewStatus", 2); return@route Reply(200, "追评成功") }
        if (coachReviews().any { followed(it) }) return@route Reply(400, "已评价")
        val grades = (1..5).map { r.dbl("grade$it") }
        coachReviews().add(linkedMapOf("feedId" to newId().toString(), "coachId" to idOf(c["coachId"]), "accountId" to r.uid, "content" to r.p("content"),
            "imgUrl" to r.p("imgUrl"), "label" to r.p("label"), "apOrder" to r.p("apOrder"), "grade" to grades.average(),
            "grade1" to grades[0], "grade2" to grades[1], "grade3" to grades[2], "grade4" to grades[3], "grade5" to grades[4],
            "createTime" to System.currentTimeMillis(), "lauds" to ArrayList<String?>()))
        orders[r.p("apOrder")]?.set("reviewStatus", 1)
        Reply(200, "评价成功")
    }
    route("coach/getCoachComment") { r ->
        val all = coachReviews().filter { it["coachId"] == r.p("coachId") }
        val shown = all.filter { r.p("label").isEmpty() || it["label"].toString().split(',').contains(r.p("label")) }.reversed()
        fun avg(k: String) = if (all.isEmpty()) 0.0 else Math.round(all.map { it[k].toString().toDouble() }.average() * 10) / 10.0
        Reply(200, "成功", mapOf("grade" to avg("grade"),
            "gradeMap" to mapOf("goodGrade" to if (all.isEmpty()) 0.0 else all.count { it["grade"].toString().toDouble() >= 4 } * 100.0 / all.size,
                "grade1" to avg("grade1"), "grade2" to avg("grade2"), "grade3" to avg("grade3"), "grade4" to avg("grade4"), "grade5" to avg("grade5")),
            "lableList" to all.flatMap { it["label"].toString().split(',') }.filter { it.isNotBlank() }.groupingBy { it }.eachCount()
                .map { (k, n) -> mapOf("labelName" to k, "labelNameCount" to n.toString()) },
            "commentList" to page(shown.map { reviewOut(it, r.uid) }, r, 0)))
    }
    route("coach/getCoachCommentDetails") { r ->
        val c = coachReviews().firstOrNull { it["feedId"] == r.p("feedId") } ?: return@route Reply(400, "评价不存在")
        // 追加评价 is offered on the review a follow-up from the detail is kept on: the asker's first of the coach without one
        val followed = coachReviews().firstOrNull { it["coachId"] == c["coachId"] && it["accountId"] == r.uid && it["addContent"] == null }
        Reply(200, "成功", reviewOut(c, r.uid).also { it["isConmment"] = followed === c; it["coachFeedReplies"] = c["coachFeedReplies"] ?: emptyList<Any>() })
    }
    route("coach/fabulous") { r ->
        val c = coachReviews().firstOrNull { it["feedId"] == r.p("feedId") } ?: return@route Reply(400, "评价不存在")
        @Suppress("UNCHECKED_CAST") val lauds = c["lauds"] as MutableList<String?>
        if (!lauds.remove(r.uid)) lauds.add(r.uid)
        Reply(200, if (r.uid in lauds) "点赞成功" else "已取消")
    }
    // ---- booking ----
    route("coachAppointment/getReady") { r ->
        val c = coaches().firstOrNull { idOf(it["coachId"]) == r.p("coachId") } ?: return@route Reply(400, "教练不存在")
        fun ms(s: String) = s.toLongOrNull()?.let { if (it < 100000000000L) it * 1000 else it }
        val from = ms(r.p("startDate")) ?: System.currentTimeMillis()
        val to = (ms(r.p("endDate")) ?: from + 30 * DAY).coerceAtMost(from + 31 * DAY)
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val taken = booked(idOf(c["coachId"]))
        val price = c["appointmentPrice"].toString().toDouble()
        fun slots(d: String, hours: List<String>, type: Int) = hours.mapIndexed { i, h ->
            mapOf("date" to d, "time" to h, "dateType" to type, "outModel" to 0, "index" to i, "appTimeType" to 1, "configClass" to type,
                "whether" to if (taken[d]?.contains(h) == true) 2 else if (past(d, h)) 0 else 1, "status" to if (taken[d]?.contains(h) == true || past(d, h)) 1 else 0,
                "startTime" to h.substringBefore('-'), "endTime" to h.substringAfter('-'))
        }
        Reply(200, "成功", generateSequence(0) { it + 1 }.map { midnight(from, it) }.takeWhile { it <= to }.map { t ->
            val d = fmt.format(Date(t))
            // the calendar reads a day's status as 0 full, 1 free, 2 booked; a slot's whether as 0 full, 1 free, 2 booked;
            // the price of a lesson length as its outPrice
            val full = (dayHours + nightHours).all { h -> taken[d]?.contains(h) == true || past(d, h) }
            mapOf("date" to d, "dayMaxCount" to 0, "outModel" to 0, "nightMaxCount" to 0, "status" to if (full) 0 else 1,
                "dayConfig" to listOf(2, 4).map { h -> mapOf("outPrice" to price * h, "timeLength" to h, "dateType" to 0, "count" to 1) },
                "nightConfig" to listOf(2).map { h -> mapOf("outPrice" to price * h, "timeLength" to h, "dateType" to 1, "count" to 1) },
                "statusArray" to emptyList<Any>(), "dayArray" to slots(d, dayHours, 0), "nightArray" to slots(d, nightHours, 1))
        }.toList())
    }
    route("coachAppointment/appointmentPay") { r ->
        val c = coaches().firstOrNull { idOf(it["coachId"]) == r.p("coachId") } ?: return@route Reply(400, "教练不存在")
        val beans = try {
            @Suppress("UNCHECKED_CAST") (gson.fromJson(r.p("appointmentConfig"), List::class.java) as List<Map<String, Any?>>)
        } catch (e: Exception) { emptyList() }
        val hours = beans.flatMap { (it["time"] as? List<*>).orEmpty() }.size
        if (hours == 0) return@route Reply(400, "请选择预约时间")
        val taken = booked(idOf(c["coachId"]))
        if (beans.any { b -> (b["time"] as? List<*>).orEmpty().any { t -> taken[b["date"].toString()]?.contains(t.toString()) == true } }) return@route Reply(400, "该时段已被预约")
        if (beans.any { b -> (b["time"] as? List<*>).orEmpty().any { t -> past(b["date"].toString(), t.toString()) } }) return@route Reply(400, "该时段已过")
        val people = r.int("count", 1).coerceAtLeast(1)
        val o = newOrder(r, 8, "${c["coachName"]} 教练预约", c["appointmentPrice"].toString().toDouble() * hours * people, mapOf("coachId" to idOf(c["coachId"]),
            "coachName" to c["coachName"], "siteId" to idOf(c["siteId"]), "siteName" to site(idOf(c["siteId"]))?.get("siteName"), "beans" to beans,
            "slId" to r.p("slId"), "friendUid" to r.p("friendUid").trim(','), "remarks" to r.p("remarks"), "count" to people, "appointmentStatus" to 0, "reviewStatus" to 0))
        Reply(200, "下单成功", payAnswer(o))
    }
    route("coachAppointment/cancelAppointment") { r ->
        val o = orders[r.p("orderId")]?.takeIf { it["accountId"] == r.uid && it["orderType"] == 8 } ?: return@route Reply(400, "订单不存在")
        when (o["orderStats"]) {
            1 -> o["orderStats"] = 4
            2 -> { o["appointmentStatus"] = 3; o["refundForRefusal"] = r.p("refundForRefusal"); log.add("refund asked for ${o["orderId"]}: ${r.p("refundForRefusal")}") }
            else -> return@route Reply(400, "订单状态已变更")
        }
        Reply(200, "已提交")
    }
    // ---- learners the user books for ----
    route("coachAppointment/skiingLearnUserInfoList") { r ->
        Reply(200, "成功", (generic["learner"] ?: emptyList<Rec>()).filter { it["accountId"] == r.uid })
    }
    route("coachAppointment/addSkiingLearnUserInfo") { r ->
        if (r.p("name").isBlank() || r.p("phone").isBlank()) return@route Reply(400, "请填写姓名和手机号")
        generic.getOrPut("learner") { ArrayList() }.add(linkedMapOf("slId" to newId().toString(), "accountId" to r.uid, "name" to r.p("name"),
            "cardID" to r.p("cardID"), "phone" to r.p("phone"), "type" to r.int("type", 1), "characterType" to r.int("type", 1), "sex" to r.p("sex"),
            "idType" to r.p("idType"), "level" to r.p("level"), "email" to r.p("email")))
        Reply(200, "已添加")
    }
    route("coachAppointment/delSkiingLearnUserInfo") { r ->
        if (generic["learner"]?.removeIf { it["accountId"] == r.uid && it["slId"] == r.p("slId") } == true) Reply(200, "已删除") else Reply(400, "联系人不存在")
    }
}
