/*
 * One navigation entry, given by image, name and type, all required non-null strings.
 */
package com.brivatec.snowball.net.data

data class NavigationData(
    val img: String,
    val name: String,
    val type: String
)
