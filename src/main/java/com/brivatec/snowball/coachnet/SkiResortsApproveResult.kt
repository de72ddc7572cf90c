/*
 * Carries a response made of a code, a message and an approval record; every field has a default,
 * so each class can be built with no arguments.
 */
package com.brivatec.snowball.coachnet

data class SkiResortsApproveResult(
    val code: Int = 0,
    val message: String = "",
    val data: SkiResortsApprove = SkiResortsApprove()
) {
    /**
     * Each field is nullable, so readers must still handle null even though every default is
     * non-null.
     */
    data class SkiResortsApprove(
        val authticationId: Int? = 0,
        val accountId: Int? = 0,
        val cardPositiveUrl: String? = "",
        val businessLicenseUrl: String? = "",
        val siteName: String? = "",
        val address: String? = "",
        val phone: String? = "",
        val authenticationType: Int? = 3,
        val createTime: Long? = 0,
        val updateTime: Long? = 0,
        val reasonsForRefusal: String? = "",
        val realName: String? = ""
    )
}
