package com.brivatec.snowball.inittask

import org.jay.launchstarter.MainTask

class InitPreferenceTask2 : MainTask() {
    override fun needWait(): Boolean {
        return true
    }

    override fun run() {
    }
}
