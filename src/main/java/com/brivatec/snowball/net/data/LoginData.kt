/*
 * Login response envelope whose data defaults to a newly constructed UserEntity.
 */
package com.brivatec.snowball.net.data

import com.brivatec.snowball.database.entity.UserEntity

data class LoginData(
    val code: Int? = 0,
    val message : String? = "",
    val data: UserEntity? = UserEntity()
)
