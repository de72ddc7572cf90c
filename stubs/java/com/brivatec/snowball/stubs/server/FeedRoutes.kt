package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): feeds with replies and likes,
// site reviews, and the message centre that these and the other parts fill.

fun RestServer.feedOut(f: Rec, viewer: String?): Rec {
    val id = f["feedId"].toString()
    val owner = user(f["accountId"]?.toString())
    return LinkedHashMap(f).also {
        it["nickName"] = owner?.get("nickName"); it["headImg"] = owner?.get("headImage"); it["sex"] = owner?.get("sex")
        it["age"] = owner?.get("age"); it["hobby"] = owner?.get("hobby"); it["verify"] = owner?.get("verify")
        it["laudCount"] = feedLauds.count { l -> l.first == id }
        it["replyCount"] = replies.count { r -> r["feedId"] == id }
        it["laudFlag"] = if (feedLauds.contains(id to viewer)) 1 else 0
        it["focusFlag"] = if (follows.contains(viewer to f["accountId"]) || f["accountId"] == viewer) 1 else 0
        it["laud"] = feedLauds.filter { l -> l.first == id }.map { l -> mapOf("uid" to l.second, "nickName" to user(l.second)?.get("nickName")) }
        it["firstImg"] = f["imgUrl"]?.toString().orEmpty().split(',').first()
    }
}

private fun RestServer.visibleFeeds(r: Req): List<Rec> = feeds.values.reversed().filter { f ->
    !blacks.contains(r.uid to f["accountId"]) && (f["secret"].toString() != "1" || f["accountId"] == r.uid)
}

