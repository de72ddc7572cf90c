/*
 * Models a response holding a status code, a message and one nested Data record, plus the item
 * types Data's lists use; every property has a default, so each class builds with no arguments.
 */
package com.brivatec.snowball.net.data

data class DynamicDetailResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {

    /**
     * laudFlag, laudCount, replyCount and focusFlag are var, so they can be updated on an existing
     * instance; all other fields are read-only.
     */
    data class Data(
        val feedId: String? = "",
        val nickName: String? = "",
        val headImg: String? = "",
        val sex: Int? = 0,
        val age: Int? = 0,
        val hobby: Int? = 0,
        val verify: Int? = 0,
        var laudFlag: Int? = 0,
        val createTime: String? = "",
        val visible: String? = "",
        val invisible: String? = "",
        val voiderUrl: String? = "",
        val voiderPic: String? = "",
        val secret: String? = "",
        val content: String? = "",
        val accountId: String? = "",
        val imgUrl: String? = "",
        val videoImg: String? = "",
        val position: String? = "",
        val state: String? = "",
        val updateTime: String? = "",
        val aatePeo: List<AtData>? = emptyList(),
        val laud: List<Laund> = emptyList(),
        var laudCount: Int = 0,
        var replyCount: Int = 0,
        var focusFlag: Int = 0
    )

    data class Laund(
        val uid: String? = "",
        val nickName: String? = "",
    )

    /**
     * Same shape as Laund; aatePeo holds these, while laud holds Laund.
     */
    data class AtData(
        val uid: String? = "",
        val nickName: String? = "",
    )
}
