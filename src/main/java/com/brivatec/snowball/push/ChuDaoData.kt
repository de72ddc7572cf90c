/*
 * Bundles seven required, non-null strings such as uid, name, status and orderID, none with a
 * default value.
 */
package com.brivatec.snowball.push

data class ChuDaoData(
    val uid: String,
    val name: String,
    val head: String,
    val snowName: String,
    val content: String,
    val status: String,
    val orderID: String
)
