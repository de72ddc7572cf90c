/*
 * Holds a code, message and a list of address entries; the list defaults to empty.
 */
package com.brivatec.snowball.net.data

data class AddressListResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<Data>? = emptyList()
) {
    /**
     * Fields declared var can be changed in place; isDelete is the only non-null field and
     * defaults to false.
     */
    data class Data(
        val uaId: Int? = 0,
        val accountId: Int? = 0,
        var nickName: String? = "",
        var phone: String? = "",
        var area: String? = "",
        var address: String? = "",
        var defFlag: Int? = 0,
        val updateTime: Long? = 0,
        val createTime: Long? = 0,
        var isDelete: Boolean = false
    )
}
