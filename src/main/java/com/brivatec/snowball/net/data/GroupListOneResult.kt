/*
 * Wraps a status code, a message and one flat list of groups.
 */
package com.brivatec.snowball.net.data

data class GroupListOneResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<GroupData>? = emptyList()
)
