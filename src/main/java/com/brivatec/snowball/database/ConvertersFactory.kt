/*
 * Room type converters that store maps, string lists and point lists as JSON text columns and read
 * them back, using Gson.
 */
package com.brivatec.snowball.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.database.entity.SPointEntity

class ConvertersFactory {



    @TypeConverter
    fun mapToString(map: Map<String, Any>) = Gson().toJson(map)!!

    @TypeConverter
    fun stringToMap(string: String) = Gson().fromJson(string, object : TypeToken<Map<String, String>>() {}.type) as Map<String, String>

    @TypeConverter
    fun listToString(list: List<String>) = SnowApp.instance.gson?.toJson(list).toString()

    @TypeConverter
    fun stringToList(string: String) = SnowApp.instance.gson?.fromJson<List<String>>(string, object : TypeToken<List<String>>() {}.type)


    @TypeConverter
    fun revert(areaInforStr: String) = SnowApp.instance.gson?.fromJson<List<SPointEntity>>(areaInforStr, object : TypeToken<List<SPointEntity>>() {}.type)

    @TypeConverter
    fun converter(areaInfoList: List<SPointEntity>) = SnowApp.instance.gson?.toJson(areaInfoList).toString()

}
