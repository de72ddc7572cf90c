/*
 * Submits a refund request with the given reason for an order and publishes the server's
 * StatusResult through applyRefundData only on code 200. Any other code, or a failed request, is
 * shown as a toast instead.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.netdata.StatusResult

class ApplyRefundViewModel : ViewModel() {

    val applyRefundData = MutableLiveData<StatusResult>()

    fun applyRefund(orderId: String, refundForRefusal: String) {
        SnowApp.instance.mDataRepository.applyRefund(orderId, refundForRefusal).subscribe({
            if (it.run { code == 200 })
                applyRefundData.postValue(it)
            else
                niceToast(it.run { message })
        }, {
            niceToast(it.run { message })
        })
    }
}
