/*
 * Fetches one lottery detail for a date and state through SnowApp's data repository and publishes
 * it through liveDetailData. The message of any failed response or thrown error is shown as a
 * toast.
 */
package com.brivatec.snowball.ui.zlottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LotteryDetailResult

import io.reactivex.functions.Consumer

class LotteryWaitViewModel() : ViewModel() {


    val liveDetailData = MutableLiveData<LotteryDetailResult.LotteryDetailData?>()

    fun getLotteryDetail(date: String, state: String) {
        SnowApp.instance.mDataRepository.lotteryDetail(date, state)
            .subscribe(Consumer {
                // A 200 response posts its data even if it is null, which clears the observed
                // detail.
                if (it.code != null && it.code == 200) {
                    liveDetailData.postValue(it.data)
                } else if (it.message != null) {
                    niceToast(it.message!!)
                }
            }, Consumer {
                if (it.message != null) {
                    niceToast(it.message!!)
                }
            })
    }
}
