package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): accounts, SMS codes,
// profiles and settings, follows, blacklists and people lists.

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

fun RestServer.user(uid: String?): Rec? = users[uid]?.let { withAvatar(it) }

/** A user as the app's UserEntity / PeopleData read it (no stored secrets), with the member level its runs
 *  give (as user/getUserVIP counts it). An account that is one
 *  of the data file's coaches (accountId = coachId) carries its coach record's name as coachName (and as
 *  realName, when the account has none of its own) and site as permanentSiteId / permanentSite (the
 *  attendance group the patch-card screens show). */
fun RestServer.userOut(u: Rec): Rec = LinkedHashMap(withAvatar(u).filterKeys { !it.startsWith("_") }).also { o ->
    o["level"] = levelOf(u["accountId"]?.toString())
    refList("coaches").firstOrNull { it["coachId"].toString().substringBefore('.') == u["accountId"].toString() }?.let { c ->
        o["coachName"] = c["coachName"]; o["realName"] = u["realName"] ?: c["coachName"]; o["permanentSiteId"] = c["siteId"].toString().substringBefore('.'); o["permanentSite"] = site(o["permanentSiteId"].toString())?.get("siteName")
    }
}

/** An account without a picture of its own gets one in the file store: a plain disc in a colour
 *  picked by its account id, served at files/avatars/<accountId>.png. */
fun RestServer.withAvatar(u: Rec): Rec {
    if (u["headImage"]?.toString().isNullOrEmpty() && u["accountId"] != null) {
        val key = "avatars/${u["accountId"]}.png"
        files.getOrPut(key) { discPng(avatarColours[Math.floorMod(u["accountId"].toString().hashCode(), avatarColours.size)]) }
        u["headImage"] = fileUrl(key)
    }
    return u
}

internal val avatarColours = intArrayOf(0x1A8CFF, 0xFF9500, 0x34C759, 0xAF52DE, 0xFF3B30, 0x5AC8FA)

/** A 64x64 PNG of a disc in the colour (RGB) on a transparent ground (round false: the whole square in the colour). */
internal fun discPng(rgb: Int, round: Boolean = true): ByteArray {
    val size = 64
    val raw = ByteArrayOutputStream()
    for (y in 0 until size) {
        raw.write(0) // no filter
        for (x in 0 until size) {
            val dx = x - size / 2 + 0.5; val dy = y - size / 2 + 0.5
            val inside = !round || dx * dx + dy * dy <= (size / 2.0) * (size / 2.0)
            raw.write(rgb shr 16 and 0xFF); raw.write(rgb shr 8 and 0xFF); raw.write(rgb and 0xFF); raw.write(if (inside) 0xFF else 0)
        }
    }
    val png = ByteArrayOutputStream()
    val out = DataOutputStream(png)
    out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    fun chunk(type: String, data: ByteArray) {
        out.writeInt(data.size)
        val typed = type.toByteArray() + data
        out.write(typed)
        out.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }
    chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 6, 0, 0, 0)) } }.toByteArray())
    chunk("IDAT", ByteArrayOutputStream().also { b -> DeflaterOutputStream(b).use { it.write(raw.toByteArray()) } }.toByteArray())
    chunk("IEND", ByteArray(0))
    return png.toByteArray()
}

// metres between where userCenter/refreshLoc last put the viewer (else the position the app sends) and the person; "" unknown
fun RestServer.distance(r: Req, u: Rec): String {
    val at: Map<String, Any?> = user(r.uid)?.takeIf { it["latitude"] != null } ?: r.params
    val lat = at["latitude"]?.toString()?.toDoubleOrNull(); val uLat = u["latitude"]?.toString()?.toDoubleOrNull()
    if (lat == null || uLat == null) return ""
    return meters(lat, at["longitude"].toString().toDouble(), uLat, u["longitude"].toString().toDouble()).toInt().toString()
}

fun RestServer.person(u: Rec, viewer: String?): Rec = userOut(u).also {
    it.remove("token")
    it["headImg"] = u["headImage"]
    it["fansFlag"] = if (follows.contains(viewer to u["accountId"])) 1 else 0
    it["focusFlag"] = it["fansFlag"]
    it["friendFlag"] = if (follows.contains(viewer to u["accountId"]) && follows.contains(u["accountId"] to viewer)) 1 else 0
    it["remark"] = remarks[viewer.toString() to u["accountId"].toString()]
    it["online"] = 1
}

