/*
 * Purchase count response; all fields are non-null with zero or empty defaults.
 */
package com.brivatec.snowball.net.data

data class PurchaseCountResult(
    val code: Int = 0,
    val message: String = "",
    val data: PurchaseCountData = PurchaseCountData()
){
    data class PurchaseCountData(
        val count : Int = 0
    )
}
