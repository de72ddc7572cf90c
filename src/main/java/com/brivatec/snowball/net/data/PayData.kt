/*
 * Pairs a payment type with a body string; unlike the response classes, both are required and
 * non-null.
 */
package com.brivatec.snowball.net.data

data class PayData(
    val payType: String,
    val body : String,
)
