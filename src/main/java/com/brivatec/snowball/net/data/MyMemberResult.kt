/*
 * Models a member response: an optional code and message around a required MyMember, which holds
 * counts and a list of level entries.
 */
package com.brivatec.snowball.net.data

data class MyMemberResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: MyMember
) {
    data class MyMember(
        val mileage: Int = 0,
        val count: Int = 0,
        val scores: Int = 0,
        val lvConf: List<MemberLevel> = emptyList()
    ) {
        /**
         * Every field has a default, so a level entry can be built with no arguments.
         */
        data class MemberLevel(
            val percentage: Double = 0.0,
            val lv: Int = 0,
            val islv: Int = 0,
            val conf: String? = ""
        )
    }
}
