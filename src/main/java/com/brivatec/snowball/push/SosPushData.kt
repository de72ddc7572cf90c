/*
 * Data holder whose fields are all nullable; strings default to empty and isMusic to true.
 */
package com.brivatec.snowball.push

data class SosPushData(
        val sosId: String? = "",
        val name: String? = "",
        val head: String? = "",
        val content: String? = "",
        val state: String? = "",
        val isMusic: Boolean? = true
)
