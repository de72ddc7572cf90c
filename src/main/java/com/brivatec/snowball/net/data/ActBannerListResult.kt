/*
 * Models a response holding a code, a message and a non-null list of banner entries that defaults
 * to empty.
 */
package com.brivatec.snowball.net.data

data class ActBannerListResult(
        val code: Int? = 0,
        val message: String? = "",
        val data: ArrayList<ActBannerListData> = arrayListOf(),
) {
    /**
     * Every field is a nullable String that defaults to an empty string.
     */
    data class ActBannerListData(
            val bannerId: String? = "",
            val bannerUrl: String? = "",
            val activityId: String? = "",
            val h5Url: String? = "",
    )
}
