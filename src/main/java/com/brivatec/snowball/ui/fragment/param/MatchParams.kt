/*
 * Holds mutable match filter settings, and every string filter defaults to "0".
 */
package com.brivatec.snowball.ui.fragment.param

data class MatchParams(
    var isFiltering: Boolean = false,
    var state: String = "0",
    var areas: String = "0",
    var type: String = "0",
    var time: String = "0"
)
