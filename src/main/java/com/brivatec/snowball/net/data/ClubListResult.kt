/*
 * Models a club list response, with a code and message wrapping a body whose clubs come in two
 * lists, near and all.
 */
package com.brivatec.snowball.net.data

data class ClubListResult(
    val code: Int? = 0,
    val message: String?="",
    val data: ClubListDetailBean
) {
    /**
     * Both lists default to empty, so an omitted list reads as no clubs.
     */
    data class ClubListDetailBean(
        val near:List<ClubDetail> = emptyList(),
        val all:List<ClubDetail> = emptyList()
    ) {
        /**
         * Each field is nullable, with zero or an empty string as its default.
         */
        data class ClubDetail(
            val clubId: String? = "",
            val photoHead: String? = "",
            val clubName: String? = "",
            val province: String? = "",
            val city: String? = "",
            val count:Int? = 0,
            val leader:String? = "",
            val leaderId:String? = "",
            val mileage:String? = "",
            val memberNames:String? = "",
            val activityId: String? = "",
            val activityName:String? = ""

        )

    }
}
