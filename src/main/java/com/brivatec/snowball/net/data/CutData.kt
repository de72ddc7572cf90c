/*
 * Plain data holders: CutData nests goods, bargain settings, config entries and records, using the
 * nested classes below. Every property has a default, so each class can be built with no
 * arguments.
 */
package com.brivatec.snowball.net.data

/**
 * Of the top-level properties, only bargainGoods is non-nullable; it and bargainPrice are var, so
 * both can be reassigned after construction.
 */
data class CutData(
    val bargainAccountId: Int? = 0,
    val bargainConfig: List<BargainConfig>? = listOf(),
    var bargainGoods: BargainGoods = BargainGoods(),
    val bargainRecord: List<BargainRecord>? = listOf(),
    val bargains: Bargain? = Bargain(),

    var bargainPrice: Double? = 0.0

) {
    data class Bargain(
        val bId: Int? = 0,
        val bargainCount: Int? = 0,
        val beginTime: Long? = 0,
        val createTime: Long? = 0,
        val endTime: Long? = 0,
        val fee: Double? = 0.0,
        val joinMax: Int? = 0,
        val joinMin: Int? = 0,
        val officialMax: Int? = 0,
        val officialMin: Int? = 0,
        val updateTime: Long? = 0
    )

    /**
     * goodsName and goodsPhoto are var; the other properties are fixed once built.
     */
    data class BargainGoods(
        val bgId: Int? = 0,
        val goodsBrand: String? = "",
        var goodsName: String? = "",
        var goodsPhoto: String? = "",
        val goodsPrice: Double? = 0.0
    )

    /**
     * This record has its own bargainPrice, separate from the one on CutData.
     */
    data class BargainRecord(
        val friendId: Int? = 0,
        val bargainPrice: Double? = 0.0,
        val headImage: String? = "",
        val nickName: String? = ""
    )
    data class BargainConfig(
        val bargainGear: String? = "",
        val bargainPrice: Double? = 0.0
    )
}
