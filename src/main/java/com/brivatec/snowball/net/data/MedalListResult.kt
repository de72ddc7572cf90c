/*
 * Models a medal list response: a status code and message, plus a payload that groups medal
 * details into five category lists, each empty by default.
 */
package com.brivatec.snowball.net.data

import java.io.Serializable

/**
 * Unlike code and message, data has no default and is non-null, so every result must be given a
 * MedalList.
 */
data class MedalListResult(
    val code : Int? =  0 ,
    val message : String?="",
    val data: MedalListResult.MedalList
){
    data class MedalList(
        //为数据初始化时的生成初值
        val milestone: ArrayList<MedalListDetail> = ArrayList(),
        val fastfurious: ArrayList<MedalListDetail> = ArrayList(),
        val active: ArrayList<MedalListDetail> = ArrayList(),
        val advance: ArrayList<MedalListDetail> = ArrayList(),
        val challenge: ArrayList<MedalListDetail> = ArrayList()
    ){
        /**
         * Only this detail class implements Serializable; MedalList and MedalListResult do not.
         */
        data class MedalListDetail(
            val medalName : String? = "",
            val medalDesc : String? = "",
            val medalUrl : String? = "",
            val medalTime : Long? = 0L
        ):Serializable
    }

}
