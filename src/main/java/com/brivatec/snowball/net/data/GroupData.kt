/*
 * Serializable group record with its member list; every property has a default, so it can be built
 * with no arguments.
 */
package com.brivatec.snowball.net.data

import java.io.Serializable

/**
 * Only near and addStatus are var, so those two can change after construction.
 */
data class GroupData(
    val groupId: Int?=0,
    val groupName: String?="",
    val groupLable: Int?=0,
    val groupNum: Int?=0,
    val endTime: Long?=0,
    val groupType: Int?=0,
    val difference: Int?=0,
    val label: String?="",
    val lableName: String?="",
    val destination: String?="",
    var near: Boolean?=false,
    val groupState: Int?=0,
    val members: List<GroupPeopleData>?= listOf(),
    var addStatus: Int?=0,
) : Serializable
