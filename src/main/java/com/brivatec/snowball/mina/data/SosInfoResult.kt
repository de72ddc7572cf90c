/*
 * Wraps a response as a status code, message and nested Data payload; every field is nullable and
 * has a default, so construction without arguments works.
 */
package com.brivatec.snowball.mina.data

data class SosInfoResult(
    val code:Int? = 0,
    val message:String? = "",
    val data: Data? = Data()
){
    /**
     * Apart from accountId, every Int field defaults to 1; both times default to 0.
     */
    data class Data(
        val accountId:Int? = 0,
        val rescueTeam:Int? = 1,
        val club:Int? = 1,
        val friends:Int? = 1,
        val friendList:String? = "",
        val sosPerson:Int? = 1,
        val sosName:String? = "",
        val sosPhone:String? = "",
        val createTime:Long? = 0,
        val updateTime:Long? = 0,
        val spare1:String? = "",
        val spare2:String? = "",
        val spare3:String? = "",
        val spare4:String? = "",
        val spare5:String? = "",
    )
}
