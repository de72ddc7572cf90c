/*
 * Models a response of a status code, a message and a list of equipment records; because every
 * field is nullable with a default, a no-argument instance holds zeros, empty strings and an empty
 * list.
 */
package com.brivatec.snowball.net.data

data class EquipSelfResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<EquipSelfData>? = listOf()
) {
    /**
     * Per-item record; wear is its only var, so it is the only field that can be reassigned after
     * construction.
     */
    data class EquipSelfData(
        // 装备id
        val equipmentId: Int? = 0,
        val uid: Int? = 0,
        // 装备类型
        val type: Int? = 0,
        // 装备别名
        val alias: String? = "",
        // 更新时间
        val updateTime: Long? = 0,
        // 装备颜色
        val equipmentColour: String? = "",
        // 养护程度
        val schedule: Int? = 0,
        // 磨损
        var wear: Int? = 0,
        // 淘汰
        val eliminate: Int? = 0,
        // 品牌名称
        val brandName: String? = "",
        // 品牌图片
        val brandImage: String? = "",
        // 装备图片
        val equipmentImg: String? = "",
        // 滑行时长
        val lenghOftime: Long? = 0,
        val mileage: Long? = 0,
    )
}
