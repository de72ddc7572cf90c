/*
 * Models a response envelope: a numeric code, a message and a list of record entries, with every
 * field defaulted so an instance can be built with no arguments.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class SignRecordResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<Data> = arrayListOf()
){

    /**
     * One record entry; only siteName is non-null, so callers must null-check every other field
     * before use.
     */
    data class Data(
        val patchId: Int? = 0,
        val siteName: String = "",
        val time: Long? = 0L,
        val siteId: Int? = 0,
        val coachId: Int? = 0,
        val patchTime: Long? = 0L,
        val patchReason: String? = "",
        val patchImg: String? = "",
        val state: Int? = 0,
        val examinePeo: String? = "",
        val reasonsRefusal: String? = "",
        val createTime: Long? = 0L,
        val updateTime: Long? = 0L,
        val spare1: String? = "",
        val spare2: String? = "",
        val spare3: String? = "",
        val spare4: String? = "",
        val spare5: String? = ""
    )

}
