package com.brivatec.snowball.net.data

data class MessageDataCenterResult(

    val code: Int? = 0,
    val message: String? = "",
    val data: MessageData
) {

    data class MessageData(

        val feedMessage: FeedMessage = FeedMessage(),//滑雪记录聊天 开头
        val clubMessage: ClubMessage = ClubMessage(),//发现会约见聊天 验证消息
        val orderMessage: OrderMessage = OrderMessage(),//预约
        val groupMessage: GroupMessage = GroupMessage(),//私教群
        val officialMessage: OfficialMessage = OfficialMessage()//官方助手
    )


    data class FeedMessage(

        val friendMessageLastContent: String = "",//最后一条消息的内容
        val friendMessageCount: Int = 0,//未读消息总数
    )
    data class ClubMessage(

        val clubMessageLastContent: String = "",//最后一条消息的内容
        val clubMessageCount: Int = 0,//未读消息总数
    )
    data class OrderMessage(

        val orderMessageContent: String = "", //最后一条消息的内容
        val orderMessageCount: Int = 0,//未读消息总数
    )
    data class GroupMessage(

        val groupMessageLastContent: String = "",//最后一条消息的内容
        val groupMessageCount: Int = 0,//未读消息总数
    )
    data class OfficialMessage(

        val officialMessageLastContent: String = "",//最后一条消息的内容
        val officialMessageCount: Int = 0,//未读消息总数
    )

}
