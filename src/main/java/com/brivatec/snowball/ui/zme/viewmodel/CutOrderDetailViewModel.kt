/*
 * Exposes one order's detail, payment, cancel and delete results to a screen through four LiveData
 * fields. Each method calls the app's data repository and, on code 200, posts to the matching
 * field. A non-200 response shows a generic error string and a stream error shows a network error
 * string; both are read from resources through niceContext and never use text from the response.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.net.data.GroupJoinResult

class CutOrderDetailViewModel : ViewModel() {
    val liveDetailData = MutableLiveData<CutOrderResult.Data>()
    val livePayData = MutableLiveData<GroupJoinResult.Data>()
    /**
     * Only true is posted, after a cancel that returns code 200.
     */
    val liveCancelData = MutableLiveData<Boolean?>()
    val liveDeleteData = MutableLiveData<Boolean?>()

    fun getCutOrderDetail(orderID:String){
        SnowApp.getInstance().mDataRepository.getCutOrderDetail(orderID).subscribe({
            if (it.code == 200) {
                liveDetailData.postValue(it.data)
            } else {
                // The server's message is ignored, so every non-200 code shows the same generic
                // text.
                niceToast(niceContext().getString(R.string.error_message))
            }
        }, {
            // The throwable is not inspected, so every failure shows the same network error text.
            niceToast(niceContext().getString(R.string.error_network))
        })
    }

    /**
     * payType and couponId go to orderPay unchanged; the result data arrives in livePayData.
     */
    fun payApi(orderId: String,payType:String,couponId:String){
        SnowApp.getInstance().mDataRepository.orderPay(orderId, payType,couponId).subscribe({
            if (it.code == 200) {
                livePayData.postValue(it.data)
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }, {
            niceToast(niceContext().getString(R.string.error_network))
        })
    }

    fun orderCancel(orderId: String){
        SnowApp.getInstance().mDataRepository.orderCancel(orderId).subscribe({
            if (it.code == 200) {
                liveCancelData.postValue(true)
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }, {
            niceToast(niceContext().getString(R.string.error_network))
        })
    }

    fun orderDelete(orderId: String){
        SnowApp.getInstance().mDataRepository.orderDelete(orderId).subscribe({
            // A delete only signals success; no order data reaches the observer.
            if (it.code == 200) {
                liveDeleteData.postValue(true)
            } else {
                niceToast(niceContext().getString(R.string.error_message))
            }
        }, {
            niceToast(niceContext().getString(R.string.error_network))
        })
    }
}
