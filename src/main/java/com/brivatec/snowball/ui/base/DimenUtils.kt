package com.brivatec.snowball.ui.base

import android.content.Context

object DimenUtils {
    /** Pixels to dp at the screen density of [context]; without a context the value is returned as is. */
    @JvmStatic
    fun px2dp(context: Context?, px: Number): Float {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        return px.toFloat() / density
    }
}
