/*
 * Upload response listing video labels as class id and name pairs; all fields default to empty.
 */
package com.brivatec.snowball.net.data

import java.util.ArrayList

data class UpLoadVideoLabelResult(
    val code: Int? = 0,
    val message: String? = "",
    val data: ArrayList<UpLoadVideoLabel> = arrayListOf()
) {
    data class UpLoadVideoLabel(
        val classId: String? = "",
        val className: String? = ""
    )
}