fun RestServer.feedRoutes() {
    route("feed/publish") { r ->
        if (r.p("content").isEmpty() && r.p("imgUrl").isEmpty() && r.p("voiderUrl").isEmpty()) return@route Reply(400, "内容不能为空")
        val id = newId()
        feeds[id.toString()] = LinkedHashMap<String, Any?>(r.params).also {
            it["feedId"] = id; it["accountId"] = r.uid; it["createTime"] = System.currentTimeMillis(); it["state"] = 1
            it["position"] = r.p("address"); it["publishType"] = r.int("type"); it["updateTime"] = ""
            // a post made within a site's area (as snowSite/siteFirstPage draws it) is a check-in there
            it["siteId"] = refList("sites").firstOrNull { s -> Math.abs(s["latitude"].toString().toDouble() - r.dbl("latitude")) < 0.02 &&
                Math.abs(s["longitude"].toString().toDouble() - r.dbl("longitude")) < 0.02 }?.get("siteId")?.toString()
        }
        Reply(200, "发布成功", id)
    }
    // The pictures of the user's own posts, newest first.
    route("user/getUserPhotos") { r ->
        Reply(200, "成功", feeds.values.filter { it["accountId"] == r.uid }.reversed().flatMap { it["imgUrl"]?.toString().orEmpty().split(',').filter { u -> u.isNotBlank() } })
    }
    route("feed/findFeed") { r -> Reply(200, "成功", page(visibleFeeds(r).map { feedOut(it, r.uid) }, r)) }
    route("feed/findNearFeed") { r -> Reply(200, "成功", page(visibleFeeds(r).filter { it["longitude"] != null }.map { feedOut(it, r.uid) }, r)) }
    route("feed/getUserFansFeed") { r ->
        Reply(200, "成功", page(visibleFeeds(r).filter { follows.contains(r.uid to it["accountId"]) }.map { feedOut(it, r.uid) }, r))
    }
    route("feed/findMyFeed") { r ->
        // accountId names whose feeds: a person (type 0), a club's members (type 1, the club's page), a ski site (type 2, the site's page)
        val who = r.p("accountId").ifEmpty { r.uid }
        Reply(200, "成功", page(visibleFeeds(r).filter {
            when (r.p("type")) { "1" -> clubMembers[who]?.containsKey(it["accountId"]) == true; "2" -> it["siteId"]?.toString() == who; else -> it["accountId"] == who }
        }.map { feedOut(it, r.uid) }, r))
    }
    route("feed/searchFeed") { r ->
        Reply(200, "成功", page(visibleFeeds(r).filter { it["content"].toString().contains(r.p("content")) }.map { feedOut(it, r.uid) }, r))
    }
    route("feed/siteGoesInfo") { r ->
        Reply(200, "成功", page(visibleFeeds(r).filter {
            (!r.has("siteId") || it["siteId"] == r.p("siteId")) && (r.has("siteId") || it["accountId"] == r.uid) && isCheckIn(it)
        }.map { feedOut(it, r.uid) }, r))
    }
    // the check-in site list: who checked in there (person), how often I did (myCount), how far it is (km) and the
    // check-ins' pictures as the site's photos
    route("feed/siteGoesList") { r ->
        Reply(200, "成功", page(refList("sites").filter { it["siteName"].toString().contains(r.p("siteName")) }.map { s ->
            val id = s["siteId"].toString().toDouble().toInt().toString()
            val here = feeds.values.filter { f -> isCheckIn(f, id) }
            LinkedHashMap(s).also {
                it["siteId"] = id; it["count"] = here.size; it["siteImg"] = s["siteHeadImage"]
                it["person"] = here.map { f -> f["accountId"] }.distinct().size; it["myCount"] = here.count { f -> f["accountId"] == r.uid }
                it["photoHead"] = here.flatMap { f -> f["imgUrl"]?.toString().orEmpty().split(',').filter { u -> u.isNotEmpty() } }.map { u -> mapOf("photoUrl" to u) }
                if (r.has("latitude")) {
                    val dLat = Math.toRadians(s["latitude"].toString().toDouble() - r.dbl("latitude")); val dLng = Math.toRadians(s["longitude"].toString().toDouble() - r.dbl("longitude"))
                    val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(r.dbl("latitude"))) * Math.cos(Math.toRadians(s["latitude"].toString().toDouble())) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
                    it["distance"] = Math.round(2 * 6371.0 * Math.asin(Math.sqrt(a)) * 10) / 10.0
                }
            }
        }, r))
    }
    route("feed/siteFeed") { r ->
        val id = newId()
        feeds[id.toString()] = LinkedHashMap<String, Any?>(r.params).also {
            it["feedId"] = id; it["accountId"] = r.uid; it["createTime"] = System.currentTimeMillis(); it["feedType"] = 3
        }
        Reply(200, "评价成功")
    }
    route("feed/feedDetail") { r ->
        val f = feeds[r.p("feedId")] ?: return@route Reply(400, "动态已删除")
        // The detail screens read focusFlag the other way round from the lists: 1 = not followed yet (never one's own post).
        Reply(200, "成功", feedOut(f, r.uid).also { it["focusFlag"] = if (follows.contains(r.uid to f["accountId"]) || f["accountId"] == r.uid) 0 else 1 })
    }
    // type 0 likes a post (fId its feedId), type 1 a comment (fId its replyId).
    route("feed/laud") { r ->
        val id = r.p("fId").ifEmpty { r.p("feedId") }
        if (r.p("type") == "1") {
            val c = replies.firstOrNull { it["replyId"].toString() == id } ?: return@route Reply(400, "评论已删除")
            if (replyLauds.add(id to r.uid!!)) notify(c["fromUid"].toString(), "feed", r.uid, "${user(r.uid)!!["nickName"]} 赞了你的评论",
                mapOf("feedId" to c["feedId"], "type" to 1))
            return@route Reply(200, "点赞成功")
        }
        val f = feeds[id] ?: return@route Reply(400, "动态已删除")
        if (feedLauds.add(id to r.uid!!)) notify(f["accountId"].toString(), "feed", r.uid, "${user(r.uid)!!["nickName"]} 赞了你的动态",
            mapOf("feedId" to id, "type" to 1))
        Reply(200, "点赞成功")
    }
    // The app unlikes a post and a comment alike with type 0; ids of posts and comments never meet.
    route("feed/cancleLaud") { r ->
        val id = r.p("fId").ifEmpty { r.p("feedId") }
        feedLauds.remove(id to r.uid!!); replyLauds.remove(id to r.uid); Reply(200, "已取消")
    }
    // type 0 comments on a post (feedId its id, creator its author); type 1 replies to a comment
    // (feedId the comment's or a reply's replyId, creator who wrote it): the reply joins that comment's thread.
    route("feed/reply") { r ->
        val target = if (r.p("type") == "1") replies.firstOrNull { it["replyId"].toString() == r.p("feedId") } ?: return@route Reply(400, "评论已删除") else null
        val feedId = target?.get("feedId")?.toString() ?: r.p("feedId")
        val f = feeds[feedId] ?: return@route Reply(400, "动态已删除")
        if (r.p("content").isBlank()) return@route Reply(400, "评论不能为空")
        val to = r.p("creator").ifEmpty { target?.get("fromUid")?.toString() ?: f["accountId"].toString() }
        replies.add(linkedMapOf("replyId" to newId(), "feedId" to feedId, "fromUid" to r.uid, "toUid" to to,
            "content" to r.p("content"), "createTime" to System.currentTimeMillis().toString(), "parent" to target?.let { it["parent"] ?: it["replyId"] }))
        notify(to, "feed", r.uid, r.p("content"), mapOf("feedId" to feedId, "type" to 1))
        Reply(200, "评论成功")
    }
    route("feed/getFeedReply") { r ->
        val top = replies.filter { it["feedId"] == r.p("feedId") && it["parent"] == null }
        Reply(200, "成功", page(top.map { c ->
            val from = user(c["fromUid"]?.toString())
            LinkedHashMap(c).also {
                it["accountId"] = c["fromUid"]; it["fromNickName"] = from?.get("nickName"); it["nickName"] = from?.get("nickName")
                it["headImg"] = from?.get("headImage"); it["toNickName"] = user(c["toUid"]?.toString())?.get("nickName")
                it["sex"] = from?.get("sex"); it["age"] = from?.get("age"); it["hobby"] = from?.get("hobby"); it["verify"] = from?.get("verify")
                it["laud"] = replyLauds.count { l -> l.first == c["replyId"].toString() }
                it["laudFlag"] = if (replyLauds.contains(c["replyId"].toString() to r.uid)) 1 else 0
                it["childReply"] = replies.filter { ch -> ch["parent"] == c["replyId"] }.map { ch ->
                    LinkedHashMap(ch).also { x -> x["fromNickName"] = user(ch["fromUid"]?.toString())?.get("nickName"); x["toNickName"] = user(ch["toUid"]?.toString())?.get("nickName") }
                }
            }
        }, r))
    }
    // type 1 (the post detail's 删除) names the comment by its replyId in feedId, as feed/reply and feed/laud type 1 do
    route("feed/delReply") { r ->
        val n = replies.size
        replies.removeIf { (if (r.p("type") == "1") it["replyId"].toString() == r.p("feedId") else it["feedId"] == r.p("feedId")) &&
            it["fromUid"] == r.uid && (!r.has("createTime") || it["createTime"] == r.p("createTime")) }
        if (replies.size < n) Reply(200, "已删除") else Reply(400, "评论不存在")
    }
    route("feed/delete") { r ->
        val f = feeds[r.p("feedId")]
        if (f == null || f["accountId"] != r.uid) return@route Reply(400, "无权删除")
        feeds.remove(r.p("feedId")); replies.removeIf { it["feedId"] == r.p("feedId") }; Reply(200, "已删除")
    }
    route("userCenter/report") { r ->
        log.add("report by ${r.uid}: ${r.params}"); Reply(200, "举报成功")
    }
    // ---- messages ----
    route("message/MessageCentor") { r ->
        fun last(kind: String) = messages.lastOrNull { it["to"] == r.uid && it["kind"] == kind }?.get("content") ?: ""
        fun count(kind: String) = messages.count { it["to"] == r.uid && it["kind"] == kind && it["readFlag"] == 0 }
        Reply(200, "成功", mapOf(
            "feedMessage" to mapOf("friendMessageLastContent" to last("feed"), "friendMessageCount" to count("feed")),
            "clubMessage" to mapOf("clubMessageLastContent" to last("club"), "clubMessageCount" to count("club")),
            "orderMessage" to mapOf("orderMessageContent" to last("order"), "orderMessageCount" to count("order")),
            "groupMessage" to mapOf("groupMessageLastContent" to last("group"), "groupMessageCount" to count("group")),
            "officialMessage" to mapOf("officialMessageLastContent" to last("official"), "officialMessageCount" to count("official"))
        ))
    }
    val kinds = mapOf("message/feedMessage" to "feed", "message/clubMessage" to "club", "message/groupMessage" to "group",
        "message/orderMessage" to "order", "message/officialMessage" to "official", "message/sosMessage" to "official", "message/msgList" to "official")
    kinds.forEach { (path, kind) ->
        route(path) { r ->
            val mine = messages.filter { it["to"] == r.uid && it["kind"] == kind }.reversed()
            mine.forEach { it["readFlag"] = 1 }
            Reply(200, "成功", page(mine.map { m ->
                val from = user(m["from"]?.toString())
                LinkedHashMap(m).also {
                    it["uid"] = m["from"]; it["accountId"] = m["from"]; it["applyUserId"] = m["from"]; it["nickName"] = from?.get("nickName")
                    it["nickname"] = from?.get("nickName"); it["headImage"] = from?.get("headImage"); it["creatTime"] = m["createTime"]
                    // the dynamic messages show time as it is; the club messages the clock time of updateTime (its state's last change)
                    it["time"] = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).let { f -> (m["createTime"] as? Long)?.let { t -> f.format(java.util.Date(t)) } }
                    it["title"] = m["content"]; it["updateTime"] = m["updateTime"] ?: m["createTime"]
                }
            }, r))
        }
    }
    route("message/delMessage") { r ->
        val n = messages.size
        messages.removeIf { it["to"] == r.uid && it["msgId"].toString() == r.p("msgId") }
        Reply(200, if (messages.size < n) "已删除" else "消息不存在", mapOf("count" to messages.count { it["to"] == r.uid }))
    }
}
