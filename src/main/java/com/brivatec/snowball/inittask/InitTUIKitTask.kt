package com.brivatec.snowball.inittask

import org.jay.launchstarter.Task

/**
 * TUIKit (IM). The IM stand-in keeps no state to set up, so there is nothing to initialise;
 * login happens in the screens.
 */
class InitTUIKitTask : Task() {

    override fun run() {
    }
}
