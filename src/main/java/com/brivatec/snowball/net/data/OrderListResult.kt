/*
 * Holds an order-list response: a status code, a message and a list of orders, where each order
 * carries its own member list and appointment entries. Every constructor parameter in all three
 * classes has a default, so each can be built with no arguments, and unset fields fall back to
 * zero, an empty value or null.
 */
package com.brivatec.snowball.net.data

/**
 * Top-level envelope. data defaults to an empty list but is nullable, so readers must handle null
 * as well as empty.
 */
data class OrderListResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<OrderData>? = emptyList(),
) {
    /**
     * One member of an order, as listed in OrderData.members.
     */
    data class OrderPeopleData(
        val accountId: Int? = 0,
        val nickName: String? = "",
        val headImage: String? = "",
        val sex: Int? = 0,
    )

    /**
     * One order record. Most fields are vals, but orderId, feedId, siteId, siteName, discount,
     * groupId and reviewStatus are vars, so these can be changed on an existing instance. Fields
     * such as playTime, ticketNum and insuranceTotalPrice are non-null with defaults, so they
     * never read as null.
     */
    data class OrderData(
        var orderId: String? = null,       // 订单号
        var feedId: String? = null,
        val orderStats: Int? = 0,
        val orderType: Int? = 0,
        val createTime: String? = "",     // 下单时间
        val goodsName: String? = "",      // 商品名称
        val price: Double? = 0.0,        // 价格
        val playTime: String = "",
        val insurancePrice: Double = 0.0,

        val safeNums: Int = 0,

        val money: Double? = 0.0,
        val ticketNum: Int = 0,
        val groupUserNum: Int = 0,

        val ticketState: Int? = 0,
        val groupState: Int? = 0,
        val groupPayType: Int = 0,
        var siteId: Int? = 0,            // 雪场id
        var siteName: String? = "",       // 雪场名字
        var discount: Double? = 0.0,
        val ticketDiscountCount: Int? = 0,
        var groupId: Int? = 0,
        val startTime: Long? = 0,        // 开始时间
        val endTime: Long? = 0,          // 结束时间
        val place: String? = "",
        val snowPhone: String? = "",
        val matchName: String? = "",
        val matchId: Int? = 0,
        val members: List<OrderPeopleData>? = emptyList(),  // 成员列表
        val couponId: String? = "",      // 优惠券
        val couponMoney: String? = "",    // 优惠券减免的金额

        val coachId: String? = "",       // 教练id
        val coachName: String? = "",      // 教练名称

        val statusArray: Int? = 0,
        val nature: String = "",
        val appointmentStatus: Int? = 0,

        var reviewStatus: Int? = 0,

        // 卖品
        val goodsImage: String? = "", // 商品图片
        val count: Int? = 0, // 商品购买数量
        val color: String? = "", // 规格颜色
        val size: String? = "", // 规格大小


        val appointment: ArrayList<AppointmentReadyCoachResult.AppointmentReadyCoachData> = ArrayList(),
        val state: Int? = 0,


        val againBuy: Int? = 0,

        val isFinish: Int? = 0,
        val buyPhotoPic: String? = "",

        val insuranceImage: String = "",
        val insuranceName: String = "",

        val ticketPrice: Double = 0.0,
        val groupPlayTime: String = "",

        val insuranceTotalPrice: Double = 0.0,
    )
}
