/*
 * Response of code and message wrapping a count and a list of PeopleData, all defaulted.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class PeopleListAllResult(
    val code: Int = 0,
    val message: String = "",
    val data: Data = Data()
) {
    data class Data(
        val count: Int = 0,
        val list: ArrayList<PeopleListResult.PeopleData> = ArrayList()
    )
}
