/*
 * Speech SDK init callback that ignores the status code it receives.
 */
package com.brivatec.snowball.ui.activity

import com.iflytek.cloud.InitListener

class SpeechInitListener : InitListener {
    override fun onInit(i: Int) {
    }
}
