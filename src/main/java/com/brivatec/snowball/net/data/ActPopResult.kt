/*
 * Models a response whose data maps string keys to lists of FilterItem entries.
 */
package com.brivatec.snowball.net.data

/**
 * Unlike the banner list, data here is nullable, though it defaults to an empty map.
 */
data class ActPopResult(
        val code: Int? = 0,
        val message: String? = "",
        val data: HashMap<String, List<FilterItem>>? = HashMap(),
) {
    data class FilterItem(
            val name: String? = "",
            val code: String? = "",
            val fieId: String? = "",

    )
}
