package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): groups (members, invites,
// applications), clubs (members, applications, rankings), orders with their pay state, coupons.
// Orders stay unpaid (orderStats 1) until RestServer.markPaid says the payment arrived.

fun RestServer.groupOut(g: Rec, viewer: String?): Rec {
    val ids = groupMembers[g["groupId"].toString()] ?: mutableListOf()
    return LinkedHashMap(g).also {
        it["members"] = ids.mapNotNull { id -> user(id) }.map { u -> person(u, viewer) }
        it["difference"] = (g["groupNum"].toString().toDoubleOrNull()?.toInt() ?: 0) - ids.size
        // 2: the viewer's application waits for the leader (groups/apply/add, not yet audited)
        it["addStatus"] = if (viewer in ids) 1 else if (messages.any { m -> m["groupTpMsg"] == 6 && m["handleStatus"] == 0 &&
            m["from"] == viewer && m["groupId"] == g["groupId"] }) 2 else 0
        // 0 gathering, 1 full (拼成); 2 (failed) is never reached here
        it["groupState"] = if (ids.size >= (g["groupNum"].toString().toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE)) 1 else 0
        it["label"] = g["lableName"]
    }
}

/** The user becomes a member of the group (joined free, or the group order paid); the leader is told. */
fun RestServer.joined(g: Rec, uid: String) {
    val ids = groupMembers.getOrPut(g["groupId"].toString()) { mutableListOf() }
    if (uid in ids) return
    ids.add(uid)
    notify(g["creator"].toString(), "group", uid, "${user(uid)?.get("nickName")} 加入了 ${g["groupName"]}", mapOf("groupId" to g["groupId"], "groupTpMsg" to 3))
}

/** Creates an unpaid order of charge (its price unless said) less the coupon; the answer carries what the pay SDK stand-in is handed. */
fun RestServer.newOrder(r: Req, type: Int, name: String, price: Double, extra: Map<String, Any?> = emptyMap(), charge: Double = price): Rec {
    val id = "SO" + newId()
    val coupon = coupons.firstOrNull { it["couponId"] == r.p("couponId") && it["owner"] == r.uid && it["state"] == 0 }
    val cut = coupon?.get("couponMoney")?.toString()?.toDoubleOrNull() ?: 0.0
    coupon?.set("state", 1)
    val o: Rec = linkedMapOf("orderId" to id, "accountId" to r.uid, "orderStats" to 1, "orderType" to type, "goodsName" to name,
        "price" to price, "money" to (charge - cut).coerceAtLeast(0.0), "couponId" to coupon?.get("couponId"), "couponMoney" to cut,
        "createTime" to System.currentTimeMillis().toString(), "ticketNum" to r.int("count", 1), "payType" to r.p("payType"))
    o.putAll(extra)
    orders[id] = o
    notify(r.uid!!, "order", null, "订单 $name 待支付", mapOf("orderId" to id, "orderType" to type, "totalPrice" to o["money"], "status" to 1,
        "orderName" to name, "state" to "待支付"))
    return o
}

/** The people an order is for, as its detail, the re-pay page and order/rightsPurchase count them: a group's members, else its tickets over its days. */
fun RestServer.orderPeople(o: Rec): Int = groups[o["groupId"]?.toString()]?.let { g -> groupMembers[g["groupId"].toString()].orEmpty().size }
    ?: ((o["ticketNum"]?.toString()?.toDoubleOrNull()?.toInt() ?: 1) / o["playTime"]?.toString().orEmpty().split(',').count { it.isNotBlank() }.coerceAtLeast(1)).coerceAtLeast(1)

/** WeChat Pay reads its request from a JSON body, Alipay from an order string. */
fun RestServer.payAnswer(o: Rec) = mapOf("payType" to o["payType"], "orderID" to o["orderId"], "body" to if (o["payType"] == "weixin")
    gson.toJson(mapOf("appid" to "local", "partnerid" to "local", "prepayid" to o["orderId"], "noncestr" to o["orderId"],
        "timestamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "money=${o["money"]}", "package" to "Sign=WXPay"))
    else "order=${o["orderId"]}&money=${o["money"]}")

private fun RestServer.ticketPrice(siteId: String?): Double =
    (site(siteId)?.get("tickets") as? List<*>)?.mapNotNull { (it as? Map<*, *>)?.get("price")?.toString()?.toDoubleOrNull() }?.minOrNull() ?: 0.0

fun RestServer.groupRoutes() {
    route("groups/create") { r ->
        if (r.p("groupName").isBlank()) return@route Reply(400, "请填写团名")
        val id = newId().toString()
        groups[id] = LinkedHashMap<String, Any?>(r.params).also {
            it["groupId"] = id; it["creator"] = r.uid; it["createTime"] = System.currentTimeMillis()
            // the form sends the deadline as a date ("yyyy-MM-dd[ HH:mm]"); the group pages read it back in ms
            it["endTime"] = r.p("endTime").let { t -> t.toLongOrNull() ?: runCatching { java.text.SimpleDateFormat(if (t.length > 10) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd").parse(t).time }.getOrDefault(t) }
            it["kicketPrice"] = ticketPrice(r.p("siteId")); it["siteInfo"] = site(r.p("siteId"))
        }
        groupMembers[id] = mutableListOf(r.uid!!)
        r.p("friendUid").split(',').filter { it.isNotEmpty() }.forEach { notify(it, "group", r.uid, "邀请你加入 ${r.p("groupName")}", mapOf("groupId" to id, "groupTpMsg" to 7, "handleStatus" to 0,
            "groupName" to r.p("groupName"), "groupLable" to r.p("groupLable").toIntOrNull())) }
        val price = ticketPrice(r.p("siteId"))
        if (price > 0) Reply(200, "创建成功", payAnswer(newOrder(r, 1, r.p("groupName"), price, mapOf("groupId" to id, "siteId" to r.p("siteId")))))
        else Reply(200, "创建成功", mapOf("orderID" to "", "payType" to "", "body" to id))
    }
    route("groups/groupInfo") { r ->
        val g = groups[r.p("groupId")] ?: return@route Reply(400, "团已解散")
        Reply(200, "成功", groupOut(g, r.uid))
    }
    route("groups/add") { r ->
        val g = groups[r.p("groupId")] ?: return@route Reply(400, "团已解散")
        val ids = groupMembers.getOrPut(r.p("groupId")) { mutableListOf() }
        if (r.uid in ids) return@route Reply(400, "已在团中")
        if (ids.size >= (g["groupNum"].toString().toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE)) return@route Reply(400, "人数已满")
        messages.firstOrNull { it["msgId"].toString() == r.p("msgId") && it["to"] == r.uid }?.set("handleStatus", 1)
        val price = g["kicketPrice"]?.toString()?.toDoubleOrNull() ?: 0.0
        if (price <= 0) {
            joined(g, r.uid!!)
            return@route Reply(200, "加入成功", mapOf("orderID" to "", "payType" to "", "body" to g["groupId"]))
        }
        // A paid group: the ticket at the group's discount plus the insurance for each day played (as the order page
        // prices it), less the coupon; the buyer joins once the order is paid (RestServer.markPaid).
        val safe = if (r.p("insuranceId") in setOf("", "0")) 0.0 else refList("insurance").firstOrNull { it["insuranceinfo_id"].toString() == r.p("insuranceId") }
            ?.get("insurance_price")?.toString()?.toDoubleOrNull() ?: g["insurancePrice"]?.toString()?.toDoubleOrNull() ?: 0.0
        val days = g["playTime"]?.toString().orEmpty().split(',').count { it.isNotBlank() }.coerceAtLeast(1)
        val total = price * (g["discount"]?.toString()?.toDoubleOrNull() ?: 1.0) + safe * days
        Reply(200, "加入成功", payAnswer(newOrder(r, 1, g["groupName"].toString(), total, mapOf("groupId" to g["groupId"], "siteId" to g["siteId"],
            "siteName" to site(g["siteId"]?.toString())?.get("siteName"), "nature" to g["nature"]?.toString()?.toDoubleOrNull()?.toInt()?.toString(),
            "playTime" to g["playTime"], "insuranceId" to r.p("insuranceId"), "insurancePrice" to safe, "ticketPrice" to price,
            "insuranceName" to refList("insurance").firstOrNull { it["insuranceinfo_id"].toString() == r.p("insuranceId") }?.get("insurance_name")))))
    }
    route("groups/exit") { r ->
        if (groupMembers[r.p("groupId")]?.remove(r.uid) == true) Reply(200, "已退出") else Reply(400, "不在团中")
    }
    route("groups/remove") { r ->
        val g = groups[r.p("groupId")] ?: return@route Reply(400, "团已解散")
        if (g["creator"] != r.uid) return@route Reply(400, "只有团长可以移除成员")
        r.p("removeUid").split(',').forEach { groupMembers[r.p("groupId")]?.remove(it) }
        Reply(200, "已移除")
    }
    route("groups/invite") { r ->
        val g = groups[r.p("groupId")] ?: return@route Reply(400, "团已解散")
        r.p("friendUid").split(',').filter { it.isNotEmpty() }.forEach {
            // 7 with handleStatus 0: the invitee's group messages open the group to join it (groups/add with the msgId)
            notify(it, "group", r.uid, "邀请你加入 ${g["groupName"]}", mapOf("groupId" to g["groupId"], "groupTpMsg" to 7, "handleStatus" to 0,
                "groupName" to g["groupName"], "groupLable" to g["groupLable"].toString().toDoubleOrNull()?.toInt()))
        }
        Reply(200, "邀请已发送")
    }
    route("groups/apply/add") { r ->
        val g = groups[r.p("groupId")] ?: return@route Reply(400, "团已解散")
        notify(g["creator"].toString(), "group", r.uid, "${user(r.uid)!!["nickName"]} 申请加入 ${g["groupName"]}",
            mapOf("groupId" to g["groupId"], "groupTpMsg" to 6, "groupName" to g["groupName"], "handleStatus" to 0))
        Reply(200, "申请已发送")
    }
    route("groups/apply/audit") { r ->
        val m = messages.firstOrNull { it["msgId"].toString() == r.p("msgId") && it["to"] == r.uid } ?: return@route Reply(400, "申请不存在")
        val ok = r.p("resultFlag").ifEmpty { r.p("type") } == "1"
        m["handleStatus"] = if (ok) 1 else 2
        if (ok) groupMembers.getOrPut(m["groupId"].toString()) { mutableListOf() }.add(m["from"].toString())
        notify(m["from"].toString(), "group", r.uid, if (ok) "你已加入 ${m["groupName"]}" else "申请被拒绝", mapOf("groupId" to m["groupId"]))
        Reply(200, if (ok) "已同意" else "已拒绝")
    }
    route("groups/list") { r ->
        Reply(200, "成功", page(groups.values.filter { r.uid in (groupMembers[it["groupId"]] ?: emptyList<String>()) }.map { groupOut(it, r.uid) }, r))
    }
    route("groups/findByPage") { r ->
        Reply(200, "成功", page(groups.values.filter { it["groupName"].toString().contains(r.p("q")) }.map { groupOut(it, r.uid) }, r))
    }
    route("groups/nearby") { r ->
        // The filter's codes (groups/filterCondition), 0 being 不限: groupLable the type; payTimeCount the days played and
        // difference the places left (3: three or more); endTimeOrderBy 1 earliest deadline first, 2 latest first.
        fun code(k: String) = r.p(k).toDoubleOrNull()?.toInt() ?: 0
        fun num(v: Any?) = v?.toString()?.toDoubleOrNull()
        fun fits(k: String, n: Int) = code(k) == 0 || n == code(k) || (code(k) == 3 && n > 3)
        val all = groups.values.filter {
            it["groupName"].toString().contains(r.p("searchText")) && (code("groupLable") == 0 || num(it["groupLable"])?.toInt() == code("groupLable"))
        }.map { groupOut(it, r.uid) }.filter {
            fits("payTimeCount", it["playTime"]?.toString().orEmpty().split(',').count { d -> d.isNotBlank() }) && fits("difference", it["difference"] as Int)
        }.let { l -> when (code("endTimeOrderBy")) { 1 -> l.sortedBy { num(it["endTime"]) }; 2 -> l.sortedByDescending { num(it["endTime"]) }; else -> l } }
        // nearby: the groups the user is in first (the list heads them 我参与的拼团, the rest 其他拼团)
        Reply(200, "成功", mapOf("all" to all, "join" to all.filter { it["addStatus"] == 1 }, "nearby" to all.filter { it["longitude"] != null }.sortedBy { it["addStatus"] != 1 }))
    }
    route("groups/ticketType") { r ->
        val s = site(r.p("siteId")) ?: return@route Reply(400, "雪场不存在")
        val price = ticketPrice(r.p("siteId"))
        val n = r.int("groupNum", 2)
        val discount = if (n >= 5) 0.8 else 0.9
        Reply(200, "成功", mapOf("siteId" to s["siteId"], "priceMarket" to price, "money" to price * discount, "discount" to discount,
            "saveMoney" to price * (1 - discount), "groupNum" to listOf(mapOf("count" to 2, "discount" to 0.9), mapOf("count" to 5, "discount" to 0.8)),
            "durationType" to (s["tickets"] as? List<*>)?.map { t -> mapOf("code" to (t as Map<*, *>)["ticketId"], "name" to t["ticketName"]) },
            "nature" to listOf(mapOf("code" to 1, "name" to "成人"), mapOf("code" to 2, "name" to "儿童"))))
    }
    route("groups/filterCondition") { Reply(200, "成功", ref.get("groupFilter")?.let { gson.fromJson(it, Map::class.java) } ?: emptyMap<String, Any>()) }
    clubRoutes2()
    orderRoutes2()
}

private fun RestServer.clubOut(c: Rec, viewer: String?): Rec {
    val mem = clubMembers[c["clubId"].toString()] ?: linkedMapOf()
    return LinkedHashMap(c).also {
        it["count"] = mem.size; it["leader"] = user(c["leaderId"]?.toString())?.get("nickName")
        it["state"] = if (viewer != null && mem.containsKey(viewer)) 1 else if (clubApplies[c["clubId"].toString()]?.containsKey(viewer) == true) 2 else 0
        it["memberNames"] = mem.keys.mapNotNull { id -> user(id)?.get("nickName") }.joinToString(",")
        it["mileage"] = km(tracks.filter { t -> mem.containsKey(t["accountId"]) }.sumOf { t -> (t["recordDistance"] as? Double) ?: 0.0 })
        // the viewer's place in it: 1 the chief, 2 a manager, 3 a member, 4 applied, 0 none; userClubId the club the viewer is in (one at a time)
        it["levelFlag"] = if (viewer != null && mem.containsKey(viewer)) rank(c, viewer) else if (it["state"] == 2) 4 else 0
        it["userClubId"] = clubs.values.firstOrNull { o -> viewer != null && clubMembers[o["clubId"].toString()]?.containsKey(viewer) == true }?.get("clubId")?.toString()?.toIntOrNull() ?: 0
        it["clubPhoto"] = clubPics(c["clubId"].toString()).take(6)
    }
}

fun RestServer.clubRoutes() {}

/** The club's managers, kept with the club (club/transfer with acceptRankLevel 2 and 3). */
@Suppress("UNCHECKED_CAST")
private fun managers(c: Rec?): MutableSet<String> = c?.getOrPut("managers") { LinkedHashSet<String>() } as? MutableSet<String> ?: mutableSetOf()

/** A member's rankLevel: 1 the chief, 2 a manager, 3 a member (anyone else counts as 3). */
private fun rank(c: Rec?, uid: String?) = if (c?.get("leaderId") == uid) 1 else if (uid in managers(c)) 2 else 3

/** Distances are kept in metres; the club and ranking pages show kilometres (two decimals). */
private fun km(metres: Double) = Math.round(metres / 10) / 100.0

private fun RestServer.clubRoutes2() {
    route("club/create") { r ->
        if (r.p("clubName").isBlank()) return@route Reply(400, "请填写部落名称")
        if (clubs.values.any { clubMembers[it["clubId"]]?.containsKey(r.uid) == true }) return@route Reply(400, "你已加入部落")
        val id = newId().toString()
        clubs[id] = LinkedHashMap<String, Any?>(r.params).also { it["clubId"] = id; it["leaderId"] = r.uid; it["createTime"] = System.currentTimeMillis().toString() }
        clubMembers[id] = linkedMapOf(r.uid!! to System.currentTimeMillis())
        Reply(200, "创建成功", mapOf("clubId" to id))
    }
    route("club/getClubInfo") { r ->
        val c = clubs[r.p("clubId")] ?: return@route Reply(30026, "部落已解散")
        Reply(200, "成功", clubOut(c, r.uid))
    }
    route("club/findClub") { r ->
        val all = clubs.values.map { clubOut(it, r.uid) }
        // near: the clubs of the city picked, else those within 100 km of the position sent, nearest first
        val away = { c: Rec -> c["latitude"]?.toString()?.toDoubleOrNull()?.let { lat -> c["longitude"]?.toString()?.toDoubleOrNull()?.let { lng ->
            meters(r.dbl("latitude"), r.dbl("longitude"), lat, lng) / 1000 } } ?: Double.MAX_VALUE }
        Reply(200, "成功", mapOf("near" to if (r.has("location")) all.filter { it["city"] == r.p("location") } else all.filter { away(it) < 100 }.sortedBy(away),
            "all" to page(all, r)))
    }
    route("club/findAllClub", "club/findByPage") { r ->
        val q = r.p("clubName").ifEmpty { r.p("q") }.ifEmpty { r.p("searchName") }
        Reply(200, "成功", page(clubs.values.filter { it["clubName"].toString().contains(q) }.map { clubOut(it, r.uid) }, r))
    }
    route("club/getClubMembers", "club/getSnowClubMans") { r ->
        val id = r.p("clubId").ifEmpty { clubs.values.firstOrNull { clubMembers[it["clubId"]]?.containsKey(r.uid) == true }?.get("clubId")?.toString() ?: "" }
        val list = (clubMembers[id] ?: linkedMapOf()).mapNotNull { (uid, t) ->
            user(uid)?.let { person(it, r.uid).also { p -> p["joinTime"] = t; p["clubId"] = id; p["rankLevel"] = rank(clubs[id], uid); p["distance"] = distance(r, it)
                p["mileage"] = km(tracks.filter { k -> k["accountId"] == uid }.sumOf { k -> (k["recordDistance"] as? Double) ?: 0.0 }) } }
        }
        if (listResult(r.path)) Reply(200, "成功", list) else Reply(200, "成功", mapOf("count" to list.size, "list" to page(list, r)))
    }
    route("club/apply/add", "club/join") { r ->
        val c = clubs[r.p("clubId")] ?: return@route Reply(30026, "部落已解散")
        if (clubMembers[r.p("clubId")]?.containsKey(r.uid) == true) return@route Reply(400, "已是部落成员")
        clubApplies.getOrPut(r.p("clubId")) { linkedMapOf() }[r.uid!!] = System.currentTimeMillis()
        notify(c["leaderId"].toString(), "club", r.uid, "${user(r.uid)!!["nickName"]} 申请加入 ${c["clubName"]}",
            mapOf("clubId" to c["clubId"], "clubName" to c["clubName"], "groupTpMsg" to 3, "handleStatus" to 0))
        Reply(200, "申请已提交", "1")
    }
    route("club/apply/list") { r ->
        Reply(200, "成功", (clubApplies[r.p("clubId")] ?: linkedMapOf()).mapNotNull { (uid, t) ->
            user(uid)?.let { u -> mapOf("accountid" to uid, "nickName" to u["nickName"], "realName" to u["realName"], "creattime" to t,
                "status" to 0, "age" to u["age"], "sex" to u["sex"], "clubid" to r.p("clubId"), "headUrl" to u["headImage"]) }
        })
    }
    route("club/apply/listCount") { r -> Reply(200, "成功", mapOf("applyListCount" to (clubApplies[r.p("clubId")]?.size ?: 0).toString())) }
    route("club/apply/join", "club/invite/join") { r ->
        val c = clubs[r.p("clubId")] ?: return@route Reply(30026, "部落已解散")
        val ids = r.p("applyUids").ifEmpty { r.uid!! }.split(',').filter { it.isNotEmpty() }
        messages.firstOrNull { it["msgId"].toString() == r.p("messageId") && it["to"] == r.uid }?.set("handleStatus", 1)
        ids.forEach { uid ->
            clubApplies[r.p("clubId")]?.remove(uid)
            clubMembers.getOrPut(r.p("clubId")) { linkedMapOf() }[uid] = System.currentTimeMillis()
            notify(uid, "club", r.uid, "你已加入 ${c["clubName"]}", mapOf("clubId" to c["clubId"], "clubName" to c["clubName"]))
        }
        Reply(200, "已加入")
    }
    route("club/apply/delApply") { r ->
        if (clubApplies[r.p("clubId")]?.remove(r.p("applyUid")) != null) Reply(200, "已拒绝") else Reply(400, "申请不存在")
    }
    route("club/inviteClub") { r ->
        val c = clubs[r.p("clubId")] ?: return@route Reply(30026, "部落已解散")
        r.p("inviteUids").ifEmpty { r.p("friendUid") }.split(',').filter { it.isNotEmpty() }.forEach {
            notify(it, "club", r.uid, "邀请你加入 ${c["clubName"]}", mapOf("clubId" to c["clubId"], "clubName" to c["clubName"], "groupTpMsg" to 5, "handleStatus" to 0, "inviteUid" to r.uid))
        }
        Reply(200, "邀请已发送")
    }
    route("club/leave") { r ->
        val c = clubs[r.p("clubId")] ?: return@route Reply(30026, "部落已解散")
        if (c["leaderId"] == r.uid) return@route Reply(400, "请先转让部落")
        if (clubMembers[r.p("clubId")]?.remove(r.uid) != null) Reply(200, "已退出").also { managers(c).remove(r.uid) } else Reply(400, "不是部落成员")
    }
    route("club/kick") { r ->
        val c = clubs[r.p("clubId")] ?: return@route Reply(30026, "部落已解散")
        // the chief removes managers and members, a manager only members
        if (rank(c, r.uid) >= rank(c, r.p("acceptUid")) || clubMembers[r.p("clubId")]?.containsKey(r.uid) != true) return@route Reply(400, "无权移除该成员")
        if (clubMembers[r.p("clubId")]?.remove(r.p("acceptUid")) == null) return@route Reply(400, "不是部落成员")
        managers(c).remove(r.p("acceptUid"))
        Reply(200, "已移除", clubMembers[r.p("clubId")]?.size?.toString())
    }
    route("club/transfer") { r ->
        val c = clubs[r.p("clubId")] ?: return@route Reply(30026, "部落已解散")
        val to = r.p("acceptUid")
        if (c["leaderId"] != r.uid || to == r.uid || clubMembers[r.p("clubId")]?.containsKey(to) != true) return@route Reply(400, "无法转让")
        // acceptRankLevel 1: the chief hands the club on (staying a member); 2: makes a manager; 3: a manager becomes a member again
        when (r.p("acceptRankLevel")) {
            "1" -> { c["leaderId"] = to; managers(c).remove(to) }
            "2" -> managers(c).add(to)
            "3" -> managers(c).remove(to)
            else -> return@route Reply(400, "无法转让")
        }
        Reply(200, "已设置", to)
    }
    route("club/destroy") { r ->
        val c = clubs[r.p("clubId")] ?: return@route Reply(30026, "部落已解散")
        if (c["leaderId"] != r.uid) return@route Reply(400, "只有酋长可以解散部落")
        clubs.remove(r.p("clubId")); clubMembers.remove(r.p("clubId")); Reply(200, "已解散")
    }
    route("club/editClub", "club/editClubName") { r ->
        val c = clubs[r.p("clubId")] ?: return@route Reply(30026, "部落已解散")
        if (c["leaderId"] != r.uid) return@route Reply(400, "只有酋长可以编辑")
        c.putAll(r.params.filterKeys { it != "clubId" }); Reply(200, "已保存")
    }
    route("ranking/rankingList") { r ->
        // rankingType 1: clubs; 2: members of one club; 6: people and clubs (the match page); otherwise people (optionally of one site)
        val rows = tracks.filter { !r.has("siteId") || it["siteId"].toString() == r.p("siteId") }
            .groupBy { it["accountId"].toString() }
            .map { (uid, ts) ->
                val u = user(uid)
                linkedMapOf<String, Any?>("accountId" to uid, "nickName" to u?.get("nickName"), "userName" to u?.get("nickName"),
                    "headImage" to u?.get("headImage"), "recordDistance" to ts.sumOf { (it["recordDistance"] as? Double) ?: 0.0 },
                    "totalMileage" to km(ts.sumOf { (it["recordDistance"] as? Double) ?: 0.0 }), "speedMax" to ts.maxOf { (it["speedMax"] as? Double) ?: 0.0 },
                    "siteDrop" to ts.sumOf { (it["siteDrop"] as? Double) ?: 0.0 }, "cableCarCount" to ts.sumOf { (it["cableCarCount"] as? Int) ?: 0 })
            }.sortedByDescending { it["recordDistance"] as Double }
        val cl = clubs.values.map { c ->
            val mem = clubMembers[c["clubId"].toString()] ?: linkedMapOf()
            linkedMapOf<String, Any?>("clubId" to c["clubId"], "clubName" to c["clubName"], "clubImage" to c["photoHead"], "photoHead" to c["photoHead"],
                "totalMileage" to km(rows.filter { mem.containsKey(it["accountId"]) }.sumOf { it["recordDistance"] as Double }))
        }.sortedByDescending { it["totalMileage"] as Double }.mapIndexed { i, m -> m.also { it["ranking"] = i + 1 } }
        // the club ranking (ClubRankV2Activity) asks for page 1 first; the others ask for their one page as 0, read as the first too
        val clubPart = mapOf("todayClubRankingList" to page(cl, r, 1), "myClubMap" to cl.firstOrNull { clubMembers[it["clubId"].toString()]?.containsKey(r.uid) == true })
        if (r.p("rankingType") == "1") return@route Reply(200, "成功", clubPart)
        val people = (if (r.p("rankingType") == "2") rows.filter { clubMembers[r.p("clubId")]?.containsKey(it["accountId"]) == true } else rows)
            .mapIndexed { i, m -> m.also { it["ranking"] = i + 1 } }
        if (listResult(r.path)) return@route Reply(200, "成功", page(people, r, 0))
        // the asking user's own row; one not in the list (no runs, or not of the club) is ranked 0 (the app's 未上榜)
        val me = people.firstOrNull { it["accountId"] == r.uid } ?: LinkedHashMap(rows.firstOrNull { it["accountId"] == r.uid } ?: user(r.uid).let { u ->
            mapOf("accountId" to r.uid, "nickName" to u?.get("nickName"), "userName" to u?.get("nickName"), "headImage" to u?.get("headImage"), "totalMileage" to 0.0) }).also { it["ranking"] = 0 }
        Reply(200, "成功", mapOf("personRankingList" to page(people, r, 0), "myInfo" to me,
            "list" to page(people, r, 0)) + if (r.p("rankingType") == "6") clubPart else emptyMap())
    }
    route("ranking/beenSite") { r -> // the ski resorts the user's runs were recorded at
        Reply(200, "成功", tracks.filter { it["accountId"] == r.uid && it["siteId"] != null }.distinctBy { it["siteId"].toString() }
            .map { mapOf("siteId" to it["siteId"].toString(), "siteName" to it["siteName"]) })
    }
}

fun RestServer.orderRoutes() {}

private fun RestServer.orderRoutes2() {
    route("order/list") { r ->
        val state = r.int("orderState", 0)
        lessonsOver()
        // the app sends the page number under "pageSize" (DataRepository.getOrderList), 20 orders a page
        Reply(200, "成功", orders.values.filter { it["accountId"] == r.uid && it["deleted"] != true && (state == 0 || it["orderStats"] == state) }.reversed().map { o ->
            // the people it is for (a group's members, else the buyer: the take-code shows the first); the discount as a fraction
            LinkedHashMap(o).also { it["members"] = (groupMembers[o["groupId"]?.toString()] ?: listOf(o["accountId"].toString())).mapNotNull { id -> user(id) }.map { u -> person(u, r.uid) }
                it["groupPlayTime"] = o["playTime"]; it["groupUserNum"] = orderPeople(o); it["discount"] = groups[o["groupId"]?.toString()]?.get("discount")?.toString()?.toDoubleOrNull() ?: 1.0
                // insurance: the days covered and what it cost in all (the detail's N人xM天 and its total)
                val days = o["playTime"]?.toString().orEmpty().split(',').count { d -> d.isNotBlank() }.coerceAtLeast(1)
                val safe = o["insurancePrice"] as? Double ?: 0.0
                it["safeNums"] = if (safe > 0) days else 0
                it["insuranceTotalPrice"] = safe * (if (o["groupId"] != null) days.toDouble() else (o["ticketNum"]?.toString()?.toDoubleOrNull() ?: 1.0))
                // the row's unit price: a ticket's or group's, else (a coach lesson, goods) the price over the count
                it["ticketPrice"] = o["ticketPrice"] ?: (o["price"]?.toString()?.toDoubleOrNull() ?: 0.0) / (o["ticketNum"]?.toString()?.toDoubleOrNull() ?: 1.0).coerceAtLeast(1.0)
                // a paid ticket or group order may be bought again with the member's rights (order/rightsPurchase)
                it["againBuy"] = if (o["orderStats"] == 2 && (o["orderType"] == 1 || o["orderType"] == 2)) 1 else 0 }
        }.drop(r.int("page", r.int("pageSize")).coerceAtLeast(0) * 20).take(20))
    }
    route("order/getOrderPayState") { r ->
        val o = orders[r.p("orderID").ifEmpty { r.p("orderId") }] ?: return@route Reply(400, "订单不存在")
        Reply(200, "成功", mapOf("orderState" to o["orderStats"]))
    }
    route("order/payment") { r ->
        val o = orders[r.p("orderId")] ?: return@route Reply(400, "订单不存在")
        if (o["orderStats"] != 1) return@route Reply(400, "订单状态已变更")
        // a bargain is bought once: no other order of it is paid after one is
        if (o["buId"] != null && orders.values.any { it["buId"] == o["buId"] && it["orderStats"] == 2 }) return@route Reply(400, "砍价商品已购买")
        o["payType"] = r.p("payType")
        log.add("pay request for ${o["orderId"]} via ${r.p("payType")}: ${o["money"]}")
        Reply(200, "成功", payAnswer(o))
    }
    route("order/cancel") { r ->
        val o = orders[r.p("orderId")] ?: return@route Reply(400, "订单不存在")
        if (o["orderStats"] != 1) return@route Reply(400, "已支付订单不能取消")
        o["orderStats"] = 4
        coupons.firstOrNull { it["couponId"] == o["couponId"] }?.set("state", 0)
        Reply(200, "订单已取消")
    }
    // 删除订单 (the id under "orderID"): the order leaves its owner's order list; what it bought stays as it was
    route("bargainOrder/deleteOrder") { r ->
        val o = orders[r.p("orderID")]?.takeIf { it["accountId"] == r.uid } ?: return@route Reply(400, "订单不存在")
        o["deleted"] = true
        Reply(200, "订单已删除")
    }
    // The insurance policy of the user's paid order, mailed to the e-mail on the account (written to the log, as SMS codes are).
    route("release/sendEmail") { r ->
        val o = orders[r.p("orderId")]?.takeIf { it["accountId"] == r.uid } ?: return@route Reply(400, "订单不存在")
        if (o["orderStats"] != 2) return@route Reply(400, "订单未支付")
        val to = user(r.uid)?.get("email")?.toString().orEmpty()
        if (to.isEmpty()) return@route Reply(400, "请先添加常用邮箱")
        log.add("mail to $to: 保单 of order ${o["orderId"]} ${o["goodsName"]}")
        Reply(200, "保单已发送至$to")
    }
    route("release/pushMessageUnpaid") { r -> log.add("unpaid reminder ${r.p("orderId")}"); Reply(200, "成功") }
    route("order/unpaidOrders") { r ->
        val o = orders.values.lastOrNull { it["accountId"] == r.uid && it["orderStats"] == 1 }
        // nothing unpaid is no failure: the main tabs ask on every start and toast 请求失败 on any other code
        if (o == null) Reply(200, "没有待支付订单") else Reply(200, "成功", mapOf("orderId" to o["orderId"], "goodsName" to o["goodsName"],
            "nickName" to user(r.uid)?.get("nickName"), "headImage" to user(r.uid)?.get("headImage"), "endTime" to System.currentTimeMillis() + 900000))
    }
    route("order/ticketCode") { r ->
        val o = orders[r.p("orderId")] ?: return@route Reply(400, "订单不存在")
        if (o["orderStats"] != 2) Reply(400, "订单未支付")
        else Reply(200, "成功", mapOf("ticketCode" to "T" + o["orderId"], "orderId" to o["orderId"], "nickName" to user(o["accountId"]?.toString())?.get("nickName")))
    }
    val buy = mapOf("order/createSnowOrder" to 2, "order/createGoodsOrder" to 4,
        "order/createHotelOrder" to 5)
    buy.forEach { (path, type) ->
        route(path) { r ->
            val s = site(r.p("siteId"))
            val ticket = (s?.get("tickets") as? List<*>)?.map { it as Map<*, *> }?.firstOrNull {
                it["ticketId"].toString().toDouble().toInt().toString() == r.p("siteTicketID").ifEmpty { r.p("ticketId") }
            }
            val price = ticket?.get("price")?.toString()?.toDouble() ?: r.dbl("price", r.dbl("money", ticketPrice(r.p("siteId"))))
            val name = listOfNotNull(s?.get("siteName"), ticket?.get("ticketName")).joinToString(" ").ifEmpty { r.p("name").ifEmpty { path.substringAfter('/') } }
            Reply(200, "下单成功", payAnswer(newOrder(r, type, name, price * r.int("count", 1), mapOf("siteId" to r.p("siteId"),
                "siteName" to s?.get("siteName"), "playTime" to r.p("playTime"), "matchId" to r.p("matchId")))))
        }
    }
    route("order/queryCoupon", "order/queryAvailableCoupon") { r ->
        // an unused coupon past its end date is expired (state 2)
        coupons.filter { it["state"] == 0 && (it["effectiveEndTime"] as? Long ?: Long.MAX_VALUE) < System.currentTimeMillis() }.forEach { it["state"] = 2 }
        val mine = coupons.filter { it["owner"] == r.uid && (r.path.endsWith("queryCoupon") || it["state"] == 0) }
        Reply(200, "成功", mapOf("count" to mine.size, "list" to mine))
    }
}
