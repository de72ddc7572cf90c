/*
 * Loads a finished lottery's detail and submits the winner's contact details, reporting results
 * through LiveData. getLotteryDetail stores the raffle id and posts the data when the code is 200.
 * Any other code, or a stream error, only shows a toast with the message, and nothing is posted.
 * lotteryFix posts true on success, so observers of liveFixData only ever receive true.
 */
package com.brivatec.snowball.ui.zlottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.LotteryDetailResult
import com.brivatec.snowball.net.netdata.StatusResult

import io.reactivex.functions.Consumer

class LotteryFinishViewModel : ViewModel() {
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
                    // If the raffle or its id is null, toString makes this the string "null", not
                    // an empty string.
                    raffle_id = it.data?.raffle?.raffleId.toString()
                    // postValue is used so the result can be delivered from whatever thread the
                    // subscription runs on.
                    liveDetailData.postValue(it.data)
                } else
                    it.message?.let { it1 -> niceToast(it1) }

            }, Consumer<Throwable> {
                it.message?.let { it1 -> niceToast(it1) }
            })
    }

    /**修改联系信息，地址
     * @param phone  电话
     * @param address 地址
     * @param emailNum 邮件
     */
    fun lotteryFix(raffle_id: String, username: String, phone: String, address: String, emailNum:String) {
        // The raffle id comes from the argument; the raffle_id field is not read here.
        SnowApp.getInstance().mDataRepository
            .lotteryFix(raffle_id, username, phone, address,emailNum)
            .subscribe(Consumer<StatusResult> {
                if (it.code == 200)
                    liveFixData.postValue(true)
                else
                    it.message?.let { it1 -> niceToast(it1) }

            }, Consumer<Throwable> {
                it.message?.let { it1 -> niceToast(it1) }
            })
    }
}
