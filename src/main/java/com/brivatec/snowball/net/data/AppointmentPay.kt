/*
 * Holds two required non-null strings, date and configClass, without defaults.
 */
package com.brivatec.snowball.net.data

data class AppointmentPay(
    val date: String,
    val configClass: String
)
