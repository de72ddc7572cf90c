/*
 * Pairs a code and message with a list of brand entries, empty by default.
 */
package com.brivatec.snowball.net.data

data class EquipListResult(
        val code: Int? = 0,
        val message: String? = "",
        val data: List<EquipListData>? = emptyList()
) {
    data class EquipListData(
            val brandId: Int? = 0,
            val brandName: String? = "",
            val brandImage: String? = ""
    )
}
