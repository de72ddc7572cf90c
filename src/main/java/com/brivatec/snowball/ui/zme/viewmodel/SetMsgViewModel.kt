/*
 * Loads and saves message settings. getMsgConfig posts the server's current settings to getConfig.
 * setMsgConfig sends one type and flag and posts the reply to setConfig, so observers can tell a
 * load from a save. Only code 200 replies are posted; other codes and errors show a toast.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MsgConfigResult

class SetMsgViewModel : ViewModel() {

    val getConfig = MutableLiveData<MsgConfigResult>()
    val setConfig = MutableLiveData<MsgConfigResult>()

    @SuppressLint("CheckResult")
    fun getMsgConfig() {
        SnowApp.instance.mDataRepository.getMsgConfig()
            .subscribe(
                {
                    if (it.code == 200) {
                        getConfig.postValue(it)
                    } else {
                        niceToast(it.message)
                    }
                },
                {
                    niceToast(it.message)
                }
            )
    }

    fun setMsgConfig(type: String, flag: Int) {
        SnowApp.instance.mDataRepository.setMsgConfig(type, flag)
            .subscribe(
                {
                    if (it.code == 200) {
                        // Posts the server's reply, not the type and flag that were sent.
                        setConfig.postValue(it)
                    } else {
                        niceToast(it.message)
                    }
                },
                {
                    niceToast(it.message)
                }
            )
    }
}
