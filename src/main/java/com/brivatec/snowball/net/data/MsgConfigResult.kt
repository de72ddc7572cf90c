package com.brivatec.snowball.net.data

data class MsgConfigResult(

    val code: Int? = 0,
    val message: String? = "",
    val data: MsgConfigData? = MsgConfigData()
) {

    data class MsgConfigData(

        val friend: Int? = 0, //开头
        val feed: Int? = 0, //发现会
        val group: Int? = 0, //私教群
        val equipment: Int? = 0 //装备
    )

}
