package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): the coach side (coachnet):
// clock-in at the ski site of the coach's sign setting (data file), late and early punches,
// patch-card requests (they wait for review; nothing here approves them) and the monthly
// wallet: wages for the hours between the day's two punches plus paid coach bookings.

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private fun ymd(t: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(t))

/** "2026-3", "2026-03" or "2026-03-05" -> "2026-03". */
private fun month(s: String): String {
    val p = s.split('-').mapNotNull { it.trim().toIntOrNull() }
    return if (p.size >= 2) String.format("%04d-%02d", p[0], p[1]) else ymd(System.currentTimeMillis()).take(7)
}

private fun msOfDay(t: Long): Long = Calendar.getInstance().run {
    timeInMillis = t; ((get(Calendar.HOUR_OF_DAY) * 60L + get(Calendar.MINUTE)) * 60 + get(Calendar.SECOND)) * 1000
}

private fun RestServer.signSet(): Rec = (refList("coachSign").firstOrNull() ?: linkedMapOf()).let { s ->
    LinkedHashMap(s).also { it["nowTime"] = System.currentTimeMillis(); it["goWorkTime"] = s["workStime"] }
}

private fun RestServer.punches() = generic.getOrPut("coachPunch") { ArrayList() }
private fun RestServer.patches() = generic.getOrPut("patchCard") { ArrayList() }

private fun RestServer.punch(r: Req, type: Int, time: Long, status: Int, remark: String = "") {
    punches().removeIf { it["accountId"] == r.uid && it["date"] == ymd(time) && it["type"] == type }
    val set = signSet()
    punches().add(linkedMapOf("accountId" to r.uid, "date" to ymd(time), "type" to type, "time" to time,
        "workTime" to (if (type == 1) set["workStime"] else set["workEtime"]), "address" to r.p("address").ifEmpty { r.p("clockinAddress") },
        "latitude" to r.dbl("latitude"), "longitude" to r.dbl("longitude"), "status" to status, "remark" to remark))
}

/** Hours worked each day of a month: from the morning punch (or its patch) to the evening one. */
private fun RestServer.workedDays(uid: String?, m: String): Map<String, Int> =
    punches().filter { it["accountId"] == uid && it["date"].toString().startsWith(m) }.groupBy { it["date"].toString() }
        .mapNotNull { (d, ps) ->
            val am = ps.firstOrNull { it["type"] == 1 }?.get("time") as? Long
            val pm = ps.firstOrNull { it["type"] == 2 }?.get("time") as? Long
            if (am == null || pm == null || pm <= am) null else d to ((pm - am) / 3600000).toInt()
        }.toMap()

private fun RestServer.bookings(uid: String?) = orders.values.filter { it["orderType"] == 8 && it["coachId"]?.toString() == uid && it["state"] == 1 }

