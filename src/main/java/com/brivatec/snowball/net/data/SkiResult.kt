/*
 * A skiing statistics response; each figure is a string that defaults to "0", while levelSmallIcon
 * defaults to null.
 */
package com.brivatec.snowball.net.data

data class SkiResult(
    val code:Int=0,
    val message:String ="",
    val `data`: Data = Data(),
){
    data class Data(
        val mileage:String="0",
        val seasonMileage:String="0",
        val skiddingTime:String="0",
        val speedMax:String="0",
        val level:String="0",
        val percentage:String="0",
        val levelSmallIcon:String?=null,
    )
}
