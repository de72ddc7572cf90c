package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): voice-report settings, the
// ski-site areas near a position, and coached training: training groups with their start and
// finish points, the runs the students' phones upload (times and points read from the file),
// rounds, invalidated runs and the runs of one round side by side.

private fun RestServer.trains() = generic.getOrPut("train") { ArrayList() }
private fun RestServer.trainRuns() = generic.getOrPut("trainRun") { ArrayList() }

@Suppress("UNCHECKED_CAST")
private fun members(t: Rec) = t["members"] as MutableList<String>

/** The points of a training file: JSON objects (FixData) one after another. */
private fun fixes(bytes: ByteArray): List<Map<String, Any?>> = Regex("\\{[^{}]*\\}").findAll(String(bytes)).mapNotNull {
    try {
        @Suppress("UNCHECKED_CAST") (com.google.gson.Gson().fromJson(it.value, Map::class.java) as Map<String, Any?>)
    } catch (e: Exception) { null }
}.toList()

private fun RestServer.runner(uid: String): Rec {
    val u = user(uid)
    return linkedMapOf("accountId" to uid, "nickName" to u?.get("nickName"), "headImage" to u?.get("headImage"))
}

fun RestServer.trainRoutes() {
    val voiceKeys = listOf("voice", "curDist", "curTime", "maxSpeed", "maxAlt", "maxDrop", "maxDist", "mNum")
    route("trajectory/settingVoice") { r ->
        val set = generic.getOrPut("voiceSet") { ArrayList() }.firstOrNull { it["accountId"] == r.uid }
            ?: linkedMapOf<String, Any?>("accountId" to r.uid).also { s -> voiceKeys.forEach { s[it] = 1 }; generic["voiceSet"]!!.add(s) }
        if (r.p("type") == "2") r.params.filterKeys { it in voiceKeys }.forEach { (k, v) -> set[k] = v.toIntOrNull() ?: 0 }
        Reply(200, "成功", set)
    }
    route("trajectory/nearSiteInfoRange") { r ->
        val near = refList("sites").filter {
            Math.abs(it["latitude"].toString().toDouble() - r.dbl("latitude")) < 0.5 && Math.abs(it["longitude"].toString().toDouble() - r.dbl("longitude")) < 0.5
        }
        Reply(200, "成功", extra = mapOf("rectList" to near.map {
            val lat = it["latitude"].toString().toDouble(); val lng = it["longitude"].toString().toDouble()
            mapOf("longitudeMax" to lng + 0.02, "longitudeMin" to lng - 0.02, "latitudeMax" to lat + 0.02, "latitudeMin" to lat - 0.02)
        }))
    }
    // ---- coached training ----
    route("chat/createTrainGroup") { r ->
        val id = newId().toString()
        trains().add(linkedMapOf("chatId" to id, "accountId" to r.uid, "chatName" to r.p("trainGroupName"), "createTime" to System.currentTimeMillis().toString(),
            "members" to (listOf(r.uid!!) + r.p("members").split(',').filter { it.isNotBlank() && it != r.uid }).toMutableList(),
            "startLon" to r.dbl("startLon"), "startLat" to r.dbl("startLat"), "endLon" to r.dbl("endLon"), "endLat" to r.dbl("endLat"), "state" to "1"))
        Reply(200, "创建成功", mapOf("chatId" to id))
    }
    route("chat/findMyTrainGroup") { r ->
        Reply(200, "成功", trains().filter { r.uid in members(it) }.reversed().map { t ->
            val ids = members(t)
            LinkedHashMap(t).also {
                it.remove("members"); it["groupId"] = t["chatId"]; it["memberSize"] = ids.size; it["chatType"] = "train"
                it["nickName"] = user(t["accountId"]?.toString())?.get("nickName")
                it["memberName"] = ids.mapNotNull { id -> user(id)?.get("nickName") }.joinToString(",")
                it["mNum"] = (trainRuns().filter { x -> x["trainId"] == t["chatId"] }.maxOfOrNull { x -> x["mNum"] as Int } ?: 0).toString()
            }
        })
    }
    route("chat/joinTrainGroup") { r ->
        val t = trains().firstOrNull { it["chatId"] == r.p("chatId") } ?: return@route Reply(400, "训练不存在")
        r.p("members").ifEmpty { r.uid!! }.split(',').filter { it.isNotBlank() && it !in members(t) }.forEach { members(t).add(it) }
        Reply(200, "已加入")
    }
    route("trajectory/trainPointSet") { r ->
        val t = trains().firstOrNull { it["chatId"] == r.p("trainId") } ?: return@route Reply(400, "训练不存在")
        listOf("startLon", "startLat", "endLon", "endLat").forEach { t[it] = r.dbl(it) }
        Reply(200, "已设置")
    }
    route("trajectory/trainPointGet") { r ->
        val who = r.p("accountId").takeIf { it.isNotEmpty() && it != "null" } ?: r.uid
        val t = trains().lastOrNull { who in members(it) && it["state"] == "1" } ?: return@route Reply(400, "暂无训练")
        Reply(200, "成功", mapOf("trainId" to t["chatId"], "startLon" to t["startLon"], "startLat" to t["startLat"], "endLon" to t["endLon"], "endLat" to t["endLat"]))
    }
    route("trajectory/trainTraUpload") { r ->
        val t = trains().firstOrNull { it["chatId"] == r.p("trainId") } ?: return@route Reply(400, "训练不存在")
        val file = r.files.values.firstOrNull() ?: return@route Reply(400, "没有轨迹文件")
        val pts = fixes(file)
        if (pts.isEmpty()) return@route Reply(400, "轨迹为空")
        val times = pts.mapNotNull { (it["times"] as? Double)?.toLong() }
        trainRuns().add(linkedMapOf("trainId" to t["chatId"], "accountId" to r.uid, "mNum" to r.int("mNum", 1), "points" to pts,
            "skiingTime" to (if (times.isEmpty()) 0L else times.max() - times.min()), "valid" to true, "createTime" to System.currentTimeMillis()))
        Reply(200, "上传成功")
    }
    route("trajectory/trainTraFind") { r ->
        val runs = trainRuns().filter { it["trainId"] == r.p("trainId") && it["valid"] == true }
        val rounds = runs.groupBy { it["mNum"] as Int }.toSortedMap().values.map { round ->
            round.sortedBy { it["skiingTime"] as Long }.map { runner(it["accountId"].toString()).also { m -> m["skiingTime"] = it["skiingTime"] } }
        }
        val all = runs.groupBy { it["accountId"].toString() }.map { (uid, mine) ->
            runner(uid).also {
                it["skiingTime"] = mine.sumOf { x -> x["skiingTime"] as Long }; it["mNum"] = mine.size
                it["minTime"] = mine.minOf { x -> x["skiingTime"] as Long }
            }
        }.sortedBy { it["minTime"] as Long }
        Reply(200, "成功", mapOf("record" to rounds, "all" to all))
    }
    route("trajectory/delCurTrain") { r ->
        val runs = trainRuns().filter { it["trainId"] == r.p("trainId") && it["valid"] == true }
        val last = runs.maxOfOrNull { it["mNum"] as Int } ?: return@route Reply(400, "暂无成绩")
        val ids = r.p("invalidId").split(',')
        runs.filter { it["mNum"] == last && it["accountId"] in ids }.forEach { it["valid"] = false }
        Reply(200, "已设置")
    }
    route("trajectory/fancyPuzzle") { r ->
        Reply(200, "成功", trainRuns().filter { it["trainId"] == r.p("trainId") && it["mNum"] == r.int("mNum") && it["valid"] == true }.map {
            runner(it["accountId"].toString()).also { m -> m["points"] = it["points"] }
        })
    }
}
