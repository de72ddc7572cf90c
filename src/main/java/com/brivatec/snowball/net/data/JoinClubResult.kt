/*
 * Response with a code, a message and one nullable data string.
 */
package com.brivatec.snowball.net.data

data class JoinClubResult(

        val code: Int? = 0,
        val message: String? = "",
        val data: String? = ""

)
