/*
 * Models a nested result: a code and message over entries, each with items, each with persons;
 * every field except an item's times is nullable with a default, so it may be omitted.
 */
package com.brivatec.snowball.coachnet

data class ScheduleWaitResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<ScheduleWaitData>? = emptyList()
) {
    data class ScheduleWaitData(
        val appointmentOrderId: String? = "",
        val headImage: String? = "",
        val name: String? = "",
        val isOnline: Int? = 0,
        val dispatchNumber: String? = "",
        val list: List<ScheduleWaitItem>? = emptyList()
    )

    /**
     * times has no default and must always be passed; orderAnswer is var, so changing it alters
     * equals and hashCode.
     */
    data class ScheduleWaitItem(
        val times: MutableList<String>,
        val outMode: Int? = 0,
        var orderAnswer: Int? = 0,
        val nums: Int? = 0,
        val status: Int? = 0,
        val text: String? = "",
        val timeLength: Int? = 0,
        val time: Long? = 0,
        val date: Long? = 0,
        val remarks: String? = "",
        val person: List<ScheduleWaitPerson>? = emptyList()
    )

    data class ScheduleWaitPerson(
        val phone: String? = "",
        val level: String? = "",
        val name: String? = "",
        val type: Int? = 0
    )
}
