/*
 * Holds one team member's profile in mutable fields; longitude and latitude are strings, and every
 * field defaults to empty or zero.
 */
package com.brivatec.snowball.mina.data

data class TeamMemberData(
    var accountId: String = "",
    var nickName: String = "",
    var headImage: String = "",
    var sex: Int = 0,
    var age: Int = 0,
    var hobby: Int = 0,
    var verify: Int = 0,
    var longitude: String = "",
    var latitude: String = "",
    var level: Int = 0,
    var addTime: String = ""
)
