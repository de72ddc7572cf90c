/*
 * Carries one equipment record's brand, images, colour, alias, mileage and age values.
 */
package com.brivatec.snowball.net.data

/**
 * Omitted constructor arguments default to 0 or an empty string.
 */
data class EquipData(
        val schedule: Int? = 0,//保养折算雪龄
        val brandImage: String? = "",
        val equipmentImg: String? = "",
        val type: Int? = 0,
        val alias: String? = "",//别名
        val lenghOftime: Int? = 0,//雪龄
        val equipmentColour: String? = "",
        val eliminate: Int? = 0,//淘汰折算雪龄
        val brandname: String? = "",
        val equipmentId: Int? = 0,
        val mileage: Int? = 0//里程
)
