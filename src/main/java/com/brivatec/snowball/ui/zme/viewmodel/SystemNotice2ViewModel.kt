/*
 * Fetches the official message list on each sosMessage call and publishes the whole reply to sos
 * when its code is 200. Any other code, or a stream error, only raises a toast with the message.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SosMsgCenterData

import io.reactivex.functions.Consumer

class SystemNotice2ViewModel : ViewModel() {

    val sos = MutableLiveData<SosMsgCenterData>()

    fun sosMessage() {
        SnowApp.getInstance().mDataRepository.officialMessage().subscribe(Consumer {
            if (it.code == 200) {
                sos.postValue(it)
            } else {
                niceToast(it.message)
            }
        }, Consumer {
            niceToast(it.message)

        })
    }
}
