/*
 * A stateless RxJava completion callback that does nothing when run.
 */
package com.brivatec.snowball.ui.zquick.fragment

import io.reactivex.functions.Action

internal object CreatePayPopCompleteAction : Action {
    override fun run() {
    }

}
