/*
 * Holds a response code, a message and a list of rules, each being a nullable name and code pair.
 */
package com.brivatec.snowball.net.data

/**
 * 规则列表
 */
data class RulseListResult(
        val code:Int? = 0,
        val message:String? = "",
        val data: List<RulesList> = emptyList()
) {
    data class RulesList(
            val name:String? = "",
            val code:String? = ""
    )
}
