/*
 * Room DAO for the snow_info table: reads every row or one row by siteId, and writes with
 * replace-on-conflict so a clashing row is overwritten.
 */
package com.brivatec.snowball.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brivatec.snowball.database.entity.SnowZoneEntity

@Dao
interface SnowListDao {

    @Query("SELECT * FROM snow_info")
    fun queryAll(): MutableList<SnowZoneEntity>?

    @Query("SELECT * FROM snow_info where siteId=:snowId")
    fun query(snowId: Int): SnowZoneEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(snowLists: List<SnowZoneEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(snow: SnowZoneEntity)

    @Delete()
    fun delete(snow: SnowZoneEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(snow:SnowZoneEntity)
}
