package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): uploaded ski tracks (files
// kept, stats computed from their points), records and calendars, ski sites from the data file,
// SOS state and settings, teams, upload keys for the file store.

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun day(t: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(t))

/**
 * Reads the track file the app uploads: {"sid":..,"ct":..,"i":[..],"p":[[[lng,lat,speed,alt,lift],..],..]}. Each "i" item is
 * a finished round (location/LocationService): n the lift count at its end, t its seconds, b its steepest slope, d its run distance (km,
 * lifts left out), l its whole distance (km) and h its drop (m), as the run screen counted them. springUpload.do sends only the
 * file, so lifts and time come from there unless trajectoryUpload.do sends them.
 */
private fun RestServer.parseTrack(bytes: ByteArray, r: Req): Rec {
    val rec: Rec = linkedMapOf("recordId" to newId(), "accountId" to r.uid, "createTime" to System.currentTimeMillis(),
        "cableCarCount" to r.int("cableCarCount"), "timeLength" to r.dbl("lengthOfTime"), "picSmallUrl" to r.p("suolueUrl"))
    val points = ArrayList<List<Double>>()
    var rounds: List<com.google.gson.JsonObject> = emptyList()
    try {
        val o = com.google.gson.JsonParser.parseString(String(bytes)).asJsonObject
        rec["siteId"] = o.get("sid")?.asInt
        rec["startTime"] = o.get("ct")?.asLong
        rounds = o.get("i")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
        if (!r.has("cableCarCount")) rec["cableCarCount"] = rounds.maxOfOrNull { it.get("n")?.asInt ?: 0 } ?: 0
        if (!r.has("lengthOfTime")) rec["timeLength"] = rounds.sumOf { it.get("t")?.asDouble ?: 0.0 }
        rec["skiddingTime"] = if (rounds.isEmpty()) rec["timeLength"] else rounds.sumOf { it.get("st")?.asDouble ?: 0.0 }
        rec["avgSlope"] = rounds.maxOfOrNull { it.get("b")?.asDouble ?: 0.0 } ?: 0.0 // each round's steepest slope (degrees)
        fun walk(e: com.google.gson.JsonElement) {
            if (!e.isJsonArray) return
            val a = e.asJsonArray
            if (a.size() >= 4 && a.all { it.isJsonPrimitive }) points.add(a.map { it.asString.toDoubleOrNull() ?: 0.0 }) else a.forEach { walk(it) }
        }
        walk(o.get("p") ?: com.google.gson.JsonArray())
    } catch (e: Exception) {
        log.add("track file of ${r.uid} not readable: ${e.message}")
    }
    var dist = 0.0; var runs = 0.0
    // the runs' distance leaves out the lift rides, the whole path counts them: the rounds' own d and l (and drop h) where the file
    // carries them, else counted from the points (a point's flag 1: reached on a lift)
    for (i in 1 until points.size) meters(points[i - 1][1], points[i - 1][0], points[i][1], points[i][0]).let { dist += it; if (points[i].getOrElse(4) { 0.0 } == 0.0) runs += it }
    fun sum(k: String) = rounds.takeIf { it.any { o -> o.has(k) } }?.sumOf { it.get(k)?.asString?.replace(',', '.')?.toDoubleOrNull() ?: 0.0 }
    sum("d")?.let { runs = it * 1000 }; sum("l")?.let { dist = it * 1000 }
    val alts = points.map { it[3] }
    rec["points"] = points
    rec["recordDistance"] = Math.round(runs * 100) / 100.0; rec["wholeDistance"] = Math.round(dist * 100) / 100.0
    // the file's speeds are m/s (the fix's speed); the app shows speedMax and averageSpeed as km/h
    rec["speedMax"] = kmh(points.maxOfOrNull { it[2] } ?: 0.0)
    val seconds = rec["timeLength"] as Double
    rec["averageSpeed"] = if (seconds > 0) Math.round(dist / seconds * 360) / 100.0 else 0.0
    rec["altitude"] = alts.maxOrNull() ?: 0.0
    rec["siteDrop"] = sum("h") ?: if (alts.isEmpty()) 0.0 else alts.max() - alts.min()
    rec["siteName"] = site(rec["siteId"]?.toString())?.get("siteName")
    if (rec["startTime"] == null) rec["startTime"] = rec["createTime"]
    return rec
}

private fun kmh(metresPerSecond: Double) = Math.round(metresPerSecond * 360) / 100.0

/** A record as the app reads it: recordDistance in km (two decimals; kept here in metres), without its points. */
/** The member level a user's runs give: one more each 50 km skied. */
fun RestServer.levelOf(uid: String?): Int = 1 + (tracks.filter { it["accountId"] == uid }.sumOf { (it["recordDistance"] as? Double) ?: 0.0 } / 50000).toInt()

private fun recOut(t: Rec): Rec = LinkedHashMap(t.filterKeys { it != "points" }).also { it["recordDistance"] = Math.round(((t["recordDistance"] as? Double) ?: 0.0) / 10) / 100.0 }

/** A day's runs as one record (the calendar's per-day view, type 1, and its replay): distance, time, lifts and drop summed, top speed, altitude and slope the highest, all points. */
private fun dayRec(ts: List<Rec>): Rec = LinkedHashMap(ts.first()).also { d ->
    for (k in listOf("recordDistance", "wholeDistance", "timeLength", "skiddingTime", "siteDrop")) d[k] = ts.sumOf { (it[k] as? Double) ?: 0.0 }
    d["cableCarCount"] = ts.sumOf { (it["cableCarCount"] as? Int) ?: 0 }
    for (k in listOf("speedMax", "altitude", "avgSlope")) d[k] = ts.maxOf { (it[k] as? Double) ?: 0.0 }
    d["points"] = ts.flatMap { (it["points"] as? List<*>) ?: emptyList<Any>() }
}

fun meters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = 6371000.0
    val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
    val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
    return 2 * r * Math.asin(Math.sqrt(a))
}

