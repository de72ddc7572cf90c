/*
 * Response wrapper whose data is a list of two-level string maps; LinkedHashMap keeps key
 * insertion order.
 */
package com.brivatec.snowball.net.data

import java.util.LinkedHashMap

data class SnowFilterResult(
        val code: Int? = 0,
        val message: String? = "",
        val data: List<LinkedHashMap<String, LinkedHashMap<String, String>>>? = listOf()
)
