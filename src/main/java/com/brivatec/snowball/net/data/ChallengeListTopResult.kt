/*
 * Holds a code, a message and a list of challenge entries. Each property is nullable and has a
 * default, so an instance can be built with no arguments. ChallengeData, the entry type, is reused
 * by ChallengeResult.
 */
package com.brivatec.snowball.net.data

/**
 * Both the list and its elements may be null, so a reader must check each of them.
 */
data class ChallengeListTopResult(
    val code: Int? = 0,
    val message: String? = "",
    val `data`: ArrayList<ChallengeData?>? = arrayListOf()
) {
    /**
     * Times use two types: startTime and endTime are strings, while closingDate, createTime and
     * updateTime are Long.
     */
    data class ChallengeData(
        val matchId: Int? = 0,
        val matchName: String? = "",
        val photoCover: String? = "",
        val matchType: String? = "",
        val place: String? = "",
        val organisers: String? = "",
        val cosponsor: String? = "",
        val sponsor: String? = "",
        val sitePrice: Double? = 0.0,
        val phone: String? = "",
        val refund: Int? = 0,
        val enroll: Boolean? = false,
        val state: Int? = 0,
        val maxCount: Int? = 0,
        val match_maximum: Int? = 0,
        val startTime: String? = "",
        val endTime: String? = "",
        val closingDate: Long? = 0,
        val matchCost: Double? = 0.0,
        val clubId: Int? = 0,
        val siteId: Int? = 0,
        val match_url: String? = "",
        val createTime: Long? = 0,
        val updateTime: Long? = 0,
        val detail: String? = "",
        val lastDay: Int? = 0
    )
}
