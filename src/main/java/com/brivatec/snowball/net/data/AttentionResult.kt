/*
 * Nested data classes describe a response: a code and message around a Data payload holding sign
 * settings, start and end sign records, appointments with their people, and optional leave and
 * rest values. Every property has a default, so each class can be built with no arguments.
 */
package com.brivatec.snowball.net.data

data class AttentionResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {
    /**
     * Only nowTime is non-nullable here; leave and rest default to null, while the other fields
     * default to empty objects or lists.
     */
    data class Data(
        val coachSignConfig: SignSetResult.Data? = SignSetResult.Data(),
        val nowTime: Long = 0,
        val signInfo: AttenSignData? = AttenSignData(),
        val coachAppointmentArray: List<AppointmentData>? = emptyList(),
        val leave: LeaveData? = null,
        val rest : String? = null
    )

    data class LeaveData(
        val schedulingStime : Long = 0,
        val schedulingEtime : Long = 0,
        val timeLength: Int? = 0
    )

    data class AttenSignData(
        val startWork: SignDetailResult.DaySignData? = null,
        val endWork: SignDetailResult.NightSignData? = null
    )

    /**
     * isOnline and dispatchNumber are var, so they can change after construction, which also
     * changes equals and hashCode results.
     */
    data class AppointmentData(
        val times: List<String>? = emptyList(),
        val timeLength: Int? = 0,
        val outMode: Int? = 0,//外出类型
        val appointmentOrderId: String? = "", //预约订单id
        val orderAnswer: Int? = 0,
        var isOnline: Int? = 0, //是否线上
        val text: String? = "",
        val phone: String? = "",
        val status: Int? = 0,
        val remarks: String? = "",
        var dispatchNumber: String? = "",
        val person: List<Person>? = emptyList(),
        val nums : Int? = 0
    )

    data class Person(
        val phone: String? = "",
        val level: String? = "",
        val name: String? = "",
        val type: Int? = 0
    )
}