/** A site's reviews: its feeds with a grade (a post made at the site is a check-in there, with none). */
private fun RestServer.siteReviews(siteId: String) = feeds.values.filter { it["siteId"] == siteId && it["grade"] != null }

/** Whether a feed is a check-in, a post made at a site (at siteId if given): the feeds siteReviews leaves out. */
fun isCheckIn(f: Rec, siteId: String? = null) = f["siteId"] != null && (siteId == null || f["siteId"] == siteId) && f["grade"] == null

private fun RestServer.siteOut(s: Rec, r: Req): Rec = LinkedHashMap(s).also {
    val id = s["siteId"].toString().toDouble().toInt().toString()
    val prices = (s["tickets"] as? List<*>)?.mapNotNull { t -> (t as? Map<*, *>)?.get("price")?.toString()?.toDoubleOrNull() } ?: emptyList()
    it["minimumPrice"] = prices.minOrNull(); it["highestPrice"] = prices.maxOrNull()
    val reviews = siteReviews(id)
    it["count"] = reviews.size
    it["grade"] = if (reviews.isEmpty()) s["grade"] else Math.round(reviews.map { f -> f["grade"].toString().toDouble() }.average() * 10) / 10.0
    it["beLike"] = generic["snowSite"]?.any { c -> c["siteId"] == id && c["accountId"] == r.uid && c["type"] != "2" } == true
    // from the position the list requests send, else (the site page sends only siteId) the one the phone last reported
    val at: Map<String, Any?> = if (r.has("userLat")) mapOf("latitude" to r.p("userLat"), "longitude" to r.p("userLng")) else user(r.uid) ?: emptyMap()
    it["distance"] = at["latitude"]?.toString()?.toDoubleOrNull()?.let { lat ->
        meters(lat, at["longitude"].toString().toDouble(), s["latitude"].toString().toDouble(), s["longitude"].toString().toDouble()).toInt() / 1000 } ?: 0
}

