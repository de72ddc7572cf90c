/*
 * A singleton completion action for the payment popup stream whose run does nothing.
 */
package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Action

object PayPopCompleteAction : Action {

    override fun run() {

    }

}
