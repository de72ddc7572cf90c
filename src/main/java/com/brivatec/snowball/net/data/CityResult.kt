/*
 * Status is a string that defaults to "0".
 */
package com.brivatec.snowball.net.data

/**
 * 根据地区获取经纬度返回结果
 */
data class CityResult(
    val status: String? = "0",
    val pois: List<Poi>? = emptyList()
) {
    /**
     * The default "," splits into two empty strings.
     */
    data class Poi(
        val location:String? = ","
    )
}
