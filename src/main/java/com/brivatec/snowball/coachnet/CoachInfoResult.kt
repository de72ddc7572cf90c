package com.brivatec.snowball.coachnet

import com.brivatec.snowball.net.data.UserDetailResult

//教练信息表数据 CoachInfo
data class CoachInfoResult(
    val code: Int? = 0,
    val messsage: String? = "",
    val data: UserDetailResult.CoachDetail? = UserDetailResult.CoachDetail()
)
