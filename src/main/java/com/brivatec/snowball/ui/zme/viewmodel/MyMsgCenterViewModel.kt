/*
 * Fetches the message center data and posts the whole response to messageData when the code is
 * 200.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MessageDataCenterResult

class MyMsgCenterViewModel : ViewModel() {

    val messageData = MutableLiveData<MessageDataCenterResult?>()

    fun getCenterMessage() {
        SnowApp.instance.mDataRepository.getCenterMessage()
            .subscribe(
                {
                    // A non-200 response only shows a toast. messageData keeps its previous value
                    // and is never set to null here.
                    if (it.code == 200)
                        messageData.postValue(it)
                    else
                        niceToast(it.message)
                },
                {
                    // errors are ignored
                }
            )
    }

}
