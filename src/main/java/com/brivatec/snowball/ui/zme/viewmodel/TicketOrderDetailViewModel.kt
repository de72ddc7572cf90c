/*
 * Backs an order detail screen: it loads the order, pays, cancels, deletes, requests an email and
 * takes a code, each through a single repository call. Every method posts to its own LiveData only
 * when the reply code is 200. Any other code, or a stream error, shows the message as a toast when
 * one exists. The Boolean LiveData only ever carry true, so observers react to success and never
 * receive a failure value.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.TakeCodeResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.functions.Consumer

import java.util.ArrayList

class TicketOrderDetailViewModel : ViewModel() {

    val liveDetailData = MutableLiveData<CutOrderResult.Data>()
    val livePayData = MutableLiveData<GroupJoinResult.Data>()
    /**
     * postValue coalesces values: repeated successes before the main thread runs reach observers
     * as a single true.
     */
    val liveCancelData = MutableLiveData<Boolean>()
    val liveDeleteData = MutableLiveData<Boolean>()
    val liveEmailData = MutableLiveData<Boolean>()
    val liveTakeData = MutableLiveData<TakeCodeResult.TakeCodeData>()

    var orderData: CutOrderResult.Data? = null
    var selectDate = ArrayList<CalendarDay>()

    fun getCutOrderDetail(orderID: String) {
        SnowApp.getInstance().mDataRepository.getCutOrderDetail(orderID).subscribe(Consumer {
            if (it.code != 200) {
                it.message?.let { msg -> niceToast(msg) }
            } else {
                liveDetailData.postValue(it.data)
            }
        }, Consumer {
            it.message?.let { msg -> niceToast(msg) }
        })
    }

    /**
     * payType and couponId are forwarded as given, and only a 200 reply's data reaches
     * livePayData.
     */
    fun payApi(orderId: String, payType: String, couponId: String) {
        SnowApp.getInstance().mDataRepository.orderPay(orderId, payType, couponId).subscribe(Consumer {
            if (it.code != 200) {
                it.message?.let { msg -> niceToast(msg) }
            } else {
                livePayData.postValue(it.data)
            }
        }, Consumer {
            it.message?.let { msg -> niceToast(msg) }
        })
    }

    fun orderCancel(orderId: String) {
        SnowApp.getInstance().mDataRepository.orderCancel(orderId).subscribe(Consumer<StatusResult> {
            if (it.code != 200) {
                it.message?.let { msg -> niceToast(msg) }
            } else {
                // Observers get only true; the StatusResult itself is dropped.
                liveCancelData.postValue(true)
            }
        }, Consumer {
            it.message?.let { msg -> niceToast(msg) }
        })
    }

    fun orderDelete(orderId: String) {
        SnowApp.getInstance().mDataRepository.orderDelete(orderId).subscribe(Consumer<StatusResult> {
            if (it.code != 200) {
                it.message?.let { msg -> niceToast(msg) }
            } else {
                // This follows the same pattern as orderCancel: true on success, and nothing
                // posted on failure.
                liveDeleteData.postValue(true)
            }
        }, Consumer {
            it.message?.let { msg -> niceToast(msg) }
        })
    }

    fun sendEmail(orderId: String) {
        SnowApp.getInstance().mDataRepository.sendSafeEmail(orderId).subscribe(Consumer<StatusResult> {
            // Unlike the other methods, success here also toasts the server message, after
            // liveEmailData has been posted.
            if (it.code == 200) {
                liveEmailData.postValue(true)
                it.message?.let { msg -> niceToast(msg) }
            } else {
                it.message?.let { msg -> niceToast(msg) }
            }
        }, Consumer {
            it.message?.let { msg -> niceToast(msg) }
        })
    }

    fun orderTake(orderId: String, time: String) {
        SnowApp.getInstance().mDataRepository.takeSnowCode(orderId, time).subscribe(Consumer {
            if (it.code != 200) {
                it.message?.let { msg -> niceToast(msg) }
            } else {
                // Only the data part of a 200 reply is posted; the code and message are not passed
                // on.
                liveTakeData.postValue(it.data)
            }
        }, Consumer {
            it.message?.let { msg -> niceToast(msg) }
        })
    }
}
