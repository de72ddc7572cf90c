/*
 * Holds one match record from the network layer. Every field is nullable and has a default, so
 * MatchData() builds an empty record that the detail result uses when no data is given.
 */
package com.brivatec.snowball.net.data

/**
 * A non-null default only applies when the field is omitted, so each field can still be null and
 * must be checked before use.
 */
data class MatchData(
    val matchId: Int? = 0,
    val matchName: String? = "",
    val photoCover: String? = "",
    val matchType:String? = "",
    val place:String? = "",
    val organisers:String? = "",
    val cosponsor:String? = "",
    val sponsor:String? = "",
    val sitePrice:Double? = 0.0,
    val phone:String? = "",
    val refund:Int? = 0,
    val state:Int? = 0,
    val maxCount:Int? = 0,
    val weight:Int? = 0,
    val startTime:Long? = 0,
    val isJoin:Boolean? = false,
    val endTime:Long? = 0,
    val matchCost:Double? = 0.0,
    val matchDisclaimer:String? = "",
    val clubId:Int? = 0,
    val siteId:Int? = 0,
    val matchMaximum:Int? = 0,
    val matchUrl:String? = "",//赛事地址
    val createTime:Long? = 0,//创建时间
    val updateTime:Long? = 0,//更新时间
    val detail:String? = ""
)
