/*
 * Models a sign response: a code, a message and a nested Data payload.
 */
package com.brivatec.snowball.net.data

import com.brivatec.snowball.ui.viewmodel.SignViewModel

data class SignResult (
    val code: Int? = 0,
    val message: String? = "",
    val data: Data? = Data()
) {

    /**
     * Here type alone is mutable and starts as SignViewModel.STATE_AM.
     */
    data class Data (

        val code: Int? = 0,

        val time: Long? = 0L,
        var type: Int = SignViewModel.STATE_AM
    )

}
