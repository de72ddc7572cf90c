/*
 * Holds a response code, a message and a nullable list of rectangles, each bounded by minimum and
 * maximum longitude and latitude.
 */
package com.brivatec.snowball.net.data

data class RectData(
    val code: Int? = 0,
    val message: String? = "",
    val rectList: List<RectItem>? = listOf()
){
    data class RectItem(
        val longitudeMax:Double? = 0.0,
        val longitudeMin:Double? = 0.0,
        val latitudeMax:Double? = 0.0,
        val latitudeMin:Double? = 0.0,
    )
}
