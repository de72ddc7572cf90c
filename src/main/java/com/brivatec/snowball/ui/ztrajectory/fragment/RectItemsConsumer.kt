/*
 * Stores a response's rect list in SnowApp.instance.rectItems only when its code is 200. Any other
 * code leaves the previous value in place.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.RectData

import io.reactivex.functions.Consumer

internal object RectItemsConsumer : Consumer<RectData> {

    override fun accept(statusResult: RectData) {
        if (statusResult.code == 200) {
            SnowApp.instance.rectItems = statusResult.rectList
        }
    }
}
