/*
 * Loads detail, check and size data by id through the shared data repository and publishes each to
 * its own LiveData. The three calls are independent and share one pattern: a 200 response stores
 * or posts the data, any other code toasts the server message if there is one, and a stream error
 * toasts the network error text. cutData and checkData are set before posting, so observers can
 * also read them from the fields.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CutCheckResult
import com.brivatec.snowball.net.data.CutData
import com.brivatec.snowball.net.data.CutSizeResult
import com.brivatec.snowball.net.data.SizeDataTemp

class CutingViewModel : ViewModel() {
    val liveDetailData = MutableLiveData<CutData>()
    val liveCheckData = MutableLiveData<CutCheckResult>()
    val liveSizeData = MutableLiveData<List<CutSizeResult.SizeData>>()

    /**
     * Stays null until cutDetail gets a 200 response, and keeps the last successful detail after
     * that.
     */
    var cutData: CutData? = null
    /**
     * Holds only the data part, while liveCheckData gets the whole response with its code and
     * message.
     */
    var checkData: CutCheckResult.Data? = null
    var selectData: SizeDataTemp? = null

    var realCutPrice = 0.0
    var highPrice = 0.0

    fun cutDetail(id: String) {
        SnowApp.getInstance().mDataRepository.cutDetail(id).subscribe({ it ->
            if (it.code != 200) {
                it.message?.let { niceToast(it) }
            } else {
                cutData = it.data
                liveDetailData.postValue(it.data)
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }

    fun cutCheck(buId: String) {
        SnowApp.getInstance().mDataRepository.cutCheck(buId).subscribe({ it ->
            if (it.code != 200) {
                it.message?.let { niceToast(it) }
            } else {
                checkData = it.data
                liveCheckData.postValue(it)
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }

    fun cutSize(bargainId: String) {
        SnowApp.getInstance().mDataRepository.getSize(bargainId).subscribe({it ->
            if (it.code != 200) {
                it.message?.let { niceToast(it) }
            } else {
                // Expects data on every 200 response, because a null data throws here instead of
                // being posted.
                liveSizeData.postValue(it.data!!)
            }
        }) {
            niceToast(niceContext().getString(R.string.error_network))
        }
    }
}
