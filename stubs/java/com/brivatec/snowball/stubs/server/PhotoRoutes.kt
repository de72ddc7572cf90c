package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): photos taken at the ski sites
// (albums of photographers and of site cameras, from the data file; their pictures are kept in
// the file store). A picture is bought per size (level "2" normal, "1" HD, "0" original) as an
// unpaid order; it counts as the user's once the order is paid (RestServer.markPaid), and only
// then, or when it costs nothing, may it be downloaded. A club's photos are the pictures its
// members posted in their feeds, grouped by day.

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val DAY = 86400000L
private val levels = mapOf("2" to "", "1" to "HD", "0" to "TS")

/** Album dates in the data file are days before today; an album counts the pictures it holds. */
private fun RestServer.albums(): List<Rec> = refList("photoAlbums").map { a ->
    LinkedHashMap(a).also {
        it["photoId"] = a["photoId"].toString()
        it["crateTime"] = midnight(System.currentTimeMillis()) - (a["daysAgo"].toString().toDouble() * DAY).toLong()
        it["updateTime"] = it["crateTime"]
        it["photoCount"] = pictures(it["photoId"].toString()).size.toString()
    }
}

private fun RestServer.pictures(albumId: String): List<Rec> = refList("photos").filter { it["photoId"].toString() == albumId }.map { p ->
    LinkedHashMap(p).also { it["picId"] = p["picId"].toString(); it["photoId"] = albumId; it["picUrl"] = fileUrl("photos/${it["picId"]}.jpg") }
}

private fun RestServer.bought(uid: String?, picId: String, level: String) = orders.values.any {
    it["accountId"] == uid && it["orderType"] == 7 && it["picId"] == picId && it["photoLevel"] == level && it["orderStats"] == 2
}

private fun price(p: Map<*, *>, level: String) = p["price${levels[level]}"]?.toString()?.toDoubleOrNull() ?: 0.0

/** A club's photos: the pictures its members posted in their feeds, newest first. */
fun RestServer.clubPics(clubId: String): List<Rec> = feeds.values.filter { clubMembers[clubId]?.containsKey(it["accountId"]) == true }.flatMap { f ->
    f["imgUrl"]?.toString().orEmpty().split(',').filter { it.isNotBlank() }.mapIndexed { i, url ->
        linkedMapOf<String, Any?>("picId" to "${f["feedId"]}-$i", "accountId" to f["accountId"], "picUrl" to url, "picMiddleUrl" to url, "picSmallUrl" to url,
            "createTime" to f["createTime"], "updateTime" to f["createTime"], "nickName" to user(f["accountId"]?.toString())?.get("nickName"),
            "groupTime" to SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(f["createTime"] as Long)), "photoId" to clubId, "picSource" to "feed")
    }
}.sortedByDescending { it["createTime"] as Long }

