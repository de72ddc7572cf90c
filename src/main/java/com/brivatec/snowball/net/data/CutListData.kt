/*
 * Holds one bargain-list entry with goods name, brand, photo, prices, a bargain count and several
 * identifiers.
 */
package com.brivatec.snowball.net.data

/**
 * Every property is nullable but defaults to zero or an empty string when omitted.
 */
data class CutListData(
        val bargainsID: Int? = 0,
        val goodsBrand: String? = "",
        val goodsName: String? = "",
        val goodsPrice: Double? = 0.0,
        val bargainCount: Int? = 0,
        val goodsPhoto: String? = "",
        val bargainPrice: Double? = 0.0,
        val buId: Int? = 0,
        val bargainId: Int? = 0,
        val spare2: Long? = 0L,
        val spare1: Int? = 0,
)
