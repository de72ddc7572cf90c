package com.brivatec.snowball.ui.base

/**
 * Base of the main tab screen: the screen that hosts the video lists.
 */
abstract class SnowVideoBaseActivity : BaseActivity() {

    /**
     * True when back may leave the main screen.
     */
    fun checkMainBack(): Boolean {
        return true
    }
}
