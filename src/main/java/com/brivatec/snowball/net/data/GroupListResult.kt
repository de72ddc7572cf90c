/*
 * Holds a group response split into all, joined and nearby lists, with every field non-null by
 * default.
 */
package com.brivatec.snowball.net.data

data class GroupListResult(
    val code: Int = 0,
    val message: String  = "",
    val data: Data= Data()
) {
    data class Data(
        val all: ArrayList<GroupData> = arrayListOf(),
        val join:ArrayList<GroupData> = arrayListOf(),
        val nearby:ArrayList<GroupData> = arrayListOf()
    )
}
