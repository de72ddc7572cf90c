/*
 * Room DAO for user_info rows, looked up by phone number; inserts replace any row they conflict
 * with.
 */
package com.brivatec.snowball.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brivatec.snowball.database.entity.UserEntity

@Dao
interface UserInfoDao {

    /**
     * The accountId argument is matched against the mobile column, and the result is null when no
     * row matches.
     */
    @Query("SELECT * FROM user_info where mobile=:accountId")
    fun queryUserInfo(accountId: String): UserEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(userInfo: UserEntity)

    @Delete()
    fun delete(userInfo: UserEntity)
}
