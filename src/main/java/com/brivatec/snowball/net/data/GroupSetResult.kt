/*
 * Holds a response made of a status code, a message and a nested Data block. Every field in it is
 * nullable and defaults to zero, an empty string or an empty list.
 */
package com.brivatec.snowball.net.data

data class GroupSetResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {
    data class Data(
        val siteId: Int? = 0,
        val priceMarket: Double? = 0.00,
        val money: Double? = 0.00,
        val discount: Double? = 0.00,
        val saveMoney: Double? = 0.00,
        val groupNum: List<SetDoubleData>? = listOf(),
        val durationType: List<SetStringData>? = listOf(),
        val nature: List<SetStringData>? = listOf()

        )

    /**
     * Pairs a count with a discount; Data.groupNum holds a list of these, while durationType and
     * nature use code-name pairs.
     */
    data class SetDoubleData(
        val count: Int? = 0,
        val discount: Double? = 0.00
    )

    data class SetStringData(
        val code: Int? = 0,
        val name: String? = ""
    )


}
