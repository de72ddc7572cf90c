package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): search. The words people
// search for are counted per kind (the search screen's types) and make the hot tags; photo
// albums are found by title or place; a picture search keeps the picture, lists it in the
// user's search history and finds the stored uploads with the same content.

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Hot-word type (as SearchFragment maps its search types; 0 is every word) -> the request that searches it and its text field. */
private val searched = mapOf("snowSite/getSnowSiteList" to (2 to "search"), "groups/nearby" to (5 to "searchText"),
    "club/findAllClub" to (6 to "searchName"), "search/pictureAlbum" to (3 to "query"), "activity/findActivity" to (4 to "search"),
    "video/getVideo" to (1 to "searchText"), "coach/getCoachList" to (0 to "search"), "feed/searchFeed" to (7 to "content"))

fun RestServer.searchRoutes() {
    val words = generic.getOrPut("searchWord") { ArrayList() }
    route("hot/hotList") { r ->
        val t = r.int("type", 0)
        val counted = words.filter { t == 0 || it["type"] == t }.groupingBy { it["word"].toString() }.eachCount()
        Reply(200, "成功", counted.entries.sortedByDescending { it.value }.take(10).map { mapOf("hotwordsName" to it.key) })
    }
    route("search/pictureAlbum") { r ->
        val hits = refList("photoAlbums").filter { "${it["photoTitle"]} ${it["photoPlace"]}".contains(r.p("query")) }
            .map { mapOf("query" to it["photoId"].toString(), "str" to "${it["photoTitle"]} ${it["photoPlace"]}") }
        Reply(200, "成功", mapOf("count" to hits.size, "mapArrayList" to page(hits, r, 0)))
    }
    route("imageSearch/similarSearchUrl") { r ->
        val pic = r.files.values.firstOrNull() ?: return@route Reply(400, "请选择图片")
        val key = "search/${newId()}.jpg"
        val same = files.filter { (k, v) -> !k.startsWith("search/") && v.contentEquals(pic) }.keys.toList()
        files[key] = pic
        generic.getOrPut("picSearch") { ArrayList() }.add(linkedMapOf("accountId" to r.uid, "time" to System.currentTimeMillis(),
            "picUrl" to fileUrl(key), "picId" to key))
        Reply(200, "成功", same.map { mapOf("picUrl" to fileUrl(it), "type" to "1", "picId" to it) })
    }
    route("photo/uploadSearchInfo") { r ->
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        Reply(200, "成功", (generic["picSearch"] ?: emptyList<Rec>()).filter { it["accountId"] == r.uid }.reversed()
            .groupBy { day.format(Date(it["time"] as Long)) }
            .map { (d, list) -> mapOf("time" to d, "url" to list.map { mapOf("picUrl" to it["picUrl"], "type" to "0", "picId" to it["picId"]) }) })
    }
    route("photo/delSearchInfo") { r ->
        generic["picSearch"]?.removeIf { it["accountId"] == r.uid }
        Reply(200, "已清空")
    }
    // last, so the routes above are wrapped too
    searched.forEach { (path, kind) ->
        wrap(path) { r ->
            val w = r.p(kind.second).trim()
            if (w.isNotEmpty() && w != "null") words.add(linkedMapOf("type" to kind.first, "word" to w, "accountId" to r.uid))
        }
    }
}
