/*
 * Models a message-center reply as nested data classes. An outer wrapper holds a numeric code, a
 * message and the data. The data object has one entry per message category, and each entry carries
 * an id, content text and two Long times. Every property is nullable but has a default of an empty
 * string, zero or a newly built default object, so calling the constructors with no arguments
 * gives a fully filled, empty tree.
 */
package com.brivatec.snowball.coachnet

/**
 * 消息中心接口
 */
data class CoachMessageCenterResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: CoachMessageCenter? = CoachMessageCenter()
) {
    /**
     * The seven category fields each default to their own empty instance. So
     * data.orderMsg?.content gives "" rather than null unless null is passed in explicitly.
     */
    data class CoachMessageCenter(
        //活动消息
        val activityMsg: ActivityMsg? = ActivityMsg(),
        //预约消息
        val orderMsg: OrderMsg? = OrderMsg(),
        //请假消息
        val leaveMsg: LeaveMsg? = LeaveMsg(),
        //评价消息
        val starMsg: StarMsg? = StarMsg(),
        //发送消息
        val sendMsg: SendMsg? = SendMsg(),
        //系统消息
        val sysMsg: SysMsg? = SysMsg(),
        //改约消息
        val changeOrderMsg: ChangeOrderMsg? = ChangeOrderMsg()
    ) {
        /**
         * The seven category classes have identical fields but are distinct types. Data classes
         * compare by their properties, so two default ActivityMsg instances are equal.
         */
        data class ActivityMsg(
            val msgId: String? = "",
            val content: String? = "",
            val createTime: Long? = 0L,
            val updateTime: Long? = 0L,
        )

        data class OrderMsg(
            val msgId: String? = "",
            val content: String? = "",
            val createTime: Long? = 0L,
            val updateTime: Long? = 0L,
        )

        data class LeaveMsg(
            val msgId: String? = "",
            val content: String? = "",
            val createTime: Long? = 0L,
            val updateTime: Long? = 0L,
        )

        data class StarMsg(
            val msgId: String? = "",
            val content: String? = "",
            val createTime: Long? = 0L,
            val updateTime: Long? = 0L,
        )

        data class SendMsg(
            val msgId: String? = "",
            val content: String? = "",
            val createTime: Long? = 0L,
            val updateTime: Long? = 0L,
        )

        data class SysMsg(
            val msgId: String? = "",
            val content: String? = "",
            val createTime: Long? = 0L,
            val updateTime: Long? = 0L,
        )

        /**
         * A field added to one category class is not shared by the others and must be added to
         * each class separately.
         */
        data class ChangeOrderMsg(
            val msgId: String? = "",
            val content: String? = "",
            val createTime: Long? = 0L,
            val updateTime: Long? = 0L,
        )
    }
}
