package com.brivatec.snowball.config

import android.content.Context

/**
 * Holds the ad SDK set-up that InitAdTask runs at launch. No ad SDK is part of this build, so
 * there is nothing to set up.
 */
object TTAdManagerHolder {
    fun init(context: Context) {
    }
}
