/*
 * Models a nested response: a code and message wrap data holding a grade breakdown, an overall
 * grade, a list of labels and a list of comments. Every field has a default, so calling any
 * constructor with no arguments gives a complete object with zeros, empty strings and empty lists.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class CoachCommentScreenResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: CoachCommentScreenData? = CoachCommentScreenData(),
) {
    /**
     * Unlike the outer wrapper, gradeMap and both lists are non-nullable, so they default to an
     * empty object or empty list rather than null.
     */
    data class CoachCommentScreenData(
        val gradeMap: GradeMapData = GradeMapData(),
        val grade: Double? = 0.0,
        val lableList: ArrayList<CoachCommmentLabel> = arrayListOf(),
        val commentList: ArrayList<CoachCommentScreen> = arrayListOf()
    ) {
        data class GradeMapData(
            val goodGrade: Double? = 0.0,
            val grade1: Double? = 0.0,
            val grade2: Double? = 0.0,
            val grade3: Double? = 0.0,
            val grade4: Double? = 0.0,
            val grade5: Double? = 0.0
        )

        /**
         * laudFlag is the only var in these classes, so it alone can be changed in place after the
         * object is built.
         */
        data class CoachCommentScreen(
            val coachId: String? = "",
            val feedId: String? = "",
            val accountId: String? = "",
            val content: String? = "",
            val imgUrl: String? = "",
            val label: String? = "",
            val headImage: String? = "",
            val userName: String? = "",
            val level: String? = "",
            val coachFeedRepliesCount: Int? = 0,
            var laudFlag: Boolean? = false,
            val grade: Double? = 0.0,
            val createTime: Long? = 0,
            val laudCount: Int? = 0,
        )

        /**
         * labelNameCount is held as a String, not a number.
         */
        data class CoachCommmentLabel(
            val labelName: String = "",
            val labelNameCount: String = "",

        )

    }
}