fun RestServer.photoRoutes() {
    // the pictures' bytes: a small file per picture, so the URLs the app loads answer
    refList("photos").forEach { files["photos/${it["picId"]}.jpg"] = "JPEG ${it["picId"]}".toByteArray() }
    val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    // photoList: photographers' albums; cameraList/newcameraList: site cameras'. The app sends the page number under pageSize,
    // and the day picked in the filter as the epoch millis of its start (Util.getStringToDate).
    route("photo/photoList", "photo/cameraList", "photo/newcameraList") { r ->
        val source = if (r.path == "photo/photoList") "1" else "2"
        val date = r.p("date").toLongOrNull()?.let { day.format(Date(it)) } ?: r.p("date")
        val all = albums().filter {
            it["photoSource"].toString() == source && (date.isEmpty() || day.format(Date(it["crateTime"] as Long)) == date) &&
                it["photoPlace"].toString().contains(r.p("label")) && it["photoTitle"].toString().contains(r.p("search"))
        }.map { a -> LinkedHashMap(a).also { it["count"] = pictures(a["photoId"].toString()).size.toString() } }
        Reply(200, "成功", mapOf("count" to all.size, "photoList" to all.drop(r.int("pageSize").coerceAtLeast(0) * 20).take(20)))
    }
    // A site's albums by ski season (July to June, e.g. "2025-2026"), newest season first; type 0 is every album, else the album source.
    val season = { a: Rec -> Calendar.getInstance().apply { timeInMillis = a["crateTime"] as Long }.let { c ->
        (c.get(Calendar.YEAR) - if (c.get(Calendar.MONTH) < Calendar.JULY) 1 else 0).let { y -> "$y-${y + 1}" } } }
    route("snowSite/getSnowSeasonList") { Reply(200, "成功", albums().map(season).distinct().sortedDescending()) }
    route("snowSite/getSnowSeasonPhotoList") { r ->
        val all = albums().filter { it["siteId"].toString() == r.p("siteId") && season(it) == r.p("season") && (r.p("type") == "0" || it["photoSource"] == r.p("type")) }
            .map { a -> LinkedHashMap(a).also { it["count"] = pictures(a["photoId"].toString()).size.toString() } }
        Reply(200, "成功", mapOf("count" to all.size, "photoList" to page(all, r)))
    }
    route("photo/cameraListDetails", "photo/newcameraListDetails") { r ->
        val a = albums().firstOrNull { it["photoId"] == r.p("photoId") } ?: return@route Reply(400, "相册不存在")
        Reply(200, "成功", pictures(r.p("photoId")).map { p ->
            LinkedHashMap(p).also { it["picMiddleUrl"] = p["picUrl"]; it["picSmallUrl"] = p["picUrl"]; it["createTime"] = a["crateTime"]; it["type"] = r.p("type") }
        }.drop(r.int("pageSize").coerceAtLeast(0) * 30).take(30))
    }
    route("photo/photoDetail") { r ->
        val p = albums().flatMap { pictures(it["photoId"].toString()) }.firstOrNull { it["picId"] == r.p("photoId") } ?: return@route Reply(400, "照片不存在")
        val a = albums().first { it["photoId"] == p["photoId"] }
        val owner = user(a["accountId"]?.toString())
        Reply(200, "成功", LinkedHashMap(p).also {
            it["siteName"] = a["photoPlace"]; it["createTime"] = a["crateTime"]; it["accountId"] = a["accountId"]
            it["nickName"] = owner?.get("nickName") ?: a["photographer"]; it["headImage"] = owner?.get("headImage") ?: ""
            it["picUrlHD"] = p["picUrl"]; it["picUrlTS"] = p["picUrl"]
            levels.forEach { (level, suffix) ->
                val cost = price(p, level)
                it["downPrice$suffix"] = cost
                it["isFree$suffix"] = if (cost <= 0.0 || bought(r.uid, p["picId"].toString(), level)) 1 else 0
            }
        })
    }
    route("order/createDownLoadPicOrder") { r ->
        val p = albums().flatMap { pictures(it["photoId"].toString()) }.firstOrNull { it["picId"] == r.p("picid") } ?: return@route Reply(400, "照片不存在")
        val level = r.p("photoLevel").takeIf { it in levels } ?: return@route Reply(400, "请选择尺寸")
        if (bought(r.uid, r.p("picid"), level)) return@route Reply(400, "已购买")
        val o = newOrder(r, 7, "照片 ${p["picId"]}", price(p, level), mapOf("picId" to r.p("picid"), "photoLevel" to level, "buyPhotoPic" to p["picUrl"], "goodsImage" to p["picUrl"]))
        Reply(200, "下单成功", payAnswer(o))
    }
    route("photo/photoTrading") { r ->
        val p = albums().flatMap { pictures(it["photoId"].toString()) }.firstOrNull { it["picId"] == r.p("photoId") } ?: return@route Reply(400, "照片不存在")
        if (price(p, r.p("photoType")) > 0 && !bought(r.uid, r.p("photoId"), r.p("photoType"))) return@route Reply(400, "请先购买")
        log.add("download ${r.p("photoId")} (${r.p("photoType")}) by ${r.uid}")
        Reply(200, "成功")
    }
    route("photo/getSeasonClub") { r ->
        val pics = clubPics(r.p("clubId"))
        val days = pics.groupBy { it["groupTime"] }.map { (_, ps) -> LinkedHashMap(ps.first()).also { it["picCount"] = ps.size.toString() } }
        Reply(200, "成功", mapOf("picCount" to pics.size, "picList" to page(days, r)))
    }
    route("photo/getSeasonClubInfo") { r ->
        Reply(200, "成功", page(clubPics(r.p("clubId")).filter { r.p("time").isEmpty() || it["groupTime"] == r.p("time") }, r))
    }
}
