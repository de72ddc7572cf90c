/*
 * Launch task that fetches the user's SOS state once and mirrors it into the app-wide sosId and
 * sosState fields on the SnowApp instance.
 */
package com.brivatec.snowball.ui.delay

import com.brivatec.snowball.SnowApp
import io.reactivex.functions.Consumer
import org.jay.launchstarter.Task

class SosStateApiTask : Task() {
    override fun run() {
        // Responses whose code is not 200, and errors sent to the empty second consumer, leave the
        // stored values as they were.
        SnowApp.instance.mDataRepository.userSosState.subscribe(
                Consumer {
                    if (it.code == 200) {
                        if (it.data != null) {
                            it.data?.sosId
                            // A status of 2, or a missing data block, resets to sosId 0 with state
                            // 2; any other status copies the server's id and status unchanged.
                            if (it.data?.status == 2) {
                                SnowApp.instance.sosId = 0
                                SnowApp.instance.sosState = 2
                            } else {
                                SnowApp.instance.sosId = it.data.sosId
                                SnowApp.instance.sosState = it.data.status
                            }

                        } else {
                            SnowApp.instance.sosId = 0
                            SnowApp.instance.sosState = 2
                        }
                    }
                },
                Consumer {

                }
        )
    }

}
