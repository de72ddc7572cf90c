/*
 * Models a response of an integer code, a message and a required nested payload whose fields are
 * all nullable.
 */
package com.brivatec.snowball.net.data

data class SBGetExamineResult(
    val code: Int = 0,
    val message: String = "",
    val data: SBGetExamineData
) {
        /**
         * Each field is nullable yet defaults to a non-null value, so omitted arguments give empty
         * strings, -1 for both Int fields and 0 for createTime.
         */
        data class SBGetExamineData (
            val authticationId: String? = "",
            val accountId: String? = "",
            val cardPositiveUrl: String? = "",
            val businessLicenseUrl: String? = "",
            val enterpriseName: String? = "",
            val brivatecName: String? = "",
            val brivatecIntroduce: String? = "",
            val phone: String? = "",
            val voideClass: String? = "",
            val authenticationType: Int? = -1,
            val authenticationClass: Int? = -1,
            val createTime: Long? = 0,
            val className: String? = "",
            val spare1: String? = "",
            val realName: String? = ""
        )

}
