/*
 * Keeps the brand list in generic under equipBrand, copied from the reference data on first use so
 * that custom brands added later stay in it. models() flattens it into copies that carry their
 * brand's id, name and image, and addEquip stores one record per piece in the shared equip list,
 * which every route filters by the caller's uid. equipOut answers with a copy and turns the summed
 * metres and seconds into whole kilometres and hours by truncation, so 2500 m gives 2. A new piece
 * is worn only if no live worn piece of its type exists; change clears wear across that type,
 * eliminate keeps the record with eliminate 1, and delete removes it.
 */
package com.brivatec.snowball.stubs.server

// Part of the stand-in for the app's REST server (see RestServer): ski equipment. Brands and
// their models come from the data file (custom ones are added by equipment/custom); each user's
// own pieces are kept by their number (alias), one worn piece per type, and their mileage and
// time are summed from the user's uploaded runs since the piece was added.

private val listOfType = mapOf(1 to "helmetList", 2 to "glassesList", 3 to "snowSuitList", 4 to "skiList",
    5 to "snowTrousersList", 6 to "fixatorList", 7 to "snowShoesList", 8 to "stickList")

private fun RestServer.brands(): MutableList<Rec> = generic.getOrPut("equipBrand") { refList("equipBrands").toMutableList() }

private fun RestServer.models(): List<Rec> = brands().flatMap { b ->
    @Suppress("UNCHECKED_CAST") ((b["equipment"] as? List<Rec>) ?: emptyList()).map { e ->
        LinkedHashMap(e).also { it["brandId"] = b["brandId"]; it["brandName"] = b["brandName"]; it["brandImage"] = b["brandImage"] }
    }
}

private fun RestServer.mine(uid: String?) = generic.getOrPut("equip") { ArrayList() }.filter { it["uid"] == uid }

private fun RestServer.equipOut(e: Rec): Rec = LinkedHashMap(e).also {
    val since = tracks.filter { t -> t["accountId"] == e["uid"] && (t["createTime"] as Long) >= (e["createTime"] as Long) }
    it["mileage"] = (since.sumOf { t -> (t["recordDistance"] as? Double) ?: 0.0 } / 1000).toLong()
    it["lenghOftime"] = (since.sumOf { t -> (t["timeLength"] as? Double) ?: 0.0 } / 3600).toLong()
    it["brandname"] = e["brandName"]; it["uid"] = e["uid"]?.toString()?.toIntOrNull()
}

private fun RestServer.addEquip(r: Req, model: Rec): Reply {
    if (r.p("alias").isBlank()) return Reply(400, "请填写装备编号")
    if (mine(r.uid).any { it["alias"] == r.p("alias") }) return Reply(400, "装备编号已存在")
    val type = model["type"].toString().toDouble().toInt()
    generic.getOrPut("equip") { ArrayList() }.add(linkedMapOf("equipmentId" to model["equipmentId"], "uid" to r.uid, "type" to type,
        "alias" to r.p("alias"), "equipmentColour" to r.p("equipmentColour"), "schedule" to r.int("schedule"), "eliminate" to 0,
        "wear" to if (mine(r.uid).none { it["type"] == type && it["wear"] == 1 && it["eliminate"] == 0 }) 1 else 0,
        "brandName" to model["brandName"], "brandImage" to model["brandImage"], "equipmentImg" to model["equipmentImg"],
        "equipmentName" to model["equipmentName"], "createTime" to System.currentTimeMillis(), "updateTime" to System.currentTimeMillis()))
    return Reply(200, "添加成功")
}

