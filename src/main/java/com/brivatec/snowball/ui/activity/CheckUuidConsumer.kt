package com.brivatec.snowball.ui.activity

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.UUIDResult
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer

/** A live share uuid from the server resumes the location share, as a share reply does. */
class CheckUuidConsumer : Consumer<UUIDResult> {
    override fun accept(t: UUIDResult) {
        if (t.code == 200 && t.data.isNotEmpty()) {
            SnowApp.instance.uuid = t.data
            MMKV.defaultMMKV().encode("key_uuid", t.data)
            SnowApp.instance.startRefreshShareTeam()
        }
    }
}
