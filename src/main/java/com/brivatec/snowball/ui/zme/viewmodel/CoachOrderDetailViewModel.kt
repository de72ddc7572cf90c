/*
 * Holds one order's detail, payment, cancel and delete results for a screen. Each method calls the
 * app's data repository; a response with code 200 is posted to the matching LiveData, and any
 * other code shows the server's message as a toast. Stream errors show the throwable's message as
 * a toast. getCutOrderDetail also keeps the last loaded detail in mainData so it can be read
 * without observing.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.net.data.GroupJoinResult

class CoachOrderDetailViewModel : ViewModel() {
    val liveDetailData = MutableLiveData<CutOrderResult.Data>()
    val livePayData = MutableLiveData<GroupJoinResult.Data>()
    /**
     * Only true is ever posted here, once a cancel returns code 200.
     */
    val liveCancelData = MutableLiveData<Boolean?>()
    val liveDeleteData = MutableLiveData<Boolean?>()
    /**
     * Assigned before postValue, so when an observer of liveDetailData runs, this field already
     * holds the same data.
     */
    var mainData: CutOrderResult.Data? = null


    fun getCutOrderDetail(orderID:String){
        SnowApp.getInstance().mDataRepository.getCutOrderDetail(orderID).subscribe({
            // 200 is the only success code; for any other, the server message is toasted, and
            // nothing is shown if that message is null.
            if (it.code == 200) {
                mainData  = it.data
                // postValue is used because the callback may run off the main thread.
                liveDetailData.postValue(it.data)
            } else {
                it.message?.let { it1 -> niceToast(it1) }
            }
        }, {
            // On a stream error no LiveData changes; only the throwable's message, if any, is
            // toasted.
            it.message?.let { it1 -> niceToast(it1) }
        })
    }

    fun payApi(orderId: String,payType:String,couponId:String){
        SnowApp.getInstance().mDataRepository.orderPay(orderId, payType,couponId).subscribe({
            if (it.code == 200) {
                livePayData.postValue(it.data)
            } else {
                it.message?.let { it1 -> niceToast(it1) }
            }
        }, {
            it.message?.let { it1 -> niceToast(it1) }
        })
    }

    fun orderCancel(orderId: String){
        SnowApp.getInstance().mDataRepository.orderCancel(orderId).subscribe({
            if (it.code == 200) {
                liveCancelData.postValue(true)
            } else {
                it.message?.let { it1 -> niceToast(it1) }
            }
        }, {
            it.message?.let { it1 -> niceToast(it1) }
        })
    }

    fun orderDelete(orderId: String){
        SnowApp.getInstance().mDataRepository.orderDelete(orderId).subscribe({
            if (it.code == 200) {
                liveDeleteData.postValue(true)
            } else {
                it.message?.let { it1 -> niceToast(it1) }
            }
        }, {
            it.message?.let { it1 -> niceToast(it1) }
        })
    }
}
