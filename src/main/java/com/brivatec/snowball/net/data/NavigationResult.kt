/*
 * Wraps a nullable, empty-by-default list of NavigationData with an optional code and message.
 */
package com.brivatec.snowball.net.data

data class NavigationResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<NavigationData>? = emptyList()
)
