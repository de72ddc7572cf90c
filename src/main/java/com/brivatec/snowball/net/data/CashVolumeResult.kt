package com.brivatec.snowball.net.data

data class CashVolumeResult(val code:Int?=0,val message:String?="",val data:CashVolumeBean){

    /**
     * count is stored separately from list, so it need not equal list.size.
     */
    data class CashVolumeBean(val count:Int?=0,var list: ArrayList<CashVolume> = ArrayList()){

        /**
         * state, type and ranges default to -1, which matches none of their listed codes.
         */
        data class CashVolume(
            var couponId: String? = "",//优惠券id
            val couponNumber: String? = "",//优惠券批次，同组id相同
            var couponMoney: String? = "",//优惠金额，注意不是抵扣金额
            var couponName: String? = "",//优惠名称
            val effectiveStartTime: Long? = 0L,//生效时间
            val effectiveEndTime: Long? = 0L,//失效时间
            val minSpendAmount: Double? = 0.0,//最小使用金额小于这个金额不让用
            val state: Int? = -1, //状态 0 未使用 1已使用 2 已过期
            val type:Int?=-1,//0满减 1打折 2减免
            val ranges: Int? = -1,//使用范围 0 仅返回购物车可用优惠券 1所有
            val spare:String?=""
        )
    }
}
