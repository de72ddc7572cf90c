/*
 * Launch-starter task, waited on through needWait, that initializes Leto with the app context and
 * an app id, then turns on LetoTrace debug mode.
 */
package com.brivatec.snowball.inittask

import com.ledong.lib.leto.Leto
import com.mgc.leto.game.base.trace.LetoTrace
import com.brivatec.snowball.extension.niceContext
import org.jay.launchstarter.MainTask

class InitLetoTask : MainTask() {
    override fun needWait(): Boolean {
        return true
    }

    override fun run() {
        Leto.init(niceContext(), "YOUR_LETO_APP_ID")
        LetoTrace.setDebugMode(true)
    }
}
