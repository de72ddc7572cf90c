/*
 * Models a response holding a status code, a message and a list of sign entries.
 */
package com.brivatec.snowball.ui.zsign.data

import java.util.ArrayList

data class SignListResult(
    val code: Int = 0,
    val message: String = "",
    val data: ArrayList<SignListData> = arrayListOf()
) {

    /**
     * Image and size fields are var, so holders can change them, while name stays fixed.
     */
    data class SignListData(
        val name: String = "",
        var firstImg: String = "",
        var width: Int = 0,
        var height: Int = 0,
        var oriWidth:Int = 0,
        var ortHeight:Int = 0,
        var isScale:Boolean = false
    )
}
