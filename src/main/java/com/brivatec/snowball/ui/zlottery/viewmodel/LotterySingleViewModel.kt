/*
 * Fetches the full lottery list and sends add requests through SnowApp's shared data repository,
 * publishing results with postValue, which works from any thread. Non-200 codes and thrown errors
 * reach the user only as a toast of their message, when one is present.
 */
package com.brivatec.snowball.ui.zlottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LotteryAllDataResult

import io.reactivex.functions.Consumer

class LotterySingleViewModel : ViewModel() {

    val liveAllData = MutableLiveData<List<LotteryAllDataResult.LotteryData>>()
    val liveAddData = MutableLiveData<Boolean>()

    fun getAllData() {
        SnowApp.instance.mDataRepository.lotteryAllData()
            .subscribe(Consumer {
                if (it.code != null && it.code == 200) {
                    // A 200 response with null data posts nothing, so observers keep their
                    // previous list.
                    if (it.data != null) {
                        liveAllData.postValue(it.data!!)
                    }}else if (it.message != null) {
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
