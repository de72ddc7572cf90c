/*
 * Launch task that fetches the voice settings and, only on a 200 response, serialises their data
 * to JSON with the app's Gson and saves it in the default MMKV store under the key trajectory_set;
 * errors are ignored.
 */
package com.brivatec.snowball.ui.delay

import com.brivatec.snowball.SnowApp
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer
import org.jay.launchstarter.Task

class VoiceSetApiTask : Task() {
    override fun run() {

        SnowApp.instance.mDataRepository.voiceSet.subscribe(
                Consumer {
                    if (it.code == 200) {
                        MMKV.defaultMMKV().encode("trajectory_set", SnowApp.instance.gson?.toJson(it.data))
                    }
                },
                Consumer {

                }
        )

    }
}