fun RestServer.coachRoutes() {
    route("coachSign/getCoachSignConfig") { Reply(200, "成功", signSet()) }
    route("coachSign/clockIn") { r ->
        val set = signSet()
        val away = meters(r.dbl("latitude"), r.dbl("longitude"), set["latitude"].toString().toDouble(), set["longitude"].toString().toDouble())
        if (away > set["cardRange"].toString().toDouble()) return@route Reply(400, "不在打卡范围内")
        val now = System.currentTimeMillis()
        val type = r.int("type", 1)
        val elastic = set["elasticTime"].toString().toDouble().toLong() * 60000
        val code = when {
            type == 1 && msOfDay(now) > set["workStime"].toString().toDouble().toLong() + elastic -> 800001
            type == 2 && msOfDay(now) < set["workEtime"].toString().toDouble().toLong() -> 800002
            else -> 200
        }
        if (code == 200) punch(r, type, now, 0)
        Reply(200, "成功", mapOf("code" to code, "time" to now, "type" to type))
    }
    // Late (morning) or early (evening) punch with the coach's remark, on the row whose work time the app sends as clockinTime.
    route("coachSign/abnormalPunchIn") { r ->
        val type = if (r.dbl("clockinTime") == signSet()["workEtime"].toString().toDouble()) 2 else 1
        punch(r, type, System.currentTimeMillis(), type, r.p("clockinRemarks"))
        Reply(200, "打卡成功")
    }
    route("coachSign/getCoachSignInfo") { r ->
        val day = r.p("date").ifEmpty { ymd(System.currentTimeMillis()) }
        val mine = punches().filter { it["accountId"] == r.uid && it["date"] == day }
        Reply(200, "成功", mapOf("startWork" to mine.firstOrNull { it["type"] == 1 }, "endWork" to mine.firstOrNull { it["type"] == 2 },
            "coachPatchCardList" to patches().filter { it["accountId"] == r.uid && it["date"] == day }.map { mapOf("state" to it["state"], "spare1" to it["spare1"]) }))
    }
    route("patchCard/getPatchCardCount") { r ->
        val m = ymd(System.currentTimeMillis()).take(7)
        Reply(200, "成功", mapOf("patchCardNum" to (signSet()["patchCardNum"] ?: 3), "totalCount" to patches().count { it["accountId"] == r.uid && it["date"].toString().startsWith(m) }))
    }
    route("patchCard/ask") { r ->
        val m = ymd(System.currentTimeMillis()).take(7)
        val allowed = signSet()["patchCardNum"]?.toString()?.toDouble()?.toInt() ?: 3
        if (patches().count { it["accountId"] == r.uid && it["date"].toString().startsWith(m) } >= allowed) return@route Reply(400, "本月补卡次数已用完")
        if (r.p("patchReason").isBlank()) return@route Reply(400, "请填写补卡原因")
        val set = signSet()
        patches().add(linkedMapOf("patchId" to newId(), "accountId" to r.uid, "coachId" to r.uid?.toIntOrNull(), "date" to r.p("date"),
            "siteId" to set["siteID"], "siteName" to set["siteName"], "time" to System.currentTimeMillis(), "patchTime" to (r.p("patchTime").toLongOrNull() ?: 0L),
            "patchReason" to r.p("patchReason"), "state" to 0, "spare1" to r.p("type"), "spare2" to r.p("address"),
            "createTime" to System.currentTimeMillis(), "updateTime" to System.currentTimeMillis()))
        Reply(200, "申请已提交")
    }
    route("patchCard/list") { r -> Reply(200, "成功", page(patches().filter { it["accountId"] == r.uid }.reversed(), r, 0)) }
    route("userCenter/getUserWallet") { r ->
        val set = signSet()
        val wage = set["hourlyWage"]?.toString()?.toDouble()?.toInt() ?: 0
        val m = month(r.p("date"))
        if (r.p("type") == "2") {
            val hours = workedDays(r.uid, m).values.sum()
            val booked = bookings(r.uid).filter { ymd(it["createTime"].toString().toLong()).startsWith(m) }
            val salaries = listOf(mapOf("title" to "出勤工资", "hour" to hours, "price" to (hours * wage).toDouble()),
                mapOf("title" to "课时费", "hour" to booked.sumOf { o -> (o["beans"] as? List<*>).orEmpty().sumOf { ((it as Map<*, *>)["time"] as? List<*>).orEmpty().size } }, "price" to booked.sumOf { it["money"] as Double }))
            return@route Reply(200, "成功", mapOf("date" to m, "coachName" to user(r.uid)?.let { userOut(it)["realName"] }, "headImage" to user(r.uid)?.get("headImage"),
                "siteName" to set["siteName"], "hourlyWage" to wage, "total" to salaries.sumOf { it["price"] as Double }, "salaries" to salaries))
        }
        val rows = (punches().filter { it["accountId"] == r.uid }.map { it["date"].toString() }.distinct().mapNotNull { d ->
            workedDays(r.uid, d.take(7))[d]?.let { h -> mapOf("times" to d, "orderId" to "", "price" to (h * wage).toDouble(), "id" to d.replace("-", "").toInt(), "types" to 1, "info" to "出勤 ${h} 小时", "siteName" to set["siteName"]) }
        } + bookings(r.uid).map { o ->
            mapOf("times" to ymd(o["createTime"].toString().toLong()), "orderId" to o["orderId"], "price" to o["money"], "id" to o["orderId"].toString().drop(2).toInt(), "types" to 2, "info" to o["goodsName"], "siteName" to o["siteName"])
        }).sortedByDescending { it["times"].toString() }
        val shown = if (r.p("type") == "1") rows.filter { it["times"].toString().startsWith(m) } else rows
        Reply(200, "成功", mapOf("total" to mapOf("total" to rows.sumOf { it["price"] as Double }, "curMonth" to rows.filter { it["times"].toString().startsWith(ymd(System.currentTimeMillis()).take(7)) }.sumOf { it["price"] as Double }),
            "dateTimes" to rows.map { it["times"].toString().take(7) }.distinct(), "prices" to shown))
    }
}