private fun RestServer.checkCode(r: Req): String? {
    val s = smsSessions[r.p("sessionId")] ?: return "请先获取验证码"
    if (s.first != r.p("phone") || s.second != r.p("code")) return "验证码错误"
    smsSessions.remove(r.p("sessionId"))
    return null
}

private fun RestServer.signIn(u: Rec): Reply {
    val token = UUID.randomUUID().toString().replace("-", "")
    tokens.entries.removeIf { it.value == u["accountId"] }
    tokens[token] = u["accountId"].toString()
    u["token"] = token
    // the user's signature for the IM stand-in's login (TUIKit.login), one per sign-in
    return Reply(200, "登录成功", userOut(u).also { it["imSig"] = UUID.randomUUID().toString() })
}

private fun RestServer.newUser(phone: String, r: Req): Rec {
    val id = newId().toString()
    val u: Rec = linkedMapOf(
        "id" to id.toInt(), "accountId" to id, "phone" to phone, "nickName" to r.params["nickName"].orEmpty().ifEmpty { "雪友$id" },
        "headImage" to r.p("headImage"), "sex" to r.int("sex"), "hobby" to r.int("hobby"), "age" to 0, "level" to 1,
        "regFlag" to 0, "verify" to 0, "createTime" to System.currentTimeMillis(), "signature" to "", "mileage" to 0,
        "_pwd" to r.p("pwd")
    )
    users[id] = u
    // Every new account gets the welcome coupons listed in the data file, valid for their validDays from now.
    refList("coupons").forEach { c ->
        val now = System.currentTimeMillis()
        coupons.add(LinkedHashMap(c).also { it["couponId"] = newId().toString(); it["owner"] = id; it["state"] = 0
            it["effectiveStartTime"] = now; it["effectiveEndTime"] = now + (c["validDays"]?.toString()?.toLongOrNull() ?: 30) * 86400000L })
    }
    return u
}

