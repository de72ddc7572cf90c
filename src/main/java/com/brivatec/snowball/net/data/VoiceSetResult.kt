package com.brivatec.snowball.net.data

data class VoiceSetResult(
    val code: Int = 0,
    val message: String = "",
    val data: Data = Data(),
) {
    /**
     * Every flag defaults to 1, so an absent field leaves that announcement turned on.
     */
    data class Data(
        val voice: Int = 1,//	小助手语音播报 0否1是
        val curDist: Int = 1,//	当前滑行距离播报 0否1是
        val curTime: Int = 1,//	当前滑行时间播报 0否1是
        val maxSpeed: Int = 1,//	最大速度播报 0否1是
        val maxAlt: Int = 1,//	最大高度播报 0否1是
        val maxDrop: Int = 1,//	最大滑落落差播报 0否1是
        val maxDist: Int = 1,//	最大滑行距离播报 0否1是
        val mNum: Int = 1,  //	腾空播报 0否1是
    )
}
