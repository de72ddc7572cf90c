/*
 * Holds a response with a numeric code, a message and a list of change records, each record
 * carrying ids, appointment times and order id as strings, a reason, type codes, a price and
 * creation and update timestamps.
 */
package com.brivatec.snowball.coachnet

/**
 * Every property is nullable but defaults to zero, an empty string or an empty list, so a result
 * built with no arguments has no nulls.
 */
data class ChangeRecordResult(
    val code:Int? = 0,
    val message:String? = "",
    val data:List<ChangeRecordData>? = emptyList()

){
    /**
     * The record type is nested inside the result, so other code names it
     * ChangeRecordResult.ChangeRecordData; its generated equality and copy use all nineteen
     * properties.
     */
    data class ChangeRecordData(
        val ccId:Int? = 0,
        val caId:Int? = 0,
        val accountId:Int? = 0,
        val coachId:Int? = 0,
        val getcoachId:Int? = 0,
        val appointmentStime:String? = "",
        val appointmentEtime:String? = "",
        val appointmentOrderId:String? = "",
        val changeorderReason:String? = "",
        val changeorderType:Int? = 0,
        val appointmentPrice:Double? = 0.0,
        val appointmentType:Int? = 0,
        val createTime:Long? = 0L,
        val updateTime:Long? = 0L,
        val spare1:String? = "",
        val spare2:String? = "",
        val spare3:String? = "",
        val spare4:String? = "",
        val spare5:String? = ""
    )
}
