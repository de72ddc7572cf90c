/*
 * Launch-starter task that initializes the feedback SDK with the app key and secret from Constant.
 */
package com.brivatec.snowball.inittask

import android.app.Application
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.brivatec.snowball.Constant
import com.brivatec.snowball.extension.niceContext
import org.jay.launchstarter.Task

class InitFeedbackTask : Task(){

    override fun run() {
        // The cast throws ClassCastException if niceContext() is not the Application.
        FeedbackAPI.init(niceContext() as Application,Constant.ALI_FK_APPKEY,Constant.ALI_FK_APPSECRET)
    }
}
