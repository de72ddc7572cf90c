/*
 * Holds a bargain-help response: a code and message wrapping Data, which groups a first-time flag,
 * price tiers, friends' cut records, the amount cut, the goods and the user's bargain. Every field
 * is nullable but has a non-null default.
 */
package com.brivatec.snowball.net.data

/**
 * Omitting every argument gives code 0, an empty message and a Data whose lists are empty and
 * whose nested objects are default-built.
 */
data class CutHelpResult(val code : Int? = 0, val message : String? = "", val data : Data? = Data()){
    data class Data(
        val isFirst : String? = "",  //是否是第一次砍价
        val bargainConfig : List<BargainConfig>? = listOf(),
        val record : List<RecordPeople>? = listOf(),
        val bargainAmount : Double? = 0.0,//砍价金额
        val bargainGoods: BargainGoods? = BargainGoods(),
        val bargainUser : BargainUser? = BargainUser()
    )

    /**
     * One price tier, pairing a gear label with its amount.
     */
    data class BargainConfig(
        val  bargainGear : String? = "",//砍价档位
        val bargainPrice : Double? = 0.0//砍价金额
    )

    /**
     * One friend's cut, shown with their avatar and nickname.
     */
    data class RecordPeople(
        val friendId : Int? = 0,	//好友ID
        val bargainPrice : Double? = 0.0,//好友砍价金额
        val headImage : String? = "",//好友头像
        val nickName : String? = ""//好友昵称
    )
    data class BargainGoods(val bgId : Int? = 0,//商品ID(bg_id)
                            val goodsBrand : String? = "",//品牌
                            val goodsName : String? = "",//名称
                            val goodsPhoto : String? = "",//图片
                            val goodsPrice : Double? = 0.0)//原价

    /**
     * createTime is a Long, not a formatted string.
     */
    data class BargainUser(val accountId : Int? = 0,//用户ID
                           val bargainId : Int? = 0,//砍价ID
                           val buId : Int? =0,
                           val createTime : Long? = 0,//发起砍价时间
                           val spare1 : String? = "",//预留字段1
                           val spare2 : String? = "")//预留字段2
}
