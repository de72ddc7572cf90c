/*
 * Models a response holding a status code, message and club member list; defaults give zero, an
 * empty string or an empty list when a value is omitted.
 */
package com.brivatec.snowball.net.data

data class ClubMemberResult (
        val code:Int? = 0,
        val message: String? = "",
        val data: List<ClubMember> = emptyList()
){
    /**
     * Only fansFlag can change after construction.
     */
    data class ClubMember(
            val accountId: String?="",
            val joinTime: Long?=0,
            val nickName: String?="",
            val rankLevel: Int?=0,
            val mileage: Double?=0.0,
            val age:Int? = 0,
            val headImage: String?="",
            val sex: Int?=0,
            val level: String?="",
            var fansFlag: Int?=0,
            val levelPic: String?="",
            val clubId: String=""
    )
}
