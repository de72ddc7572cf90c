/*
 * Pairs a code and message with a list of SizeData rows that a wheel picker can display by their
 * size.
 */
package com.brivatec.snowball.net.data

import com.zyyoona7.wheel.IWheelEntity

data class CutSizeResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<SizeData>? = emptyList()
) {
    data class SizeData(
        var goodsPrice : Double? = 0.0,
        var goodsSize: String? = "",
        var goodsColor : String ? = "",
        var bgId : Int? = 0,
        var select : Boolean? = false,
        val state: Int? = 0
    ): IWheelEntity {

        override fun getWheelText(): String {
            // A null goodsSize shows as the text "null", since toString is called on the nullable
            // value.
            return goodsSize.toString()
        }

    }

}
