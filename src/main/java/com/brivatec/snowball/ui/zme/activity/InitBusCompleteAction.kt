package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Action

class InitBusCompleteAction(
    private val initBus: GroupOrderDetailInitBus8
) : Action {

    /**
     * Clears every subscription held by the activity, including ones besides the countdown.
     */
    override fun run() {
        initBus.activity.compositeDisposable.clear()
    }
}
