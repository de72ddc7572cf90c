/*
 * Models a response carrying a list of notice entries, where both the list and each entry may be
 * null, so readers must check both levels.
 */
package com.brivatec.snowball.net.data

data class ActionNoticeResult(
        val code: Int? = 0,
        val message: String? = "",
        val data: List<ActionNoticeData?>? = listOf(),
) {
    /**
     * creatTime is a Long defaulting to 0, while activityDate and status are held as strings.
     */
    data class ActionNoticeData(
            val activityId: Int? = 0,
            val creatTime: Long? = 0,
            val weight: Int? = 0,
            val imageUrl: String? = "",
            val url: String? = "",
            val title: String? = "",
            val activityDate: String? = "",
            val status: String? = "",
            val activityType: Int? = 0,
    )
}