fun RestServer.equipRoutes() {
    route("equipment/findEquipmentOfBrand") { r ->
        val ids = models().filter { r.p("type").isEmpty() || it["type"].toString().toDouble().toInt() == r.int("type") }.map { it["brandId"] }
        Reply(200, "成功", page(brands().filter { it["brandId"] in ids }.map { it.filterKeys { k -> k != "equipment" } }, r))
    }
    route("equipment/findEquipmentByBrand") { r ->
        Reply(200, "成功", page(models().filter {
            it["brandId"].toString().toDouble().toInt().toString() == r.p("brandId") && (r.p("type").isEmpty() || it["type"].toString().toDouble().toInt() == r.int("type"))
        }, r))
    }
    route("equipment/option") { Reply(200, "成功", refList("equipOptions").map { it["km"] }) }
    route("equipment/addEquipment") { r ->
        val model = models().firstOrNull { it["equipmentId"].toString().toDouble().toInt().toString() == r.p("equipmentId") }
            ?: return@route Reply(400, "装备不存在")
        addEquip(r, model)
    }
    route("equipment/custom") { r ->
        if (r.p("brandName").isBlank() || r.p("equipmentName").isBlank()) return@route Reply(400, "请填写品牌和装备名称")
        val brand = brands().firstOrNull { it["brandName"] == r.p("brandName") }
            ?: linkedMapOf<String, Any?>("brandId" to newId(), "brandName" to r.p("brandName"), "brandImage" to "", "equipment" to ArrayList<Rec>()).also { brands().add(it) }
        @Suppress("UNCHECKED_CAST") val list = brand["equipment"] as MutableList<Rec>
        val model = list.firstOrNull { it["equipmentName"] == r.p("equipmentName") && it["type"].toString().toDouble().toInt() == r.int("type") }
            ?: linkedMapOf<String, Any?>("equipmentId" to newId(), "equipmentName" to r.p("equipmentName"), "type" to r.int("type"), "equipmentImg" to "").also { list.add(it) }
        addEquip(r, LinkedHashMap(model).also { it["brandId"] = brand["brandId"]; it["brandName"] = brand["brandName"]; it["brandImage"] = brand["brandImage"] })
    }
    route("equipment/findAllEquipment", "equipment/eliminated") { r ->
        val gone = if (r.path.endsWith("eliminated")) 1 else 0
        val all = mine(r.uid).filter { it["eliminate"] == gone }.map { equipOut(it) }
        Reply(200, "成功", listOfType.entries.associate { (t, name) -> name to all.filter { it["type"] == t } })
    }
    route("equipment/equipment") { r -> Reply(200, "成功", mine(r.uid).filter { it["wear"] == 1 && it["eliminate"] == 0 }.map { equipOut(it) }) }
    route("equipment/findMyEquipmentByType") { r ->
        Reply(200, "成功", mine(r.uid).filter { it["type"] == r.int("type") && it["eliminate"] == 0 }.map { equipOut(it) })
    }
    route("equipment/findEquipmentDetail") { r ->
        val e = mine(r.uid).firstOrNull { it["alias"] == r.p("alias") } ?: return@route Reply(400, "装备不存在")
        Reply(200, "成功", equipOut(e))
    }
    route("equipment/edit") { r ->
        // the number may be what is edited, so the piece is found by its model (its own number first)
        val same = mine(r.uid).filter { it["equipmentId"].toString().substringBefore('.') == r.p("equipmentId") }
        val e = same.firstOrNull { it["alias"] == r.p("alias") } ?: same.firstOrNull() ?: return@route Reply(400, "装备不存在")
        if (r.p("alias") != e["alias"] && mine(r.uid).any { it["alias"] == r.p("alias") }) return@route Reply(400, "装备编号已存在")
        if (r.has("alias")) e["alias"] = r.p("alias")
        e["equipmentColour"] = r.p("equipmentColour"); e["schedule"] = r.int("schedule"); e["updateTime"] = System.currentTimeMillis()
        Reply(200, "已保存")
    }
    route("equipment/change") { r ->
        val e = mine(r.uid).firstOrNull { it["alias"] == r.p("alias") && it["eliminate"] == 0 } ?: return@route Reply(400, "装备不存在")
        mine(r.uid).filter { it["type"] == e["type"] }.forEach { it["wear"] = 0 }
        e["wear"] = 1; Reply(200, "已切换")
    }
    route("equipment/eliminate") { r ->
        val e = mine(r.uid).firstOrNull { it["alias"] == r.p("alias") && it["eliminate"] == 0 } ?: return@route Reply(400, "装备不存在")
        e["eliminate"] = 1; e["wear"] = 0; e["updateTime"] = System.currentTimeMillis(); Reply(200, "已淘汰")
    }
    route("equipment/delete") { r ->
        if (generic["equip"]?.removeIf { it["uid"] == r.uid && it["alias"] == r.p("alias") } == true) Reply(200, "已删除") else Reply(400, "装备不存在")
    }
}
