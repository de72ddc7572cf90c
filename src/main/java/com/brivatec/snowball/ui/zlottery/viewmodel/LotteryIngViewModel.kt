/*
 * Loads one lottery detail and sends add requests through SnowApp's shared data repository,
 * exposing results as LiveData. Responses with code 200 feed the LiveData, while any other code or
 * a thrown error shows its message as a toast if one exists.
 */
package com.brivatec.snowball.ui.zlottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LotteryDetailResult

import io.reactivex.functions.Consumer

class LotteryIngViewModel() : ViewModel() {

    val liveDetailData = MutableLiveData<LotteryDetailResult.LotteryDetailData?>()
    val liveAddData = MutableLiveData<Boolean>()

    fun getLotteryDetail(date: String, state: String) {
        SnowApp.instance.mDataRepository.lotteryDetail(date, state)
            .subscribe(Consumer {
                // A 200 response posts its data even when it is null, so observers of
                // liveDetailData must handle a null detail.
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
    fun lotteryAdd(type: Int, raffleId: String) {
        SnowApp.instance.mDataRepository.lotteryAdd(type, raffleId)
            .subscribe(Consumer {
                if (it.code == 200) {
                    // Only success is posted; a failed add never sets false and only shows a
                    // toast.
                    liveAddData.postValue(true)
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
