/*
 * Models a lottery history response: a status code, a message and a list of award entries with
 * prices, winner and winning code; every field is nullable with a default, so any can be omitted.
 */
package com.brivatec.snowball.net.data

data class LotteryHistoryResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<LotteryHistoryData>? = listOf()
) {
    /**
     * Only awardName and startTime are var, so those two alone can be changed after an entry is
     * built.
     */
    data class LotteryHistoryData(
        val awardUrl: String? = "",
        var awardName: String? = "",
        val awardBrand: String? = "",
        val raffleId: Int? = 0,
        val prizesPrice: Double? = 0.0,
        val headImage: String? = "",
        val winnerUid: Int? = 0,
        val luckyDrawPrice: Double? = 0.0,
        val winningCode: String? = "",
        val colour: String? = "",
        val size: String? = "",
        var startTime: Long? = 0L
    )
}
