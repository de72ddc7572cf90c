/*
 * Room database holding the user and snow-zone tables, with one DAO accessor per table and a
 * single shared instance built on first use.
 */
package com.brivatec.snowball.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.brivatec.snowball.database.dao.SnowListDao
import com.brivatec.snowball.database.dao.UserInfoDao
import com.brivatec.snowball.database.entity.SnowZoneEntity
import com.brivatec.snowball.database.entity.UserEntity
import com.brivatec.snowball.extension.niceContext

@Database(entities = [UserEntity::class,SnowZoneEntity::class], version = 21,exportSchema = false)
@TypeConverters(ConvertersFactory::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun userInfoData(): UserInfoDao

    abstract fun snowInfoData(): SnowListDao


    //伴生对象/静态成员
    companion object {
        /**
         * Built once under a lock, so threads racing on first access get the same object.
         * Main-thread queries are allowed, and on a version mismatch Room drops and recreates the
         * tables instead of migrating.
         */
        val INSTANCE: AppDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(niceContext().applicationContext, AppDatabase::class.java, DATA_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        }

        //数据库名称
        private const val DATA_NAME = "snowball"
    }
}
