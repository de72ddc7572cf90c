/*
 * Models a response holding a status code, a message and a Data payload of raffle, banner and
 * group lists plus an ad URL; every property has a default, so each class can be built with no
 * arguments.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class HomeNewResult(
    val code: Int = 0,
    val message: String = "",
    val data: Data = Data()
) {
    data class Data(
        var activity:ArrayList<Raffle> = arrayListOf(),
        val banner:ArrayList<Banner> = arrayListOf(),
        val group:ArrayList<Group> = arrayListOf(),
        val adUrl:String? = ""
    )

    data class Raffle(
        val type: Int = 0,
        val subType:Int = 0,
        val id:Long = 0,
        val startTime:Long = 0,
        val endTime:Long = 0,
        val awardBrand:String = "",
        val subUrl:String = "",
        val awardUrl:String = "",
        val awardName:String = "",
        val price:Double = 0.0,
        val cutPrice:Double = 0.0,
        val color:String = "",
        val size:String = "",

        )
    data class Banner(
        val h5Url:String = "",
        val activityId:String = "",
        val type:Int = 0,
        val bannerId:Int = 0,
        val title:String = "",
        val desc:String = "",
        val bannerUrl:String = "",
        var isAd:Boolean = false

        )
    data class Group(
        val groupName:String = "",
        val groupType:Int = 0,
        val lableName:String = "",
        val groupId:Int = 0,
        val destination:String = "",
        val groupNum:Int = 0,
        val difference:Int = 0,
        val groupState:Int = 0,
        val playTime:String = "",
        val endTime:Long = 0,
        val groupLable:Int = 0

    )
}
