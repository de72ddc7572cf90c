/*
 * Models a nullable-field response whose var data list of SafeData defaults to an empty list
 * rather than null.
 */
package com.brivatec.snowball.net.data

data class SafeListResult(
    val code: Int? = 0,
    val message: String? = "",
    var data: List<SafeData>? = listOf()
) {
    data class SafeData(
        var insuranceinfo_id: Int? = 0,
        val insurance_type: Int? = 0,
        var insurance_price:Double?=0.0,
        var insurance_name:String?="",
    )
}
