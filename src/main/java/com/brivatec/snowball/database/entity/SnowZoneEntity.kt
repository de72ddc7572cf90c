/*
 * Row of the snow_info table; id is generated when left at 0, while siteId is the column
 * SnowListDao.query searches by.
 */
package com.brivatec.snowball.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "snow_info")
data class SnowZoneEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int=0,
    @ColumnInfo(name = "siteId") val siteId: Int=0,
    @ColumnInfo(name = "siteName") val siteName: String="",
    @ColumnInfo(name = "range") val range: String=""
)
