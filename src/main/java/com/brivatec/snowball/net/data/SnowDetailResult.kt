/*
 * Models a site-detail response as an envelope of a status code, a message and a Data payload,
 * with nested classes for site info, tickets, feeds, config, groups and coaches. Every constructor
 * parameter has a default, so on the JVM Kotlin also emits a no-argument constructor for each
 * class. An object built with no arguments therefore holds empty strings, zeros, false and empty
 * lists instead of nulls in most fields. The nested classes implement java.io.Serializable, but
 * the outer envelope does not.
 */
package com.brivatec.snowball.net.data

import java.io.Serializable

/**
 * With the defaults, a bare SnowDetailResult() holds code 0, an empty message and an empty Data,
 * so data?.snowSiteInfo reads an empty site, not null, unless null is passed in explicitly.
 */
data class SnowDetailResult(val code: Int? = 0, val message: String? = "", val data: Data? = Data()) {

    /**
     * Java serialization of Data also writes every non-null field value and list element, so each
     * type held here, including WeatherData and GroupData, must be Serializable as well or writing
     * throws NotSerializableException. ticketList is the only non-nullable list, so callers can
     * iterate it without a null check.
     */
    data class Data(
            val snowSiteInfo: SnowSiteInfo? = SnowSiteInfo(),
            val ticketList: List<TicketSnowData> = emptyList(),
            val siteFeedList: List<SnowCommentData>? = emptyList(),
            val config: List<ConfigData>? = emptyList(),
            val groupInfo: List<GroupData>? = emptyList(),
            val siteCoachList: SiteCoachList? = SiteCoachList()
    ) : Serializable

    /**
     * coachCount is a String kept apart from coachList, so nothing ties it to coachList.size.
     */
    data class SiteCoachList(
            val coachCount: String? = "",
            val coachList: List<CoachInfo>? = emptyList()
    ) : Serializable {
        data class CoachInfo(
                val appointmentPrice: Double? = 0.0,
                val coachName: String? = "",
                val appointmentCount: Int= 0,
                val headImage: String? = "",
                val sex: Int? = 0,
                val grade: Double? = 0.0,
                val count: String? = "",
                val permanentSite: String? = "",
                val coachId: String? = "",
                val teachingLabel: String? = ""
        ) : Serializable
    }

    /**
     * highestPrice, siteName, beLike and siteId are var, so changing one alters this data class's
     * equals and hashCode. An instance already used as a HashMap key or HashSet element is then no
     * longer found.
     */
    data class SnowSiteInfo(
            var highestPrice: Double? = 0.0,
            val address: String? = "",
            val count: Int? = 0,
            var siteName: String? = "",
            var beLike: Boolean? = false,
            val siteHeadImage: String? = "",
            val isComment: Boolean? = false,
            var siteId: Int? = 0,
            val openTime: String? = "",
            val signature: String? = "",
            val label: String? = "",
            val reminder: String? = "",
            val spare5: String? = "",
            val pricePic: String? = "",
            val primaryAvenue: Int? = 0,
            val distance: String? = "",
            val intermediateAvenue: Int? = 0,
            val seniorAvenue: Int? = 0,
            val phone: String? = "",
            val minimumPrice: Double? = 0.0,
            val policy: String? = "",
            val latitude: Double? = 0.0,
            val grade: Double? = 0.0,
            val longitude: Double? = 0.0,
            val businessState: Int? = 0,
            val weather: WeatherData? = WeatherData(),
            val snowPidList: List<SnowPicData>? = emptyList()
    ) : Serializable

    data class SnowPicData(
            val photoId: Int? = 0,
            val useId: Int? = 0,
            val photoUrl: String? = "",
            val showFlag: Int? = 0,
            val crateTime: Long? = 0,
            val updateTime: Long? = 0,
    ) : Serializable

    /**
     * Unlike the other models, most fields here default to null, not an empty string, so each
     * needs a null check before use. formatNotice and the two validity times are non-null and
     * default to "" and 0.
     */
    data class TicketSnowData(
            var siteTicketId: String? = null,
            var siteId: String? = null,
            var price: String? = null,
            var priceMarket: String? = null,
            var priceProposal: String? = null,
            var pricePlatform: String? = null,
            var durationType: String? = null,
            var ticketType: String? = null,
            var goodsId: String? = null,
            var channel: String? = null,
            val formatNotice: String = "",
            var state: String? = null,
            var updateTime: String? = null,
            var spare: String? = null,
            var spare1: String? = null,
            var spare2: String? = null,
            var ticketName: String? = null,
            var ticketDetil: String? = null,
            val validityTimeStar: Long = 0,
            val validityTimeEnd: Long = 0,
    ) : Serializable

    /**
     * feedType is the only numeric field; grade, level and both times are held as strings.
     */
    data class SnowCommentData(
            val headImg: String? = "",
            val level: String? = "",
            val levelPic: String? = "",
            val nickName: String? = "",
            val voiderUrl: String? = "",
            val updateTime: String? = "",
            val content: String? = "",
            val imgUrl: String? = "",
            val accountId: String? = "",
            val feedId: String? = "",
            val feedType: Int? = 0,
            val createTime: String? = "",
            val grade: String? = "",
            val siteId: String? = "",
            val businessReply: String? = "",
            val state: String? = "",
    ) : Serializable

    /**
     * Holds one code and name pair; Data keeps a list of these in config.
     */
    data class ConfigData(
            val code: Int? = 0,
            val name: String? = "",
    ) : Serializable
}
