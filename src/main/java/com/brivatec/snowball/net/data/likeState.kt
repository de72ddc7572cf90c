/*
 * Pairs an id string with a like flag, defaulting to an empty id and false.
 */
package com.brivatec.snowball.net.data

data class likeState(
    val id: String = "",
    val like: Boolean = false
)
