package com.brivatec.snowball.inittask

import org.jay.launchstarter.Task

/**
 * TUIKit (IM). The IM stand-in needs no setup, so there is nothing to initialise;
 * login happens in the screens.
 */
class InitTUIKitTask : Task() {

    override fun run() {
    }
}
