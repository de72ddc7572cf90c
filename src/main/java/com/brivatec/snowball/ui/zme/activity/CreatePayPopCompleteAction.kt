/*
 * Rx completion callback whose run body is empty, so completing triggers nothing.
 */
package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Action

object CreatePayPopCompleteAction : Action {
    override fun run() {

    }
}
