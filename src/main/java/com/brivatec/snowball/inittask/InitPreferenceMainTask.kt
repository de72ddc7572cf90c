/*
 * Main-kind starter task that asks to be waited on but performs no work.
 */
package com.brivatec.snowball.inittask

import org.jay.launchstarter.MainTask

class InitPreferenceMainTask : MainTask() {
    override fun needWait(): Boolean {
        return true
    }

    override fun run() {
    }
}