fun RestServer.accountRoutes() {
    route("code/sendCode") { r ->
        if (!r.p("phone").matches(Regex("1\\d{10}"))) return@route Reply(400, "手机号格式错误")
        val code = (100000 + java.util.Random().nextInt(900000)).toString()
        val session = UUID.randomUUID().toString()
        smsSessions[session] = r.p("phone") to code
        log.add("SMS to ${r.p("phone")}: $code")
        Reply(200, "验证码已发送", mapOf("sessionId" to session, "code" to ""))
    }
    route("userCenter/login") { r ->
        val u = users.values.firstOrNull { it["phone"] == r.p("phone") }
        when (r.p("type")) {
            "1" -> if (u == null || u["_pwd"] != r.p("pwd")) Reply(400, "账号或密码错误") else signIn(u)
            "3" -> { // QQ/WeChat sign-in (DataRepository.thirdLogin): a known account signs in, an unknown one registers (regFlag 1)
                val key = r.p("unionId").ifEmpty { r.p("authkey") }
                users.values.firstOrNull { it["_third"] == key }?.let { signIn(it) } ?: Reply(200, "请绑定手机号", mapOf("regFlag" to 1))
            }
            else -> {
                checkCode(r)?.let { return@route Reply(400, it) }
                signIn(u ?: newUser(r.p("phone"), r).also { it["regFlag"] = 1 })
            }
        }
    }
    route("user/verify") { r ->
        val me = user(r.uid)!!
        if (r.p("type") == "3") {
            checkCode(r)?.let { return@route Reply(400, it) }
            me["phone"] = r.p("phone"); return@route signIn(me)
        }
        me["realName"] = r.p("realName"); me["cardId"] = r.p("cardId"); me["cardType"] = r.int("cardType"); me["verify"] = 1
        Reply(200, "认证成功", mapOf("realName" to me["realName"], "cardId" to me["cardId"], "state" to 1))
    }
    route("userCenter/register") { r ->
        checkCode(r)?.let { return@route Reply(400, it) }
        if (users.values.any { it["phone"] == r.p("phone") }) return@route Reply(400, "该手机号已注册")
        signIn(newUser(r.p("phone"), r))
    }
    // The SMS code first; then the sign-in binds to its own account, else to the phone's, else to a new one.
    route("userCenter/registerThird") { r ->
        val key = r.p("unionId").ifEmpty { r.p("authkey") }
        checkCode(r)?.let { return@route Reply(400, it) }
        val u = users.values.firstOrNull { it["_third"] == key } ?: users.values.firstOrNull { it["phone"] == r.p("phone") }
            ?: newUser(r.p("phone"), r)
        u["_third"] = key; u["phone"] = r.p("phone")
        signIn(u)
    }
    route("userCenter/modifyPwd") { r ->
        checkCode(r)?.let { return@route Reply(400, it) }
        val u = users.values.firstOrNull { it["phone"] == r.p("phone") } ?: return@route Reply(400, "该手机号未注册")
        u["_pwd"] = r.p("pwd"); signIn(u)
    }
    route("userCenter/logout") { r -> tokens.entries.removeIf { it.value == r.uid }; Reply(200, "已退出") }
    route("user/destroy") { r ->
        tokens.entries.removeIf { it.value == r.uid }; users.remove(r.uid); Reply(200, "账号已注销")
    }
    route("userCenter/getUuid") { r ->
        Reply(200, "成功", user(r.uid)?.getOrPut("_uuid") { UUID.randomUUID().toString() } ?: "")
    }
    route("user/editUserInfo", "user/perfectUserInfo", "userCenter/editInfo") { r ->
        val me = user(r.uid)!!
        r.params.filterKeys { it !in setOf("accountId", "token", "phone", "pwd") }.forEach { (k, v) -> me[k] = v }
        me["regFlag"] = 0
        Reply(200, "保存成功", userOut(me))
    }
    route("user/getHomepage") { r ->
        val me = user(r.uid)!!
        val club = clubs.values.firstOrNull { clubMembers[it["clubId"]]?.containsKey(r.uid) == true }
        Reply(200, "成功", userOut(me).also {
            it["feedCount"] = feeds.values.count { f -> f["accountId"] == r.uid }
            it["attentionCount"] = follows.count { f -> f.first == r.uid }
            it["fansCount"] = follows.count { f -> f.second == r.uid }
            it["laudCount"] = feedLauds.count { l -> feeds[l.first]?.get("accountId") == r.uid }
            it["clubId"] = club?.get("clubId"); it["clubName"] = club?.get("clubName"); it["clubState"] = if (club == null) 0 else 1
            it["medal"] = medalsOf(r.uid!!).filter { m -> m["medalTime"] != null }
        })
    }
    route("user/getUserHomepage", "userCenter/getUserHome") { r ->
        val id = r.p("accountId").ifEmpty { r.uid!! }
        val u = user(id) ?: return@route Reply(400, "用户不存在")
        val club = clubs.values.firstOrNull { clubMembers[it["clubId"]]?.containsKey(id) == true }
        Reply(200, "成功", person(u, r.uid).also {
            it["feedCount"] = feeds.values.count { f -> f["accountId"] == id }
            it["userHomepageLaud"] = feedLauds.count { l -> feeds[l.first]?.get("accountId") == id }
            it["clubId"] = club?.get("clubId"); it["clubName"] = club?.get("clubName"); it["clubIcon"] = club?.get("photoHead")
            it["photoHeads"] = listOfNotNull(u["headImage"]?.toString()?.takeIf { h -> h.isNotEmpty() })
            it["medal"] = medalsOf(id).filter { m -> m["medalTime"] != null }
            it["file"] = coachFile(u) // a data-file coach's page shows its archive
        })
    }
    route("user/setUserRemark") { r ->
        // the app sends the friend as userAccountId and the remark as userName
        remarks[r.uid!! to r.p("userAccountId")] = r.p("userName"); Reply(200, "备注已保存")
    }
    route("user/attention") { r ->
        // the edit lists send several ids joined with commas to unfollow or remove fans
        val targets = r.p("fansId").split(",")
        val target = targets[0]
        if (targets.any { user(it) == null }) return@route Reply(400, "用户不存在")
        if (target == r.uid && r.p("type") != "2") return@route Reply(400, "不能关注自己")
        if (r.p("type") == "2") { targets.forEach { follows.remove(r.uid!! to it) }; Reply(200, "已取消关注") }
        else if (r.p("type") == "3") { targets.forEach { follows.remove(it to r.uid!!) }; Reply(200, "已移除粉丝") } // unFansPeople
        else {
            follows.add(r.uid!! to target)
            notify(target, "feed", r.uid, "${user(r.uid)!!["nickName"]} 关注了你", mapOf("type" to 0))
            Reply(200, "关注成功")
        }
    }
    route("user/blackList") { r ->
        val target = r.p("balckId")
        if (r.p("type") == "2") { target.split(",").forEach { blacks.remove(r.uid!! to it) }; Reply(200, "已移出黑名单") }
        else { blacks.add(r.uid!! to target); follows.remove(r.uid to target); Reply(200, "已拉黑") }
    }
    route("user/getMyList") { r ->
        val me = r.uid!!
        val ids = when (r.p("type")) {
            "2" -> follows.filter { it.first == me }.map { it.second }
            "3" -> follows.filter { it.second == me }.map { it.first }
            "4" -> blacks.filter { it.first == me }.map { it.second }
            else -> follows.filter { it.first == me && follows.contains(it.second to me) }.map { it.second }
        }
        val people = ids.mapNotNull { user(it) }.map { person(it, me) }
        Reply(200, "成功", mapOf("count" to people.size, "list" to page(people, r, 0)))
    }
    route("user/getSnowFirends") { r ->
        val me = r.uid!!
        val ids = follows.filter { it.first == me && follows.contains(it.second to me) }.map { it.second }
        Reply(200, "成功", mapOf("count" to ids.size, "list" to ids.mapNotNull { user(it) }.map { person(it, me).also { p -> p["distance"] = distance(r, it) } }))
    }
    // The people filter's hobby (1 单板, 2 双板) and age range (beginAge..endAge; an age 0 is 保密 and stays) narrow the list when not 0;
    // nearest first, those with no position last.
    route("userCenter/getSnowPeoples", "userCenter/findNearUser", "userCenter/searchUser") { r ->
        val me = r.uid
        val people = users.values.filter { u ->
            u["accountId"] != me && !blacks.contains(me to u["accountId"]) &&
                (!r.has("nickName") || u["nickName"].toString().contains(r.p("nickName"))) &&
                (!r.has("sex") || r.p("sex") == "0" || u["sex"].toString() == r.p("sex") || u["sex"].toString() == r.p("sex") + ".0") &&
                (r.int("hobby") == 0 || u["hobby"]?.toString()?.toDoubleOrNull()?.toInt() == r.int("hobby")) &&
                (r.int("endAge") == 0 || (u["age"]?.toString()?.toDoubleOrNull() ?: 0.0).let { it == 0.0 || it in r.dbl("beginAge")..r.dbl("endAge") })
        }.map { person(it, me).also { p -> p["distance"] = distance(r, it) } }.sortedBy { it["distance"].toString().toIntOrNull() ?: Int.MAX_VALUE }
        val paged = page(people, r)
        if (listResult(r.path)) Reply(200, "成功", paged) else Reply(200, "成功", mapOf("count" to people.size, "list" to paged))
    }
    route("userCenter/refreshLoc") { r ->
        user(r.uid)!!.also { it["longitude"] = r.p("longitude"); it["latitude"] = r.p("latitude") }
        Reply(200, "成功")
    }
    route("userCenter/refreshDeviceToken") { r -> user(r.uid)!!["deviceToken"] = r.p("deviceToken"); Reply(200, "成功") }
    // The home page: banners from the data file (a banner's own page served from the file store), running raffles (type 1) and bargains with places left (type 2), and
    // the groups still gathering within 100 km of the given position, nearest first.
    route("userCenter/getFirstPage") { r ->
        val km = { g: Rec ->
            val s = site(g["siteId"]?.toString())
            val lng = g["longitude"]?.toString()?.toDoubleOrNull() ?: s?.get("longitude")?.toString()?.toDouble() ?: 999.0
            val lat = g["latitude"]?.toString()?.toDoubleOrNull() ?: s?.get("latitude")?.toString()?.toDouble() ?: 999.0
            Math.hypot(Math.toRadians(lng - r.dbl("longitude")) * Math.cos(Math.toRadians(lat)), Math.toRadians(lat - r.dbl("latitude"))) * 6371
        }
        val raffles = raffles().filter { it["state"] == 1 }.map { mapOf("type" to 1, "id" to it["raffleId"], "startTime" to it["startTime"],
            "endTime" to it["raffleDate"], "awardBrand" to it["awardBrand"], "awardName" to it["awardName"], "awardUrl" to it["awardUrl"],
            "price" to it["prizesPrice"], "cutPrice" to it["luckyDrawPrice"], "color" to it["colour"], "size" to it["size"]) }
        val bargains = refList("bargains").filter { b ->
            b["bargainCount"].toString().toDouble() > generic["bargainUser"].orEmpty().count { it["bargainId"] == b["bargainsID"].toString() }
        }.map { b ->
            val g = b["goods"] as Map<*, *>
            val cut = (b["bargainConfig"] as List<*>).maxOf { (it as Map<*, *>)["bargainPrice"].toString().toDouble() }
            mapOf("type" to 2, "id" to b["bargainsID"], "awardBrand" to g["goodsBrand"], "awardName" to g["goodsName"], "awardUrl" to g["goodsPhoto"],
                "price" to g["goodsPrice"], "cutPrice" to g["goodsPrice"].toString().toDouble() - cut)
        }
        val near = groups.values.map { groupOut(it, r.uid) }.filter { it["groupState"] == 0 && ((it["endTime"] as? Long) ?: Long.MAX_VALUE) > System.currentTimeMillis() }
            .map { it to km(it) }.filter { it.second < 100 }.sortedBy { it.second }.map { it.first }
        // A banner with a page of its own (the H5 share banner, h5Url "page") has it kept on the file store and points there;
        // one with no picture gets a plain one of its own colour there, served at files/banners/<bannerId>.png.
        val banners = refList("banners").mapIndexed { i, b ->
            if (b["bannerUrl"]?.toString().isNullOrEmpty()) b["bannerUrl"] = fileUrl("banners/${b["bannerId"]}.png")
                .also { files.getOrPut("banners/${b["bannerId"]}.png") { discPng(avatarColours[i % avatarColours.size], round = false) } }
            val page = b.remove("page") as? String ?: return@mapIndexed b
            files["banners/${b["bannerId"]}.html"] = page.toByteArray()
            b.also { it["h5Url"] = fileUrl("banners/${b["bannerId"]}.html") }
        }
        Reply(200, "成功", mapOf("activity" to raffles + bargains, "banner" to banners, "group" to near))
    }
    route("userCenter/fixedLabel") { Reply(200, "成功", refList("labels")) }
    route("user/getScoreDetail") { Reply(200, "成功", refList("pointRules")) }
    route("video/getVideoTag") { Reply(200, "成功", refList("videoTags")) }
    route("coach/getCoachLabel", "coachPersonalDate/getCoachTeachLabel") { Reply(200, "成功", refList("coachLabels")) }
    // type: the medal screen's tab (0 全部, 1 单板, 2 双板, 3 挑战); a medal names the tabs that list it (tabs), 全部 lists them all
    route("user/getAchievements") { r ->
        val tab = r.p("type").ifEmpty { "0" }
        val groups = medalsOf(r.p("accountId").ifEmpty { r.uid!! }).filter { m -> tab == "0" || (m["tabs"] as? List<*>)?.any { it.toString().substringBefore('.') == tab } == true }.groupBy { it["kind"].toString() }
        Reply(200, "成功", listOf("milestone", "fastfurious", "active", "advance", "challenge").associateWith { groups[it] ?: emptyList() })
    }
    // Coach certification (authenticationClass: the form's type, 1 personal, 2 enterprise), checked against the SMS code;
    // authenticationType 1 under review (nobody reviews here), 3 nothing submitted.
    route("hot/toexamine") { r ->
        checkCode(r)?.let { return@route Reply(400, it) }
        generic.getOrPut("examine") { ArrayList() }.add(LinkedHashMap<String, Any?>(r.params - "code" - "sessionId").also {
            it["authticationId"] = newId(); it["accountId"] = r.uid; it["authenticationClass"] = r.int("type"); it["authenticationType"] = 1
            it["createTime"] = System.currentTimeMillis()
        })
        Reply(200, "已提交审核")
    }
    // Message switches per user (0 on, 1 off, as SetMsgFragment reads them), all on until turned off: type 0 reads them, type 1 sets the switches sent.
    route("message/msgConfig") { r ->
        val c = generic.getOrPut("msgConfig") { ArrayList() }.firstOrNull { it["accountId"] == r.uid }
            ?: linkedMapOf<String, Any?>("accountId" to r.uid, "friend" to 0, "feed" to 0, "group" to 0, "equipment" to 0).also { generic["msgConfig"]!!.add(it) }
        if (r.p("type") == "1") listOf("friend", "feed", "group", "equipment").filter { r.has(it) }.forEach { c[it] = r.int(it) }
        Reply(200, "成功", c)
    }
    // An invitation text to a phone from the contacts (written to the log, as SMS codes are).
    route("release/sendMessageMobel") { r ->
        if (!Regex("1\\d{10}").matches(r.p("mobel"))) return@route Reply(400, "手机号格式不正确")
        log.add("invite SMS to ${r.p("mobel")} from ${user(r.uid)?.get("nickName")}")
        Reply(200, "邀请已发送")
    }
    // Photographer certification: type 1 submits the form, kept on the account under review (verify 1; nobody reviews here);
    // type 0 reads it back (verify 0: nothing submitted).
    route("user/photomanAuth") { r ->
        val me = user(r.uid)!!
        if (r.p("type") == "1") {
            if (r.p("realName").isBlank() || r.p("cardId").isBlank()) return@route Reply(400, "请填写真实姓名和身份证号")
            me["_photoman"] = LinkedHashMap<String, Any?>(r.params - "type").also {
                it["accountId"] = r.uid; it["verify"] = 1; it["createTime"] = System.currentTimeMillis().toString()
            }
            return@route Reply(200, "已提交审核")
        }
        Reply(200, "成功", ((me["_photoman"] as? Rec) ?: mapOf("accountId" to r.uid, "verify" to 0)) + mapOf("nickName" to me["nickName"], "phone" to me["phone"]))
    }
    route("hot/getToexamine") { r ->
        Reply(200, "成功", generic["examine"]?.lastOrNull { it["accountId"] == r.uid } ?: mapOf("accountId" to r.uid, "authenticationType" to 3, "authenticationClass" to 0))
    }
}

