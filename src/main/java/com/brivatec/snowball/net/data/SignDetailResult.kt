package com.brivatec.snowball.net.data

import java.util.Calendar

/**
 * Response wrapper in which every field has a default, so an instance can be built with no
 * arguments and `data` is then an empty Data rather than null.
 */
data class SignDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val `data`: Data? = Data()
) {
    /**
     * The start and end records stay null when not given, while the card list defaults to empty.
     */
    data class Data(
        val startWork: DaySignData? = null,
        val endWork: NightSignData? = null,
        val coachPatchCardList: List<CardList> = listOf()
    )

    data class CardList(
        val state: Int? = 0,
        val spare1: String? = "0"
    )

    data class DaySignData(
        val workTime: Long = 0,
        val time: Long = 0,
        val address: String? = "",
        val latitude: Double? = 0.0,
        val longitude: Double? = 0.0,
        val status: Int? = 0,
    ) {
        // Day of [time] combined with the time of day given by [workTime] in milliseconds.
        val mWorkStime: Long get() {
            // Milliseconds are not reset, so the result keeps the milliseconds of time and uses
            // the default time zone; for example, workTime 30,600,000 gives 30,600 s, which is
            // hour 8, minute 30 and second 0.
            return Calendar.getInstance().apply {
                // The label is needed because a bare `time` inside apply would resolve to
                // Calendar's own time property.
                timeInMillis = this@DaySignData.time
                set(
                    Calendar.HOUR_OF_DAY,
                    ((workTime.div(1000)).div(60).div(60)).toInt()
                )
                set(
                    Calendar.MINUTE,
                    ((workTime.div(1000)).div(60).rem(60)).toInt()
                )
                set(
                    Calendar.SECOND,
                    ((workTime.div(1000)).rem(60)).toInt()
                )
            }.timeInMillis
        }
    }

    /**
     * Computes mWorkStime exactly as DaySignData does, so a change to one should be made to both.
     */
    data class NightSignData(
        val workTime: Long = 0,
        val time: Long = 0,
        val address: String? = "",
        val latitude: Double? = 0.0,
        val longitude: Double? = 0.0,
        val status: Int? = 0,
    ) {
        // Day of [time] combined with the time of day given by [workTime] in milliseconds.
        val mWorkStime: Long get() {
            return Calendar.getInstance().apply {
                // The label is needed because a bare `time` would refer to Calendar's own time
                // property.
                timeInMillis = this@NightSignData.time
                set(
                    Calendar.HOUR_OF_DAY,
                    ((workTime.div(1000)).div(60).div(60)).toInt()
                )
                set(
                    Calendar.MINUTE,
                    ((workTime.div(1000)).div(60).rem(60)).toInt()
                )
                set(
                    Calendar.SECOND,
                    ((workTime.div(1000)).rem(60)).toInt()
                )
            }.timeInMillis
        }
    }
}
