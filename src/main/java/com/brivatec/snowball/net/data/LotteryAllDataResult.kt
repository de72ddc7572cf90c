/*
 * Lottery response envelope whose data defaults to an empty list.
 */
package com.brivatec.snowball.net.data

data class LotteryAllDataResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<LotteryData> = listOf()
) {
    /**
     * Each of the three fields defaults to 0.
     */
    data class LotteryData(
        val startTime: Long? = 0,
        val state: Int? = 0,
        val raffleId: Int? = 0
    )
}
