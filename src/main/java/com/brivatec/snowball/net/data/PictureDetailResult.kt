/*
 * Holds a response with a status code, a message and one picture's detail record. The record pairs
 * publisher fields with three parallel sets of URL, size, price, discount, downPrice and isFree
 * values: plain, HD and TS.
 */
package com.brivatec.snowball.net.data

/**
 * Unlike code and message, data has no default, so every construction must pass a
 * PictureDetailData.
 */
data class PictureDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: PictureDetailData
) {
    data class PictureDetailData(
        val picId: String? = "",
        val accountId: String? = "",
        val headImage: String? = "",
        val fansFlag: String? = "",
        val siteName: String? = "",
        val createTime: Long? = 0,
        val picUrl: String? = "",
        val price: Double? = 0.0,
        val discount: Double? = 0.0,
        val downPrice: Double? = 0.0,
        val discountHD: Double? = 0.0,
        val priceHD: Double? = 0.0,
        val downPriceHD: Double? = 0.0,
        val discountTS: Double? = 0.0,
        val priceTS: Double? = 0.0,
        val downPriceTS: Double? = 0.0,
        val size: String? = "",
        val sizeTS: String? = "",
        val sizeHD: String? = "",
        val picUrlTS: String? = "",
        val picUrlHD: String? = "",
        val nickName: String? = "",
        val isFree: Int? = 0,
        val isFreeHD: Int? = 0,
        val isFreeTS: Int? = 0
    )
}
