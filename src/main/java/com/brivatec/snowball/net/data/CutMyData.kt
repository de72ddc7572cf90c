/*
 * Holds one bargain entry without the bargainCount and bargainsID fields that CutListData carries.
 */
package com.brivatec.snowball.net.data

/**
 * All nine properties are nullable, with zero or empty-string defaults.
 */
data class CutMyData(
        val buId: Int? = 0,
        val goodsName: String? = "",
        val spare2: Long? = 0L,
        val goodsPhoto: String? = "",
        val goodsBrand: String? = "",
        val bargainId: Int? = 0,
        val goodsPrice: Double? = 0.0,
        val bargainPrice: Double? = 0.0,
        val spare1: Int? = 0,
)
