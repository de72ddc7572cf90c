/*
 * Holds a lottery detail result as nested data classes: a wrapper with code, message and data,
 * where data holds a raffle list and one raffle, and that raffle holds a winning prize record.
 * Every field is nullable but has a default, so a no-argument constructor builds a whole tree of
 * empty strings, zeros, false and empty lists rather than nulls.
 */
package com.brivatec.snowball.net.data

data class LotteryDetailResult(
    // 状态码
    val code: Int? = 0,
    // 消息
    val message: String? = "",
    val data: LotteryDetailData? = LotteryDetailData()

) {

    /**
     * A no-argument instance starts with an empty raffleList and a default Raffle.
     */
    data class LotteryDetailData(
        // 抽奖列表
        val raffleList: List<RaffleListData>? = emptyList(),

        // 抽奖详情
        val raffle: Raffle? = Raffle()

    )

    data class Raffle(
        // 奖品链接
        val awardUrl: String? = "",

        // 奖品价格
        val prizesPrice: Double? = 0.0,

        // 日期时间
        val raffleDate: Long? = 0L,

        // 幸运抽奖价格
        val luckyDrawPrice: Double? = 0.0,

        // 是否加入
        val isJoin: Int? = 0,

        // 用户ID
        val uid: Int? = 0,

        // 颜色
        val colour: String? = "",

        // 我自己加入了吗
        val mySelfJoin: Int? = 0,

        //尺寸
        val size: String? = "",

        // 抽奖ID
        val raffleId: Int? = 0,

        // 中奖号码
        val winningCode: String? = "",

        // 頭像
        val headImage: String? = "",

        // 獎品名字
        val awardName: String? = "",

        // 品牌名字
        val awardBrand: String? = "",

        // 时间日期
        val dateTime: Long? = 0L,

        // 是否中奖
        val isHit: Boolean? = false,

        // 我的奖项是否中奖？
        val isWinningPrizes: Boolean? = false,

        // 中奖收件信息
        val winningPrize: WinningPrize? = WinningPrize()

    )

    /**
     * The Raffle's winningPrize field defaults to an instance of this class.
     */
    data class WinningPrize(
        // 收件人ID
        val recipientsId: Int? = 0,

        // 用户ID
        val uid: Int? = 0,

        // 收件人
        val recipients: String? = "",

        // 手机号码
        val phone: String? = "",

        // 地址
        val address: String? = "",

        // 邮政编码
        val postcodes: String? = ""

    )

    /**
     * Each entry has its own isHit flag, separate from the isHit on Raffle.
     */
    data class RaffleListData(
        // 慈善者
        val benefactor: Int? = 0,

        // 类型
        val type: Int? = 0,

        // 头像
        val headImage: String? = "",

        // 抽奖代码
        val lotteryCode: String? = "",

        // 昵称
        val nickName: String? = "",

        // 是否中奖了？
        val isHit: Boolean? = false

    )
}
