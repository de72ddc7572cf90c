/*
 * Fetches the center messages each time getMessageApi is called and publishes only successful
 * results through liveDataMessage, so failures show up only as toasts.
 */
package com.brivatec.snowball.ui.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.MessageDataCenterResult

class HomeMessageViewModel : ViewModel() {
    val liveDataMessage = MutableLiveData<MessageDataCenterResult>()

    fun getMessageApi() {
        SnowApp.instance.mDataRepository.getCenterMessage()
            .subscribe({
                // Only code 200 reaches observers. Any other code toasts the server's message and
                // leaves liveDataMessage at its previous value.
                when (it.code) {
                    200 -> {
                        liveDataMessage.postValue(it)
                    }
                    else -> {
                        niceToast(it.message)
                    }
                }
            }, {
                // A stream error shows a generic network-error string instead of any server text.
                niceToast(niceContext().getString(R.string.error_network))
            })
    }
}