fun RestServer.trackRoutes() {
    route("trajectory/springUpload.do", "trajectory/trajectoryUpload.do") { r ->
        val file = r.files.values.firstOrNull() ?: return@route Reply(400, "没有轨迹文件")
        val rec = parseTrack(file, r)
        files["tracks/${rec["recordId"]}.json"] = file
        rec["filePath"] = fileUrl("tracks/${rec["recordId"]}.json")
        tracks.add(rec)
        Reply(200, "上传成功", mapOf("recordId" to rec["recordId"], "type" to 1))
    }
    route("trajectory/getSiteRankings") { r ->
        val mine = tracks.filter { it["accountId"] == r.uid }
        // The app sends the day as a time in milliseconds.
        val date = r.p("date").toLongOrNull()?.let { day(it) } ?: r.p("date")
        val month = date.take(7)
        Reply(200, "成功", mapOf("isSlip" to mine.map { day(it["startTime"] as Long) }.filter { it.startsWith(month) }.distinct(),
            "recordList" to mine.filter { day(it["startTime"] as Long).startsWith(date) }.let { if (r.p("type") == "1" && it.isNotEmpty()) listOf(dayRec(it)) else it }.map { recOut(it) }))
    }
    route("trajectory/getSiteRankingsV3") { r ->
        Reply(200, "成功", page(tracks.filter { it["accountId"] == r.uid }.reversed().map { recOut(it) }, r, 0))
    }
    route("trajectory/trajectoryInfo", "trajectory/trajectoryDetails", "trajectory/trajectoryDetailsByPage") { r ->
        // a run by its recordId, or (the per-day view) the day of date (ms) as one record
        val t = tracks.firstOrNull { it["recordId"].toString() == r.p("recordId") } ?: r.p("date").toLongOrNull()?.let { d ->
            tracks.filter { it["accountId"] == r.uid && day(it["startTime"] as Long) == day(d) }.takeIf { it.isNotEmpty() }?.let { dayRec(it) } } ?: return@route Reply(400, "记录不存在")
        @Suppress("UNCHECKED_CAST") val pts = t["points"] as List<List<Double>>
        // spare2: the whole distance (km), lifts too, the replay shows as 总距离 (recordDistance its 滑行距离)
        val info = recOut(t).also { it["spare2"] = (Math.round(((t["wholeDistance"] ?: t["recordDistance"]) as? Double ?: 0.0) / 10) / 100.0).toString() }
        val owner = user(t["accountId"]?.toString())
        Reply(200, "成功", mapOf("info" to info, "recordSheet" to LinkedHashMap(info).also { it["nickName"] = owner?.get("nickName"); it["headImage"] = owner?.get("headImage") },
            "headImage" to owner?.get("headImage"), "siteName" to listOfNotNull(t["siteName"]),
            // points as the app wrote them (altitude and lift flag whole numbers), speeds in km/h as the replay shows them
            "points" to listOf(listOf(pts.map { p -> p.mapIndexed { i, v -> if (i == 2) kmh(v).toString() else if (i < 2) v.toString() else v.toInt().toString() } })),
            "list" to pts.map { p -> mapOf("longitude" to p[0], "latitude" to p[1], "speed_max" to kmh(p[2]), "altitude" to p[3], "c" to p.getOrElse(4) { 0.0 }) },
            "numList" to emptyList<Any>(), "info_list" to emptyList<Any>()))
    }
    route("trajectory/isCommit") { r ->
        val t = tracks.firstOrNull { it["recordId"].toString() == r.p("recordId") && it["accountId"] == r.uid } ?: return@route Reply(400, "记录不存在")
        t["isShow"] = r.p("isShow"); Reply(200, "已保存")
    }
    // the tab's figures: mileage the last run's (本次), seasonMileage all runs'; the last record's own fields follow
    route("trajectory/getSkiingRecord", "trajectory/getLastRecord") { r ->
        val mine = tracks.filter { it["accountId"] == r.p("accountId").ifEmpty { r.uid } }
        val km = mine.sumOf { it["recordDistance"] as Double } / 1000
        Reply(200, "成功", mapOf("mileage" to "%.2f".format(((mine.lastOrNull()?.get("recordDistance") as? Double) ?: 0.0) / 1000), "seasonMileage" to "%.2f".format(km),
            "skiddingTime" to mine.sumOf { it["timeLength"] as Double }.toLong().toString(), "speedMax" to (mine.maxOfOrNull { it["speedMax"] as Double } ?: 0.0).toString(),
            "level" to (1 + (km / 50).toInt()).toString(), "percentage" to "%.0f".format((km % 50) * 2)) + (mine.lastOrNull()?.let { recOut(it) } ?: emptyMap()))
    }
    // Member levels: a level each 50 km skied (levelOf), ten in all; the current one shows how far into it the user is.
    route("user/getUserVIP") { r ->
        val mine = tracks.filter { it["accountId"] == r.uid }
        val km = mine.sumOf { it["recordDistance"] as Double } / 1000
        val lv = levelOf(r.uid)
        Reply(200, "成功", mapOf("mileage" to km.toInt(), "count" to mine.size, "scores" to (user(r.uid)?.get("scores") ?: 0),
            "lvConf" to (1..10).map { mapOf("lv" to it, "islv" to if (it <= lv) 1 else 0, "conf" to "累计滑行${(it - 1) * 50}公里",
                "percentage" to if (it < lv) 100.0 else if (it == lv) (km % 50) * 2 else 0.0) }))
    }
    // ---- ski sites (reference data) ----
    // getSnowSiteList sends its page number (from 0) as pageSize: ten sites a page; its tabs send type:
    // 1 推荐 (the data file's order), 2 附近 (nearest first), 3 热门 (most posts first), 4 好评 (best grade first)
    route("snowSite/getSnowSiteList", "siteInfo/findByPage", "snowSite/mySnowSite") { r ->
        val liked = generic["snowSite"]?.filter { it["accountId"] == r.uid && it["type"] != "2" }?.map { it["siteId"] } ?: emptyList()
        val q = r.p("search")
        Reply(200, "成功", refList("sites").filter {
            it["siteName"].toString().contains(q) && (r.path != "snowSite/mySnowSite" || it["siteId"].toString().toDouble().toInt().toString() in liked) &&
                (!r.has("city") || r.p("city") == "null" || r.p("city").isEmpty() || it["city"] == r.p("city"))
        }.map { siteOut(it, r) }.let { l -> when (r.p("type")) { "2" -> l.sortedBy { it["distance"] as Int }; "3" -> l.sortedByDescending { s -> feeds.values.count { f -> isCheckIn(f, s["siteId"].toString().substringBefore('.')) } }
            "4" -> l.sortedByDescending { it["grade"].toString().toDouble() }; else -> l } }.let { if (r.path == "snowSite/getSnowSiteList") it.drop(r.int("pageSize", 0) * 10).take(10) else it })
    }
    route("snowSite/siteFirstPage", "snowSite/getSnowInfo") { r ->
        // the tracking service asks by position for the snow zone it is in: the site's area as "lng,lat;..."
        if (!r.has("siteId") && r.has("latitude")) return@route refList("sites").firstOrNull {
            Math.abs(it["latitude"].toString().toDouble() - r.dbl("latitude")) < 0.02 && Math.abs(it["longitude"].toString().toDouble() - r.dbl("longitude")) < 0.02
        }?.let { z ->
            val lat = z["latitude"].toString().toDouble(); val lng = z["longitude"].toString().toDouble()
            Reply(200, "成功", mapOf("siteId" to z["siteId"], "siteName" to z["siteName"],
                "range" to listOf(-1 to -1, 1 to -1, 1 to 1, -1 to 1).joinToString(";") { (x, y) -> "${lng + x * 0.02},${lat + y * 0.02}" }))
        } ?: Reply(400, "附近没有雪场")
        val s = site(r.p("siteId")) ?: return@route Reply(400, "雪场不存在")
        val info = siteOut(s, r)
        // the page's 评价 list: the site's reviews
        Reply(200, "成功", mapOf("snowSiteInfo" to info, "ticketList" to (s["tickets"] as? List<*>)?.map { t ->
            // the page sells at priceProposal (priceMarket crossed out) and books only tickets whose spare2 is "1": an open site's
            LinkedHashMap(t as Map<*, *>).also { it["siteTicketId"] = t["ticketId"]; it["siteId"] = s["siteId"]; it["priceProposal"] = t["price"]
                it["spare2"] = if (s["businessState"].toString() == "1") "1" else "0" }
        }, "siteFeedList" to siteReviews(r.p("siteId")).map { feedOut(it, r.uid) },
            "groupInfo" to groups.values.filter { it["siteId"] == r.p("siteId") }.map { groupOut(it, r.uid) },
            "siteCoachList" to refList("coaches").filter { it["siteId"].toString().substringBefore('.') == r.p("siteId") }.map { coachOut(it) }
                .let { mapOf("coachCount" to it.size.toString(), "coachList" to it) }))
    }
    route("snowSite/collectionSnowSite") { r ->
        val store = generic.getOrPut("snowSite") { ArrayList() }
        store.removeIf { it["siteId"] == r.p("siteId") && it["accountId"] == r.uid }
        store.add(linkedMapOf("siteId" to r.p("siteId"), "accountId" to r.uid, "type" to r.p("type")))
        Reply(200, if (r.p("type") == "2") "已取消收藏" else "收藏成功")
    }
    // the site list's filter rows (FilterPop reads distance, rank, price, service in that order)
    route("snowSite/getSearchInfo") { Reply(200, "成功", refList("siteFilter")) }
    route("ticket/getDateList", "ticket/dateAttribute") { r ->
        val s = site(r.p("siteID").ifEmpty { r.p("siteId") }) ?: return@route Reply(400, "雪场不存在")
        // the chosen duration (its code is the ticket id, see groups/ticketType; ticket/dateAttribute sends the
        // ticket's own durationType) picks the ticket
        val tickets = (s["tickets"] as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: emptyList()
        val ticket = tickets.firstOrNull { it["ticketId"].toString().substringBefore('.') == r.p("durationType") }
            ?: tickets.firstOrNull { it["durationType"] == r.p("durationType") } ?: tickets.firstOrNull()
        val price = ticket?.get("price")?.toString()
        val now = System.currentTimeMillis()
        val days = (0 until 7).map { now + it * 86400000L }
        Reply(200, "成功", mapOf("siteTicketId" to ticket?.get("ticketId")?.toString()?.substringBefore('.'),
            "list" to days.groupBy { day(it).take(7) }.map { (m, ds) ->
                mapOf("year" to m.take(4), "month" to m.drop(5), "days" to ds.map { d -> mapOf("day" to day(d).drop(8), "status" to "1", "isCanUse" to true, "price" to price) })
            }))
    }
    route("getTmKey/getTmKeyAndroid") { r ->
        val key = "${r.p("type").ifEmpty { "upload" }}/${newId()}_${r.p("fileName").ifEmpty { "file" }}"
        Reply(200, "成功", mapOf("bucketName" to "local", "key" to key, "url" to fileUrl(key)))
    }
    // ---- teams (the socket stand-in relays inside the room) ----
    route("userCenter/createTeam") { r ->
        val id = newId()
        generic.getOrPut("team") { ArrayList() }.add(linkedMapOf("teamId" to id.toString(), "leader" to r.uid, "members" to mutableListOf(r.uid)))
        Reply(200, "成功", id)
    }
    route("userCenter/addTeam") { r ->
        val t = generic["team"]?.firstOrNull { it["teamId"] == r.p("teamId").ifEmpty { r.p("roomId") } } ?: return@route Reply(400, "队伍不存在")
        @Suppress("UNCHECKED_CAST") (t["members"] as MutableList<String?>).add(r.uid); Reply(200, "已加入")
    }
    route("userCenter/transferTeam") { r ->
        val t = generic["team"]?.firstOrNull { it["teamId"] == r.p("teamId") } ?: return@route Reply(400, "队伍不存在")
        if (t["leader"] != r.uid) return@route Reply(400, "只有队长可以移交")
        t["leader"] = r.p("leaderUid"); Reply(200, "已移交")
    }
}

/** Ends an SOS over the socket (10007): the caller's own call is closed, a helper leaves it. True when it was the caller's. */
fun RestServer.endSos(sosId: String?, account: String): Boolean {
    val s = sos[sosId] ?: return false
    if (s["accountId"] != account) { (s["helpers"] as MutableList<*>).remove(account); return false }
    s["status"] = 2; return true
}

fun RestServer.sosRoutes() {
    route("user/sendSosNew") { r ->
        sos.values.filter { it["accountId"] == r.uid && it["status"] == 0 }.forEach { it["status"] = 2 }
        val id = newId()
        sos[id.toString()] = linkedMapOf("sosId" to id, "accountId" to r.uid, "longitude" to r.p("longitude"), "latitude" to r.p("latitude"),
            "status" to 0, "helpers" to mutableListOf<String>(), "sosTime" to System.currentTimeMillis())
        val setting = generic["sosSetting"]?.lastOrNull { it["accountId"] == r.uid }
        val to = LinkedHashSet<String>()
        // the app's flags: 0 on, 1 off; friends and club are on until the user sets them (see user/getUserSOS)
        if ((setting?.get("friends") ?: "0") == "0") to.addAll(follows.filter { it.first == r.uid && follows.contains(it.second to r.uid) }.map { it.second })
        if ((setting?.get("club") ?: "0") == "0") clubs.keys.filter { clubMembers[it]?.containsKey(r.uid) == true }.forEach { to.addAll(clubMembers[it]!!.keys) }
        setting?.get("friendList")?.toString()?.split(',')?.filter { it.isNotEmpty() }?.let { to.addAll(it) }
        to.remove(r.uid)
        // the app lists SOS notices from message/officialMessage
        to.forEach { notify(it, "official", r.uid, "${user(r.uid)!!["nickName"]} 发出了求救", mapOf("sosId" to id, "partakeType" to 1, "handleStatus" to 0)) }
        setting?.get("sosPhone")?.toString()?.takeIf { it.isNotEmpty() }?.let { log.add("SMS to $it: ${user(r.uid)!!["nickName"]} 发出了求救 (${r.p("latitude")},${r.p("longitude")})") }
        Reply(200, "求救已发出", id)
    }
    route("userCenter/sosStatus") { r ->
        val own = sos.values.lastOrNull { it["accountId"] == r.uid && it["status"] == 0 }
        val helping = sos.values.lastOrNull { r.uid in (it["helpers"] as List<*>) && it["status"] == 0 }
        // the app's states: 0 my own call open, 1 helping someone, 2 none
        Reply(200, "成功", mapOf("sosId" to (own ?: helping)?.get("sosId"), "status" to if (own != null) 0 else if (helping != null) 1 else 2))
    }
    route("userCenter/sosAnswerNew") { r ->
        val s = sos[r.p("sosId")] ?: return@route Reply(400, "求救不存在")
        if (s["status"] != 0) return@route Reply(400, "求救已结束")
        @Suppress("UNCHECKED_CAST") (s["helpers"] as MutableList<String>).let { if (r.uid !in it) it.add(r.uid!!) }
        notify(s["accountId"].toString(), "official", r.uid, "${user(r.uid)!!["nickName"]} 正在赶来", mapOf("sosId" to s["sosId"], "partakeType" to 2))
        Reply(200, "已响应")
    }
    route("userCenter/completeSos") { r ->
        val s = sos[r.p("sosId")] ?: return@route Reply(400, "求救不存在")
        if (s["accountId"] == r.uid) s["status"] = 1
        else (s["helpers"] as MutableList<*>).remove(r.uid)
        Reply(200, "已结束")
    }
    route("user/setUserSOS") { r ->
        val store = generic.getOrPut("sosSetting") { ArrayList() }
        store.removeIf { it["accountId"] == r.uid }
        store.add(LinkedHashMap<String, Any?>(r.params).also { it["accountId"] = r.uid; it["updateTime"] = System.currentTimeMillis() })
        Reply(200, "已保存")
    }
    route("user/getUserSOS") { r ->
        Reply(200, "成功", generic["sosSetting"]?.lastOrNull { it["accountId"] == r.uid } ?: mapOf("accountId" to r.uid, "friends" to 0, "club" to 0))
    }
}
