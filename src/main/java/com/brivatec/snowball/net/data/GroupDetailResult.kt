/*
 * Wraps one group's details in a response carrying a code, a message and a Data payload covering
 * state, pricing, timing, members, insurance, ticket charges and site info; every property has a
 * default, so each class can be built without arguments.
 */
package com.brivatec.snowball.net.data

/**
 * Code, message and data are nullable, so callers must null-check even though defaults exist.
 */
data class GroupDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data(),
) {
    /**
     * Only groupState, payType and the insurance and ticket fields are non-null; members reuses
     * PeopleListResult.PeopleData.
     */
    data class Data(
        val groupId: Int? = 0,
        val groupState: Int = 0, //分组状态 code  开团
        val groupName: String? = "",
        val payType: String = "",
        val groupLable: Int? = 0,
        val playTime: String? = "",
        val duration: Int? = 0,
        val groupNum: Int? = 0,
        val kicketPrice: Double? = 0.0,
        val discount: Double? = 0.0,
        val endTime: String? = "",
        val groupType: Int? = 0,
        val members: ArrayList<PeopleListResult.PeopleData>? = ArrayList(),
        val nature: Int? = 0,
        val addStatus: Int? = 0,
        val saveMoney: Double? = 0.0,
        val marshalpoint: String? = "",
        val destination: String? = "",
        val lableName: String? = "", //标签名称
        val chatId: String? = "", //环信交流
        val insuranceId: String = "",
        val insuranceName: String = "", //保险名称
        val insurancePrice: Double = 0.0, // 保险价格
        val ticketName: String = "", //票务 名称
        val siteTicketPrice: Double = 0.0, //票务费用
        val siteInfo: SnowData? = SnowData(),
    )
}
