/*
 * Resets SnowApp.instance.rectItems to an empty list when loading the rect items fails.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import com.brivatec.snowball.SnowApp

import io.reactivex.functions.Consumer

internal object RectItemsErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        SnowApp.instance.rectItems = emptyList()
    }
}
