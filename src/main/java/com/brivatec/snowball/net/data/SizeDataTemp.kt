/*
 * A wheel-picker entry for a goods variant, shown in the picker by its colour.
 */
package com.brivatec.snowball.net.data

import com.zyyoona7.wheel.IWheelEntity

data class SizeDataTemp(
    var goodsPrice:Double=0.0,
    var goodsSize:String="",
    var goodsColor:String="",
    var bgId:Int=0,
):IWheelEntity {
    override fun getWheelText(): String {
        return goodsColor.toString()
    }
}
