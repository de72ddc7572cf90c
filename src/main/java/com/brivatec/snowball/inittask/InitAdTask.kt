/*
 * Launch-starter task that initializes TTAdManagerHolder with the app context and asks, through
 * needWait, to be waited on.
 */
package com.brivatec.snowball.inittask

import com.brivatec.snowball.config.TTAdManagerHolder
import com.brivatec.snowball.extension.niceContext
import org.jay.launchstarter.MainTask

class InitAdTask : MainTask() {
    override fun needWait(): Boolean {
        return true
    }

    override fun run() {
        // A ClassNotFoundException is only printed, so startup goes on.
        try {
            TTAdManagerHolder.init(niceContext())
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }
}
