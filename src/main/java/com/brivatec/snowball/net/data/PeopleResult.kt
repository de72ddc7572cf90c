/*
 * Same shape as PeopleListAllResult: code, message, and Data holding a count and PeopleData list.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class PeopleResult(
    val code: Int = 0,
    val message: String = "",
    val data: Data = Data()
) {
    data class Data(
        val count: Int = 0,
        val list: ArrayList<PeopleListResult.PeopleData> = ArrayList()
    )
}
