package com.brivatec.snowball.net.data

import java.io.Serializable
import java.util.ArrayList

data class PeopleListResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<PeopleData> = ArrayList()
) {
    data class PeopleData(
        var accountId: Int? = 0,
        var nickName: String? = "",
        var headImage: String? = "",
        var phone: String? = "",
        val sex: Int? = 0,
        val age: Int? = 0,
        val hobby: Int? = 0,
        val signature: String? = "",
        val distance: String? = "",
        val userAuthIcon: String? = "",
        val memberPower: Int? = 0,
        val verify: String? = "",
        val online: Int? = 0,
    ): Comparable<PeopleData>,Serializable{
        /**
         * Yields 0 only when accountIds match; any other pair yields 1 whichever side is the
         * receiver.
         */
        override fun compareTo(other: PeopleData): Int {
            if(accountId == other.accountId){
                return 0
            }
            return 1
        }

        /**
         * Compares only accountId, so entries with different other fields are equal, and two null
         * ids count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if(other is PeopleData){
                return other.accountId == this.accountId
            }
            return false
        }

    }
}
