/*
 * Models a detail response whose data holds a name, a sign flag and a list of photo entries.
 */
package com.brivatec.snowball.ui.zsign.data

import java.util.ArrayList

data class SignSnowDetailResult(
    val code: Int = 0,
    val message: String = "",
    val data: SignSnowDetailData = SignSnowDetailData()
) {

    data class SignSnowDetailData(
        val name: String = "",
        val isSign: Int = 0, // 是否签到
        val snowPidList: ArrayList<SnowPicData> = arrayListOf()
    )
    /**
     * Fields are nullable with non-null defaults, so readers must still handle null values.
     */
    data class SnowPicData(
        val photoId: Int? = 0,
        val useId: Int? = 0,
        val photoUrl: String? = "",
        val showFlag: Int? = 0,
        val crateTime: Long? = 0L,
        val updateTime: Long? = 0L,
    )
}
