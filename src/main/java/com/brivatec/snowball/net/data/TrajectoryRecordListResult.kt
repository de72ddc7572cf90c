/*
 * Models a trajectory record list response: a nullable code and message wrapping a Data payload,
 * whose optional record list holds RecordData entries. Every constructor parameter has a default,
 * so each class can be built with no arguments. RecordData sorts by createTime, and DayData reads
 * its year, month and day from its string when asked.
 */
package com.brivatec.snowball.net.data

data class TrajectoryRecordListResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data = Data()
) {

    data class Data(
        var isSlip: ArrayList<String> = arrayListOf(),
        val recordList: ArrayList<RecordData>? = arrayListOf()
    )

    // dataString is expected in "year-month-day" form
    data class DayData(val dataString: String, var isHas: Boolean = false) {
        /**
         * Each getter splits the whole string again on hyphens and takes one part. A non-numeric
         * part throws NumberFormatException, and a missing part throws IndexOutOfBoundsException.
         */
        fun getRealYear(): Int {
            return dataString.split("-")[0].toInt()
        }

        fun getRealMonth(): Int {
            return dataString.split("-")[1].toInt()
        }

        fun getRealDay(): Int {
            return dataString.split("-")[2].toInt()
        }
    }

    data class RecordData(
        val recordId: Int? = 0,
        var accountId: Int? = 0,
        val siteId: Int? = 0,
        val clubId: Int? = 0,
        var siteDrop: Double? = 0.0,
        var altitude: Double? = 0.0,
        var speedMax: Double? = 0.0,
        val averageSpeed: Double? = 0.0,
        var cableCarCount: Int? = 0,
        var recordDistance: Double? = 0.0,
        val startTime: Long? = 0,
        var timeLength: Double? = 0.0,
        val skiddingTime: Double? = 0.0,
        val picSmallUrl: String? = "",
        val avgSlope: Double? = 0.0,
        var createTime: Long? = 0,
        val updateTime: Long? = 0,
        var filePath: String? = "",
        var localState: Boolean? = false,
        var siteName: String? = "",
        var siteHeadImage: String? = ""
    ) : Comparable<RecordData> {
        // Orders records by creation time
        override fun compareTo(other: RecordData): Int {
            // Both createTime values are force-unwrapped, so a null on either side throws
            // NullPointerException. Equal times fall through to 0, leaving their order to the
            // sort.
            if (this.createTime!! > other.createTime!!) {
                return 1
            }
            if (this.createTime!! < other.createTime!!) {
                return -1
            }
            return 0
        }
    }

}
