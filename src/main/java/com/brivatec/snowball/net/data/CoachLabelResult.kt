/*
 * Holds a code, message and list of coach labels, each an id, class and name.
 */
package com.brivatec.snowball.net.data

data class CoachLabelResult(
    val code: Int?= 0,
    val message: String?="",
    val data: ArrayList<CoachLabelData> =   arrayListOf(),
){
    data class CoachLabelData(
        val labelId: String?="",
        val labelClass: String?="",
        val labelName: String?="",
    )
}
