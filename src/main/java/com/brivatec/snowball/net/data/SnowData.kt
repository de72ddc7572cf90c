/*
 * Describes one site with prices, distance, grade, state, opening time, policy and weather; every
 * field is nullable with a default, so an instance can be built with no arguments.
 */
package com.brivatec.snowball.net.data

import java.io.Serializable

/**
 * Java serialization also writes the weather field, so WeatherData must be serializable.
 */
data class SnowData(
        var highestPrice: Double? = 0.0,
        val distance: Int? = 0,
        val siteHeadImage: String? = "",
        val grade: Double? = 0.0,
        val count: Int? = 0,
        val businessState: Int? = 0,
        var siteId: Int? = 0,
        var siteName: String? = "",
        val openTime: String? = "",
        val minimumPrice: Double? = 0.0,
        val policy: String? = "",
        val weather: WeatherData? = WeatherData()
) : Serializable
