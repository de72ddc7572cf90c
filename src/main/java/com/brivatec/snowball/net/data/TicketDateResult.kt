/*
 * Holds a ticket-date reply: a code and message around a site ticket id and a list of year and
 * month groups, where each day carries a status, an isCanUse flag, an isBlack flag and a price.
 */
package com.brivatec.snowball.net.data

/**
 * 功能：票务信息
 */
data class TicketDateResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data = Data()
) {


    data class Data(
        val siteTicketId: String = "",
        val list: ArrayList<TicketDataItem>? = arrayListOf()
    )

    data class TicketDataItem(
        val year: String? = "",
        val month: String? = "",
        val days: ArrayList<TicketData>? = arrayListOf()
    )

    data class TicketData(
        val day: String? = "",
        val status: String? = "",
        var isCanUse :Boolean = false,
        var isBlack :Boolean = false,
        var price :String? = "0") {
        /** isCanUse under the name the date pops use. */
        var canUse: Boolean
            /**
             * Kotlin already gives isCanUse a setter named setCanUse, which is the same JVM
             * signature that canUse would get, so both accessors are renamed canUseProp; they read
             * and write the one isCanUse flag.
             */
            @JvmName("canUseProp") get() = isCanUse
            @JvmName("canUseProp") set(value) { isCanUse = value }
    }

}
