package com.brivatec.snowball.ui.zme.adapter

import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast

import io.reactivex.functions.Consumer

class MatchDetailAltErrorConsumer(private val outer: MatchDetailAltClickListener) :
    Consumer<Throwable> {
    /**
     * Errors without a message are dropped; no toast is shown then.
     */
    override fun accept(t: Throwable) {
        t.message?.let { outer.holder.niceContext().niceToast(it) }
    }
}
