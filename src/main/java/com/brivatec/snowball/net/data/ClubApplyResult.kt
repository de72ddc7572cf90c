/*
 * Models a club-application response: a code, a message and a list of applicant entries.
 */
package com.brivatec.snowball.net.data

/**
 * Every parameter has a default, so a no-argument constructor also exists; only data is non-null,
 * and it starts empty.
 */
data class ClubApplyResult(val code: Int? = 0,
                           val message: String? = "",
                           val data: List<ClubApply> = emptyList()){
    /**
     * One applicant entry; each field is nullable, so an explicit null replaces its default.
     */
    data class ClubApply(val accountid: String? = "",
                         val nickName: String? = "",
                         val realName: String? = "",
                         val creattime: Long? = 0,
                         val status:  Int? = 0,
                         val age: Int? = 0,
                         val sex: Int? = 0,
                         val mileage: Double? = 0.0,
                         val clubid: String? = "",
                         val headUrl: String? = "")
}
