/*
 * Response envelope with a code, a message and a user entity payload, all nullable.
 */
package com.brivatec.snowball.net.data

import com.brivatec.snowball.database.entity.UserEntity

data class AuthRzResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: UserEntity? = UserEntity(),
)
