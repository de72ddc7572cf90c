/*
 * Holds one required list of string arrays, with no default value.
 */
package com.brivatec.snowball.net.data

data class ResetPathListData(
        val list: List<Array<String>>
)
