/*
 * Rx completion callback with an empty body, so completing triggers no work.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import io.reactivex.functions.Action

object CreatePayPopCompleteAction : Action {
    override fun run() {
    }
}
