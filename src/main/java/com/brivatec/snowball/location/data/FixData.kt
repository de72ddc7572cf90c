/*
 * Holds one position fix with speed, accuracy and weather, and renders itself as JSON text.
 */
package com.brivatec.snowball.location.data

data class FixData(
    val uid: Int,
    val times: Long,
    val speed_max: Double,
    val altitude: Double,
    val longitude: Double,
    val latitude: Double,
    val mNum: Int,
    val ac: Float,
    val wx: Int,   //天气
) {

    override fun toString(): String {
        // Builds the JSON by concatenation, unquoted because every field is numeric, with mNum
        // written last.
        return "{\"uid\":" + uid + ",\"times\":" + times + ",\"speed_max\":" + speed_max + ",\"altitude\":" + altitude + ",\"longitude\":" + longitude + ",\"latitude\":" + latitude + ",\"ac\":" + ac + ",\"wx\":" + wx + ",\"mNum\":" + mNum + "}"
    }
}
