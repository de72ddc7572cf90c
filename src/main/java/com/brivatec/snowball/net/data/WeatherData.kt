/*
 * Holds one weather record whose fields are all nullable strings defaulting to empty, even
 * numeric-looking ones such as temperature.
 */
package com.brivatec.snowball.net.data

import java.io.Serializable

/**
 * Implements Serializable so instances can go through Java object serialization.
 */
data class WeatherData(
    val picUrl: String?="",
    val province: String?="",
    val city: String?="",
    val adcode: String?="",
    val windpower: String?="",
    val weather: String?="",
    val temperature: String?="",
    val humidity: String?="",
    val reporttime: String?="",
    val winddirection: String?="",
) : Serializable
