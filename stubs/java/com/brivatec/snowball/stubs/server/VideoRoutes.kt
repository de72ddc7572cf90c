package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): videos. Uploaded files are
// kept in the file store; published videos are listed by kind, class and title search, with
// plays, likes and comments (and likes on comments) counted from the requests.

private fun RestServer.videos() = generic.getOrPut("videos") { ArrayList() }
private fun RestServer.videoReplies() = generic.getOrPut("videoReply") { ArrayList() }
private fun RestServer.videoLauds() = generic.getOrPut("videoLaud") { ArrayList() }   // kind "v" video / "c" comment, id, uid

private fun RestServer.lauds(kind: String, id: Any?) = videoLauds().filter { it["kind"] == kind && it["id"] == id.toString() }

private fun RestServer.videoOut(v: Rec, viewer: String?): Rec = LinkedHashMap(v).also {
    val owner = user(v["accountId"]?.toString())
    it["nickName"] = owner?.get("nickName"); it["headImg"] = owner?.get("headImage")
    it["laudCount"] = lauds("v", v["videoId"]).size.toString()
    it["laudFlag"] = if (lauds("v", v["videoId"]).any { l -> l["uid"] == viewer }) 1 else 0
    it["replyCount"] = videoReplies().count { c -> c["videoId"] == v["videoId"].toString() }
    it["focusFlag"] = if (follows.contains(viewer to v["accountId"])) 0 else 1   // the video screens read 0 as followed
    it["coverUrl"] = v["spare4"]
}

private fun RestServer.replyOut(c: Rec, viewer: String?): Rec {
    val from = user(c["fromUid"]?.toString())
    return LinkedHashMap(c).also {
        it["fromNickName"] = from?.get("nickName"); it["nickName"] = from?.get("nickName"); it["fromHeadImg"] = from?.get("headImage")
        it["headImg"] = from?.get("headImage"); it["sex"] = from?.get("sex"); it["age"] = from?.get("age"); it["hobby"] = from?.get("hobby")
        it["laudCount"] = lauds("c", c["replyId"]).size
        it["laudFlag"] = if (lauds("c", c["replyId"]).any { l -> l["uid"] == viewer }) 1 else 0
    }
}

