/*
 * Routes the SOS button to the right screen based on the server's SOS state. With code 200 it
 * records sosId and sosState on SnowApp.instance. It opens SosActivity for status 0, status 2 or
 * missing data, and SosHelpActivity for status 1. Any other code only shows the server's message.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment

import android.content.Intent

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.net.data.SosStateResult
import com.brivatec.snowball.ui.ztrajectory.activity.SosActivity
import com.brivatec.snowball.ui.ztrajectory.activity.SosHelpActivity

import io.reactivex.functions.Consumer

internal class SosStateConsumer(private val listener: SosClickListener) :
    Consumer<SosStateResult> {

    override fun accept(it: SosStateResult) {
        if (it.code == 200) {
            if (it.data != null) {
                val mSosId = it.data.sosId
                // Status 2 and missing data are handled the same way: sosId is reset to 0, the
                // state is set to 2 and SosActivity opens.
                if (it.data.status == 2) {
                    SnowApp.instance.sosId = 0
                    SnowApp.instance.sosState = 2
                    listener.activity.startActivity(
                        Intent(
                            listener.activity,
                            SosActivity::class.java
                        )
                    )
                } else {
                    // Any other status keeps the server's sosId and status. A status other than 0
                    // or 1 is stored but opens no screen.
                    SnowApp.instance.sosId = it.data.sosId
                    SnowApp.instance.sosState = it.data.status
                    if (it.data.status == 0) {
                        //呼叫求救
                        listener.activity.startActivity(
                            Intent(
                                listener.activity,
                                SosActivity::class.java
                            )
                        )
                    } else if (it.data.status == 1) {
                        //协助求救
                        SosHelpActivity.start(listener.activity)
                    }
                }
            } else {
                SnowApp.instance.sosId = 0
                SnowApp.instance.sosState = 2
                listener.activity.startActivity(Intent(listener.activity, SosActivity::class.java))
            }
        } else {
            // A non-200 code shows the response message as a toast.
            listener.activity.niceContext().niceToast(it.message)
        }
    }
}
