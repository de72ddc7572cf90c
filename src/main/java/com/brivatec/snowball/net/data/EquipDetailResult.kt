/*
 * Pairs a code and message with one EquipData, empty by default.
 */
package com.brivatec.snowball.net.data

data class EquipDetailResult(
        val code: Int? = 0,
        val message: String? = "",
        val data: EquipData? = EquipData()
)
