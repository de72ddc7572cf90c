/*
 * Mutable, nullable pair of a numeric type and its text content.
 */
package com.brivatec.snowball.net.data

data class SnowSelectData(
    var type: Int? = 0,
    var content: String? = ""
)
