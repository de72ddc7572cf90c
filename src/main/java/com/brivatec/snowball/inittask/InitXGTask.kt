/*
 * Starter task that turns on vendor push channels, gives the Mi and Meizu channels the same app id
 * and key, and then registers for push with SnowApp's listener.
 */
package com.brivatec.snowball.inittask

import com.brivatec.snowball.Constant
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import org.jay.launchstarter.Task

class InitXGTask : Task(){

    override fun run() {
        XGPushConfig.enableOtherPush(niceContext().applicationContext, true)
        XGPushConfig.setHuaweiDebug(true)
        XGPushConfig.setMiPushAppId(niceContext().applicationContext, Constant.XGAPPID)
        XGPushConfig.setMiPushAppKey(niceContext().applicationContext, Constant.XGAPPKEY)
        XGPushConfig.setMzPushAppId(niceContext().applicationContext, Constant.XGAPPID)
        XGPushConfig.setMzPushAppKey(niceContext().applicationContext, Constant.XGAPPKEY)
        // Registration comes last so that all the channel settings above are already applied when
        // it runs.
        XGPushManager.registerPush(niceContext().applicationContext, SnowApp.instance.pushListener)
    }
}
