/*
 * Holds one person's map marker data, with fixed profile fields and longitude and latitude that
 * can be changed, kept as strings.
 */
package com.brivatec.snowball.ui.ztrajectory.util

data class PeopleMapData(
    val accountId: String,
    val headPic: String,
    var lon: String,
    var lat: String,
    val nickName: String,
    val age :Int? = 0,
    val sex: Int? = 0,
    val verify :String? ="",
    val hobby :Int? = 0
){
    // Position (lon/lat) and verify are not part of equality
    override fun equals(other: Any?): Boolean = other is PeopleMapData && accountId == other.accountId && headPic == other.headPic && nickName == other.nickName && age == other.age && sex == other.sex  && hobby == other.hobby
    /**
     * Hashes exactly the fields that equals compares, so equal objects share a hash and changing
     * the position leaves it unchanged.
     */
    override fun hashCode(): Int = listOf(accountId, headPic, nickName, age, sex, hobby).hashCode()
}
