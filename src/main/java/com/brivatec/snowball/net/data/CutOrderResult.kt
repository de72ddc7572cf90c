/*
 * Holds a response made of a status code, a message and a nested Data record describing one order,
 * with its buyer, goods, prices, ticket, insurance and group details. Data nests lists of
 * OutModel, Appointment, People and Memeber entries, and each Appointment holds a DayTime and a
 * NightTime, each a list of time strings with a price. Every property in every class has a
 * default, so each class can be built with no arguments, and any field left out keeps its default.
 */
package com.brivatec.snowball.net.data

/**
 * data defaults to an empty Data and is non-null, so callers can read order fields without a null
 * check on data itself.
 */
data class CutOrderResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data = Data()
) {
    /**
     * Nullable properties such as price can still be null when null is passed explicitly, while
     * non-null ones such as realBargainPrice always hold a value. ticketDiscountCount, siteName,
     * siteId, groupId and feedId are var, so they can change after construction; the rest cannot.
     */
    data class Data(
        val orderStats: Int? = 0,
        val endTime: Long? = 0L,
        val text: String? = "",
        val createTime: Long? = 0L,
        val nickName: String? = "",
        val address: String? = "",
        val phone: String? = "",
        val goodsImage: String? = "",
        val goodsName: String? = "",
        val count: Int? = 0,
        val color: String? = "",
        val size: String? = "",
        val price: Double? = 0.0,
        val groupPayType: Int = 0,
        val money: Double? = 0.0,
        val orderID: String? = null,
        val fee: Double? = 0.0,
        val sumBargainPrice: Double? = 0.0,
        val realBargainPrice: Double = 0.0,
        val couponMoney: Double? = 0.0,
        val couponPrice: Double? = 0.0,
        val couponId: Int? = 0,
        val finishTime: Long? = 0L,
        val payType: String? = "",
        val groupState: Int = 0,
        val groupUserNum: Int = 0,
        val nature: String = "",
        val insuranceName: String = "",
        val ticketPrice: Double = 0.0,
        val discount: Double = 0.0,
        val groupPlayTime: String = "",
        val insurancePrice: Double? = 0.0,
        val members: List<Memeber>? = listOf(),
        val ticketNum: Int = 0,
        val insuranceTotalPrice: Double = 0.0,
        val safeNums: Int = 0,
        val insuranceImage: String = "",
        val ticketState: Int = 0,
        val matchStartTime: Long = 0L,
        val matchEndTime: Long = 0L,
        val userName: String = "",
        val reviewStatus: Int = 0,
        var ticketDiscountCount: Int = 0,
        var siteName: String = "",
        var siteId: Int = 0,
        var groupId: Int = 0,
        var feedId: String? = null,
        val buId: String? = "",
        val bgId: String? = "",
        val refundTime: Long? = 0L,
        val telphone: String? = "",
        val remarks: String? = "",
        val outModel: List<OutModel>? = listOf(),
        val appointment: List<Appointment>? = listOf(),
        val peopleList: List<People>? = listOf()
    )

    /**
     * Pairs a date string with an Int; the property has the same name as Data.outModel, which is a
     * list of these.
     */
    data class OutModel(
        val date: String? = "",
        val outModel: Int? = 0
    )
    /**
     * dayTime and nightTime default to null, so code reading them must handle an appointment that
     * has neither.
     */
    data class Appointment(
        val `data`: String? = "",
        val dayTime: DayTime? = null,
        val nightTime: NightTime? = null
    )

    data class DayTime(
        val timeList: List<String> = listOf(),
        val price: Double? = 0.0
    )

    data class NightTime(
        val timeList: List<String> = listOf(),
        val price: Double? = 0.0
    )
    /**
     * type defaults to 1, unlike the other numeric defaults in this file, which are zero.
     */
    data class People(
        val phone: String? = "",
        val cardID: String? = "",
        val name: String? = "",
        val type: Int? = 1
    )
    data class Memeber(
        val realName: String = "",
        val phone: String = "",
        val userName: String = "",
        val userPhone: String = ""
    )

}
