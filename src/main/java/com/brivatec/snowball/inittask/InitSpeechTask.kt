/*
 * Starter task, waited on through needWait, that creates the speech SpeechUtility from the
 * application context and an appid parameter string.
 */
package com.brivatec.snowball.inittask

import com.iflytek.cloud.SpeechUtility
import com.brivatec.snowball.extension.niceContext
import org.jay.launchstarter.MainTask

class InitSpeechTask : MainTask() {
    override fun needWait(): Boolean {
        return true
    }

    override fun run() {
        SpeechUtility.createUtility(niceContext().applicationContext, "appid=YOUR_IFLYTEK_APP_ID")
    }
}