fun RestServer.videoRoutes() {
    route("video/uploadVideo") { r ->
        val bytes = r.files.values.firstOrNull() ?: return@route Reply(400, "没有视频文件")
        val key = "video/${newId()}.mp4"
        files[key] = bytes
        Reply(200, "上传成功", mapOf("fileName" to key, "url" to fileUrl(key), "spare4" to ""))
    }
    route("video/addVideoWall") { r ->
        if (r.p("url").isBlank()) return@route Reply(400, "请先上传视频")
        val id = newId()
        videos().add(linkedMapOf("videoId" to id.toString(), "accountId" to r.uid, "title" to r.p("title"), "voideType" to r.p("voideType"),
            "voideClass" to r.p("voideClass"), "url" to r.p("url"), "fileName" to r.p("fileName"), "spare4" to r.p("spare4"),
            "size" to (files[r.p("fileName")]?.size ?: 0).toString(), "createTime" to System.currentTimeMillis(), "playCount" to 0, "time" to 0))
        Reply(200, "发布成功")
    }
    // The upload screen's labels are the video tab's tags; its published video joins the tab's (landscape) list of that tag.
    route("hot/getVoideAuth") { Reply(200, "成功", refList("videoTags").map { mapOf("classId" to it["id"], "className" to it["name"]) }) }
    route("hot/userUploadVoide") { r ->
        if (refList("videoTags").none { it["id"].toString() == r.p("voideClass") }) return@route Reply(400, "请选择视频分类")
        if (r.p("title").isBlank() || r.p("url").isBlank()) return@route Reply(400, "请上传视频并填写标题")
        val key = r.p("url").substringAfter("files/")
        videos().add(linkedMapOf("videoId" to newId().toString(), "accountId" to r.uid, "title" to r.p("title"), "voideType" to "0",
            "voideClass" to r.p("voideClass"), "url" to r.p("url"), "fileName" to key, "spare4" to r.p("coverUrl"),
            "size" to (files[key]?.size ?: 0).toString(), "createTime" to System.currentTimeMillis(), "playCount" to 0, "time" to r.int("duration")))
        Reply(200, "发布成功")
    }
    route("video/getVideo") { r ->
        val cls = r.p("videoClass").takeIf { it.isNotEmpty() && it != "0" }
        val q = r.p("searchText").takeIf { it != "null" } ?: ""
        Reply(200, "成功", page(videos().filter {
            (!r.has("type") || it["voideType"] == r.p("type")) && (cls == null || it["voideClass"] == cls) && it["title"].toString().contains(q) &&
                !blacks.contains(r.uid to it["accountId"])
        }.reversed().map { videoOut(it, r.uid) }, r, 0))
    }
    route("video/videoDetail") { r ->
        val v = videos().firstOrNull { it["videoId"] == r.p("videoId") } ?: return@route Reply(400, "视频已删除")
        val mine = videos().filter { it["accountId"] == v["accountId"] }
        Reply(200, "成功", videoOut(v, r.uid).also {
            it["fansCount"] = follows.count { f -> f.second == v["accountId"] }.toString(); it["videoCount"] = mine.size.toString()
            it["playCount"] = v["playCount"].toString()
            it["keyVideo"] = mine.filter { o -> o !== v }.map { o -> videoOut(o, r.uid) }
        })
    }
    route("video/videoPlay") { r ->
        val v = videos().firstOrNull { it["videoId"] == r.p("videoId") } ?: return@route Reply(400, "视频已删除")
        v["playCount"] = (v["playCount"] as Int) + 1; Reply(200, "成功")
    }
    // type 0/2: a video, 1: a comment; action 0 likes, 1 takes the like back
    route("video/laudVideo") { r ->
        val kind = if (r.p("type") == "1") "c" else "v"
        val target = if (kind == "v") videos().firstOrNull { it["videoId"] == r.p("id") } else videoReplies().firstOrNull { it["replyId"] == r.p("id") }
        target ?: return@route Reply(400, "内容已删除")
        videoLauds().removeIf { it["kind"] == kind && it["id"] == r.p("id") && it["uid"] == r.uid }
        if (r.p("action") == "1") return@route Reply(200, "已取消")
        videoLauds().add(linkedMapOf("kind" to kind, "id" to r.p("id"), "uid" to r.uid, "createTime" to System.currentTimeMillis()))
        notify((target["accountId"] ?: target["fromUid"]).toString(), "feed", r.uid, "${user(r.uid)!!["nickName"]} 赞了你的${if (kind == "v") "视频" else "评论"}")
        Reply(200, "点赞成功")
    }
    // type 0: comment on video id, 1: reply to comment id
    route("video/videoReply") { r ->
        if (r.p("content").isBlank()) return@route Reply(400, "评论不能为空")
        val parent = if (r.p("type") == "1") videoReplies().firstOrNull { it["replyId"] == r.p("id") } ?: return@route Reply(400, "评论已删除") else null
        val v = videos().firstOrNull { it["videoId"] == (parent?.get("videoId") ?: r.p("id")) } ?: return@route Reply(400, "视频已删除")
        videoReplies().add(linkedMapOf("replyId" to newId().toString(), "videoId" to v["videoId"], "fromUid" to r.uid, "content" to r.p("content"),
            "parent" to parent?.get("replyId"), "createTime" to System.currentTimeMillis()))
        notify((parent?.get("fromUid") ?: v["accountId"]).toString(), "feed", r.uid, r.p("content"))
        Reply(200, "评论成功")
    }
    route("video/getVideoReply") { r ->
        Reply(200, "成功", page(videoReplies().filter { it["videoId"] == r.p("videoId") && it["parent"] == null }.reversed().map { c ->
            val children = videoReplies().filter { it["parent"] == c["replyId"] }
            replyOut(c, r.uid).also { it["childReplyCount"] = children.size; it["childReply"] = children.map { ch -> replyOut(ch, r.uid) } }
        }, r, 0))
    }
    route("video/laudDetail") { r ->
        Reply(200, "成功", page(lauds(if (r.p("type") == "1") "c" else "v", r.p("id")).mapNotNull { l ->
            user(l["uid"]?.toString())?.let { u -> mapOf("fromUid" to l["uid"], "nickName" to u["nickName"], "headImg" to u["headImage"], "fromNickName" to u["nickName"],
                "fromHeadImg" to u["headImage"], "sex" to u["sex"], "age" to u["age"], "hobby" to u["hobby"], "createTime" to l["createTime"]) }
        }, r, 0))
    }
    // type 3 deletes the user's own video, otherwise the user's own comment made at createTime
    route("video/videoDelReply") { r ->
        if (r.p("type") == "3") {
            val gone = videos().removeIf { it["videoId"] == r.p("videoId") && it["accountId"] == r.uid }
            if (gone) videoReplies().removeIf { it["videoId"] == r.p("videoId") }
            return@route if (gone) Reply(200, "已删除") else Reply(400, "无权删除")
        }
        if (videoReplies().removeIf { it["fromUid"] == r.uid && it["createTime"].toString() == r.p("createTime") }) Reply(200, "已删除") else Reply(400, "评论不存在")
    }
}
