/*
 * Holds one order's site, time, group, duration, attendee and price details as a mutable,
 * Java-serializable value whose fields default to empty or zero.
 */
package com.brivatec.snowball.net.data

import java.io.Serializable

data class OrderBundle(
    var siteId: String? = "",
    var endTime: String? = "",
    var siteName: String? = "",
    var playTime: String? = "",
    var groupName: String? = "",
    var groupNum: String? = "",
    var groupDis: String? = "",
    var groupLable: String? = "",
    var groupType: String? = "",
    var nature: String? = "",
    var duration: String? = "",
    var durationName: String? = "",
    var people: ArrayList<PeopleListResult.PeopleData>? = arrayListOf(),
    var price: Double? = 0.0
) : Serializable
