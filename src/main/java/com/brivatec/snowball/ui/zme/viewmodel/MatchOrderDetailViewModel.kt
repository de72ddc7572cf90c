/*
 * Holds the state for a match order detail screen. Each public method calls one operation on
 * SnowApp.instance.mDataRepository, and when the response code is 200 it posts the outcome to one
 * of four LiveData fields that the screen observes. Non-200 responses and stream errors post
 * nothing; they only show a toast with the message, and show nothing when the message is null. No
 * method reads another's field, so the calls can be made in any order.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.net.data.GroupJoinResult

class MatchOrderDetailViewModel : ViewModel() {

    /**
     * Every field is written with postValue, so results can arrive from any thread, and observers
     * get only the latest value if several are posted before the main thread runs.
     */
    val liveDetailData = MutableLiveData<CutOrderResult.Data>()
    val livePayData = MutableLiveData<GroupJoinResult.Data>()
    val liveCancelData = MutableLiveData<Boolean>()
    val liveDeleteData = MutableLiveData<Boolean>()

    fun getCutOrderDetail(orderID: String) {
        SnowApp.instance.mDataRepository.getCutOrderDetail(orderID)
            .subscribe(
                {
                    // Only code 200 counts as success. Any other code leaves liveDetailData
                    // unchanged, so observers keep the earlier detail.
                    if (it.code == 200)
                        liveDetailData.postValue(it.data)
                    else {
                        it.message?.let { niceToast(it) }
                    }
                },
                {
                    it.message?.let { niceToast(it) }
                }
            )
    }

    /**
     * On success it posts the response's data to livePayData, and on failure it only shows a
     * toast.
     */
    fun payApi(orderId: String, payType: String, couponId: String) {
        SnowApp.instance.mDataRepository.orderPay(orderId, payType, couponId)
            .subscribe(
                {
                    if (it.code == 200) {
                        livePayData.postValue(it.data)
                    } else {
                        it.message?.let { niceToast(it) }
                    }
                },
                {
                    it.message?.let { niceToast(it) }
                })
    }

    fun orderCancel(orderId: String) {
        SnowApp.instance.mDataRepository.orderCancel(orderId)
            .subscribe(
                { result ->
                    if (result.code == 200) {
                        // Cancel and delete carry no payload; true only signals success, and a
                        // failure never posts false.
                        liveCancelData.postValue(true)
                    } else {
                        result.message?.let { niceToast(it) }
                    }
                },
                {
                    it.message?.let { niceToast(it) }
                })
    }

    /**
     * Works like orderCancel, but it signals through liveDeleteData.
     */
    fun orderDelete(orderId: String) {
        SnowApp.instance.mDataRepository.orderDelete(orderId)
            .subscribe(
                { result ->
                    if (result.code == 200) {
                        liveDeleteData.postValue(true)
                    } else {
                        result.message?.let { niceToast(it) }
                    }
                },
                {
                    it.message?.let { niceToast(it) }
                })
    }

}
