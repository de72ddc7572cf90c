/*
 * Response whose data is a plain list of PeopleData, the person entry the count-carrying results
 * also hold. PeopleData bases identity on accountId alone, so sets, maps and sorting treat entries
 * sharing an id as one person.
 */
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
         * Orders by accountId, a null id first; yields 0 only when accountIds match.
         */
        override fun compareTo(other: PeopleData): Int {
            if(accountId == other.accountId){
                return 0
            }
            return compareValues(accountId, other.accountId)
        }

        /**
         * Other fields are ignored, so two entries with the same accountId but different nickName
         * are equal, and two null accountIds are equal.
         */
        override fun equals(other: Any?): Boolean {
            if(other is PeopleData){
                return other.accountId == this.accountId
            }
            return false
        }

        /**
         * Hashes accountId alone, as equals compares it alone.
         */
        override fun hashCode(): Int {
            return accountId.hashCode()
        }

    }
}
