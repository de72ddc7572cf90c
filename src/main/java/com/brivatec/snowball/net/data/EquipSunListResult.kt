/*
 * Models a response of a status code, a message and a list of brand and equipment entries; every
 * field is nullable and defaults to zero or empty.
 */
package com.brivatec.snowball.net.data

data class EquipSunListResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<EquipSunListData>? = listOf(),
) {
    data class EquipSunListData(
        // 品牌id
        val brandId: Int? = 0,
        // 品牌名称
        val brandName: String? = "",
        // 装备id
        val equipmentId: Int? = 0,
        // 装备名称
        val equipmentName: String? = "",
        // 装备图片
        val equipmentImg: String? = "",
        // 装备类型
        val type: Int? = 0,
    )
}
