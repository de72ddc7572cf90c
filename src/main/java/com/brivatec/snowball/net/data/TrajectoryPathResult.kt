/*
 * Wraps a code, message and list of TrajectoryDetailResult.LLPoint values, with nullable fields
 * defaulting to empty.
 */
package com.brivatec.snowball.net.data

data class TrajectoryPathResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data(),

    ) {
    data class Data(
        val list: List<TrajectoryDetailResult.LLPoint>? = emptyList()
    )
}
