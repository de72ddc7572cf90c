/*
 * Runs the order detail screen's requests. Each method sends one call through SnowApp's data
 * repository with the given ids and, when the response code is 200, posts to its own LiveData. Any
 * other code or a request error shows the message as a toast and posts nothing. The methods are
 * independent and can be called in any order. orderData and selectDate are held for the screen but
 * are not read or written by these methods.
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

class GroupOrderDetailViewModel : ViewModel() {
    val liveDetailData = MutableLiveData<CutOrderResult.Data>()
    val livePayData = MutableLiveData<GroupJoinResult.Data>()
    /**
     * The cancel, delete and email flags only ever receive true. Failures are reported by toast,
     * not by posting false.
     */
    val liveCancelData = MutableLiveData<Boolean>()
    val liveDeleteData = MutableLiveData<Boolean>()
    val liveEmailData = MutableLiveData<Boolean>()
    val liveTakeData = MutableLiveData<TakeCodeResult.TakeCodeData>()
    var orderData: CutOrderResult.Data? = null
    var selectDate =java.util.ArrayList<CalendarDay>()

    fun getCutOrderDetail(orderID: String){
        SnowApp.instance.mDataRepository.getCutOrderDetail(orderID)
            .subscribe({
                // Code 200 posts data as it is. A non-200 code with a null message gives no
                // feedback at all.
                if (it.code == 200) {
                    liveDetailData.postValue(it.data)
                }
                else it.message?.let { message -> niceToast(message) }
            }, {it.message?.let { message -> niceToast(message) }})
    }

    /**
     * The three arguments go to orderPay in the same order, unchanged.
     */
    fun payApi(orderId: String, payType: String, couponId: String){
        SnowApp.instance.mDataRepository.orderPay(orderId, payType, couponId)
            .subscribe({
                if (it.code == 200)
                    livePayData.postValue(it.data)
                else it.message?.let { message -> niceToast(message) }
            }, {it.message?.let { message -> niceToast(message) }})
    }

    fun orderCancel(orderId: String){
        SnowApp.instance.mDataRepository.orderCancel(orderId)
            .subscribe({
                if (it.code == 200)
                    liveCancelData.postValue(true)
                else it.message?.let { message -> niceToast(message) }
            }, {it.message?.let { message -> niceToast(message) }})
    }

    fun orderDelete(orderId: String){
        SnowApp.instance.mDataRepository.orderDelete(orderId)
            .subscribe({
                if (it.code == 200)
                    liveDeleteData.postValue(true)
                else it.message?.let { message -> niceToast(message) }
            }, {it.message?.let { message -> niceToast(message) }})
    }

    fun sendEmail(orderId: String){
        SnowApp.instance.mDataRepository.sendSafeEmail(orderId)
            .subscribe({
                if (it.code == 200) {
                    liveEmailData.postValue(true)
                    // Unlike the other methods, success here also shows the server's message as a
                    // toast.
                    it.message?.let { message -> niceToast(message) }
                }else{
                    it.message?.let { message -> niceToast(message) }
                }
            }, {it.message?.let { message -> niceToast(message) }})
    }

    fun orderTake(orderId: String, time: String){
        // time is passed on as a string, without parsing or checking here.
        SnowApp.instance.mDataRepository.takeSnowCode(orderId, time)
            .subscribe({
                if (it.code == 200) {
                    liveTakeData.postValue(it.data)
                }
                else it.message?.let { message -> niceToast(message) }
            }, {it.message?.let { message -> niceToast(message) }})
    }
}
