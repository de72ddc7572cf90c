/*
 * A singleton error handler for the payment popup stream that ignores the throwable it receives.
 */
package com.brivatec.snowball.ui.zme.activity

import io.reactivex.functions.Consumer

object PayPopErrorConsumer : Consumer<Throwable>{

    override fun accept(t: Throwable?) {

    }

}
