/*
 * Submits a fix request built from five caller strings and loads FixNumsResult data. Each call
 * publishes to its own LiveData on code 200. Otherwise it shows a fixed error toast, and stream
 * errors show a network toast.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.FixNumsResult
import io.reactivex.functions.Consumer

class SignFixRequestViewModel : ViewModel() {
    var isSendOk = true
    // 补录申请结果
    val liveRequestData = MutableLiveData<Boolean>()
    val liveNumsData = MutableLiveData<FixNumsResult.Data>()
    /**
     * The five strings are passed to the repository in the same order with no checks, so empty
     * values go through unchanged.
     */
    fun requestApi(date: String, type: String, time: String, reason: String, address: String) {
        SnowApp.instance.mDataRepository.SignFixRequest(date, type, time, reason, address)
            .subscribe(Consumer {
                if (it.code == 200) {
                    // Only true is ever posted; a failed request shows a toast instead of posting
                    // false, so observers react to success alone.
                    liveRequestData.postValue(true)
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, Consumer {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }

    fun getFixNums() {
        SnowApp.instance.mDataRepository.getFixNums()
            .subscribe(Consumer {
                if (it.code == 200) {
                    // Publishes the inner data object, not the whole result, unlike requestApi,
                    // which posts a flag.
                    liveNumsData.postValue(it.data)
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, Consumer {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }
}
