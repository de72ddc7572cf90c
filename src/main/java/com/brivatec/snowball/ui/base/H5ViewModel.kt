/*
 * Sends one of three purchase requests through the app's data repository and publishes the
 * returned order data. Each pay method handles the response the same way: code 200 stores the data
 * in payData and posts it to liveTicketData, any other code shows the server message as a toast,
 * and a stream error shows the network-error string. Observers of liveTicketData therefore receive
 * results from all three purchase kinds.
 */
package com.brivatec.snowball.ui.base

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.GroupJoinResult

import io.reactivex.functions.Consumer

import java.util.HashMap

class H5ViewModel {

    /**
     * Filled with postValue, so a result may arrive off the main thread and observers receive it
     * later on the main thread.
     */
    val liveTicketData = MutableLiveData<GroupJoinResult.Data>()

    /**
     * Latest successful order data; a failed request leaves the previous value in place.
     */
    var payData: GroupJoinResult.Data? = null

    var params: HashMap<String, String>? = null

    var payType: String = "weixin"

    /**
     * Sends map unchanged to the ticket purchase call; a response with code 404, for example,
     * toasts its message, or an empty toast if the message is null.
     */
    fun payTicket(map: HashMap<String, String>) {
        SnowApp.instance.mDataRepository.h5TicktBuyApi(map).subscribe(Consumer {
            when (it.code) {
                200 -> {
                    payData = it.data
                    liveTicketData.postValue(it.data)
                }
                else -> {
                    (niceContext() as Context).niceToast(it.message ?: "")
                }
            }
        }, Consumer {
            (niceContext() as Context).niceToast(niceString(R.string.net_err_network))

        })
    }

    /**
     * Same handling as payTicket, against the hotel purchase call.
     */
    fun payHotel(map: HashMap<String, String>) {
        SnowApp.instance.mDataRepository.h5HotelBuyApi(map).subscribe(Consumer {
            when (it.code) {
                200 -> {
                    payData = it.data
                    liveTicketData.postValue(it.data)
                }
                else -> {
                    (niceContext() as Context).niceToast(it.message ?: "")
                }
            }
        }, Consumer {
            (niceContext() as Context).niceToast(niceString(R.string.net_err_network))

        })
    }
    /**
     * Same handling as payTicket, against the device purchase call.
     */
    fun payDevice(map: HashMap<String, String>) {
        SnowApp.instance.mDataRepository.h5DeviceBuyApi(map).subscribe(Consumer {
            when (it.code) {
                200 -> {
                    payData = it.data
                    liveTicketData.postValue(it.data)
                }
                else -> {
                    (niceContext() as Context).niceToast(it.message ?: "")
                }
            }
        }, Consumer {
            (niceContext() as Context).niceToast(niceString(R.string.net_err_network))

        })
    }
}
