/*
 * RxJava Action that does nothing when run; it serves as an empty completion callback.
 */
package com.brivatec.snowball.ui.zquick.activity

import io.reactivex.functions.Action

object CreatePayPopCompleteAction : Action {
    override fun run() {
    }
}