/** Medal kinds come from the data file; a medal is earned once the user's runs reach its mark. A medal
 *  without a picture of its own gets a plain disc from the file store: a colour of its own once earned, grey until then. */
fun RestServer.medalsOf(uid: String): List<Rec> {
    val mine = tracks.filter { it["accountId"] == uid }
    val km = mine.sumOf { (it["recordDistance"] as? Double) ?: 0.0 } / 1000
    val speed = mine.maxOfOrNull { (it["speedMax"] as? Double) ?: 0.0 } ?: 0.0
    return refList("medals").mapIndexed { i, m ->
        val need = m["need"]?.toString()?.toDoubleOrNull() ?: 0.0
        val have = when (m["measure"]) { "km" -> km; "speed" -> speed; else -> mine.size.toDouble() }
        LinkedHashMap(m).also { it["medalTime"] = if (have >= need && mine.isNotEmpty()) mine.last()["createTime"] else null
            if (m["medalUrl"]?.toString().isNullOrEmpty()) {
                val key = if (it["medalTime"] != null) "medals/$i.png" else "medals/unearned.png"
                files.getOrPut(key) { discPng(if (it["medalTime"] != null) avatarColours[i % avatarColours.size] else 0xBDBDBD) }
                it["medalUrl"] = fileUrl(key)
            }
        }
    }
}
