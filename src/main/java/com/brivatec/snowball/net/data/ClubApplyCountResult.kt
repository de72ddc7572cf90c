/*
 * The data field has no default and cannot be null.
 */
package com.brivatec.snowball.net.data

/**
 * 俱乐部申请审核数量
 */
data class ClubApplyCountResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ClubApplyCountData
) {
    /**
     * applyListCount is a non-null String, not a number.
     */
    data class ClubApplyCountData(
        var applyListCount: String
    )
}
