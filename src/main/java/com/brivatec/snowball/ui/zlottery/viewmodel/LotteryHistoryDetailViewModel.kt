/*
 * Loads a past lottery's detail and submits contact details, with the same requests and handling
 * as LotteryFinishViewModel. Detail data and the raffle id are only stored when the code is 200.
 * Any other code, or an error, shows a toast when a message is present. A successful fix posts
 * true to liveFixData, and failures post nothing.
 */
package com.brivatec.snowball.ui.zlottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LotteryDetailResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.functions.Consumer

class LotteryHistoryDetailViewModel : ViewModel() {
    var peopleAddress: LotteryDetailResult.WinningPrize? = null
    val liveDetailData: MutableLiveData<LotteryDetailResult.LotteryDetailData> =
        MutableLiveData<LotteryDetailResult.LotteryDetailData>()
    var raffle_id = ""
    val liveFixData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    fun getLotteryDetail(date: String, state: String) {
        SnowApp.getInstance().mDataRepository
            .lotteryDetail(date, state)
            .subscribe(Consumer<LotteryDetailResult> {
                if (it.code == 200) {
                    // A null raffle or id turns into the string "null" here.
                    raffle_id = it.data?.raffle?.raffleId.toString()
                    liveDetailData.postValue(it.data)
                } else
                    it.message?.let { it1 -> niceToast(it1) }

            }, Consumer<Throwable> {
                it.message?.let { it1 -> niceToast(it1) }
            })
    }

    fun lotteryFix(raffle_id: String, username: String, phone: String, address: String, emailNum:String) {
        // Uses the raffle_id parameter rather than the stored field.
        SnowApp.getInstance().mDataRepository
            .lotteryFix(raffle_id, username, phone, address,emailNum)
            .subscribe(Consumer<StatusResult> {
                if (it.code == 200)
                    // Only true is ever posted, so observers cannot tell a failure from no
                    // response.
                    liveFixData.postValue(true)
                else
                    it.message?.let { it1 -> niceToast(it1) }

            }, Consumer<Throwable> {
                it.message?.let { it1 -> niceToast(it1) }
            })
    }
}
