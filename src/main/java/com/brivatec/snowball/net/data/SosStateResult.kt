/*
 * Holds a code, a message and nested data with two integers, all non-null with zero or empty
 * defaults.
 */
package com.brivatec.snowball.net.data

data class SosStateResult(
    val code: Int = 0,
    val message: String = "",
    val data: SosStateData = SosStateData()
) {
    data class SosStateData(
        val sosId: Int = 0,
        val status: Int = 0
    )
}
