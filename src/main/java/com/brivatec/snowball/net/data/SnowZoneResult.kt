/*
 * Status code and message wrapping a single SnowZoneEntity, empty by default.
 */
package com.brivatec.snowball.net.data

import com.brivatec.snowball.database.entity.SnowZoneEntity

data class SnowZoneResult(
        val code: Int = 0,
        val message: String = "",
        val data: SnowZoneEntity = SnowZoneEntity()
)
