/*
 * Models a calendar response whose day entries keep year, month and day as strings, with Int
 * accessors that parse or write them. Day entries are equal when their parsed dates match,
 * whatever their items, status or sign-in value.
 */
package com.brivatec.snowball.coachnet

data class CalendarResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: List<CalendarData>? = emptyList()
) {
    data class CalendarData(
        var year: String? = "0",
        var month: String? = "0",
        var day: String? = "0",
        var isSignIn: Int? = 0,
        val list: List<CalendarListData>? = emptyList(),
        val status: Int? = 1,
    ) {
        fun getRealMonth(): Int {
            // Drops one leading zero, so "07" gives 7; a null or non-numeric month throws.
            if (month!!.length > 1 && month!!.startsWith("0")) {
                return month!!.substring(1).toInt()
            }
            return month!!.toInt()
        }

        fun setRealMonth(value: Int) {
            month = value.toString()
        }

        fun getRealYear(): Int {
            return year!!.toInt()
        }

        fun setRealYear(value: Int) {
            year = value.toString()
        }

        fun getRealDay(): Int {
            return day!!.toInt()
        }

        fun setRealDay(value: Int) {
            day = value.toString()
        }

        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            else if (other is CalendarData) {  // 先检查other是否为CalendarData类型
                // Throws rather than returning false if either side has a null or non-numeric date
                // part.
                return getRealYear() == other.getRealYear() && getRealMonth() == other.getRealMonth() && getRealDay() == other.getRealDay()
            } else {
                return false
            }
        }

        override fun hashCode(): Int {
            // Hashes the same parsed values that equals compares, so "07" and "7" hash alike, but
            // uses null parts instead of throwing.
            return listOf(year?.toIntOrNull(), runCatching { getRealMonth() }.getOrNull(), day?.toIntOrNull()).hashCode()
        }
    }

    data class CalendarListData(
        val configClass: Int? = 0,
        val text: String? = "",
        val createTime: Long? = 0,
        val userName: String? = "",
        val status: Int? = 0,
        val type: Int? = 0,
        val sTime: String? = "",
        val headImg: String? = "",
        val orderAnswer: Int? = 1,
        /**
         * 用于保存订单号
         */
        val orderID: String? = "",
    )
}
