/*
 * Holds a tracking reply: a code and message around the express number, name, recipient contact
 * and address, plus a list of trace steps.
 */
package com.brivatec.snowball.net.data

data class TrackResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {
    data class Data(
        var expressNumber: String? = "",
        var expressNane: String? = "",
        var nickName: String? = "",
        var phone: String? = "",
        var area: String? = "",
        var address: String? = "",
        var traces: List<TrackData>? = emptyList()
    )

    /**
     * Each trace step is a nullable station text and a nullable Long time.
     */
    data class TrackData(
        var AcceptStation: String? = "",
        var AcceptTime: Long? = 0L

    )
}
