/*
 * Backs a challenge detail screen: it loads a match, registers for it and pays an order. getDetail
 * stores the match in defaultData and posts it. postGame posts either MATCH_FREE or an order id.
 * payFunction sends that order with the current payType and posts the payment data it gets back.
 * Any other response code, or an error in the stream, is shown as a toast.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.net.data.GroupJoinResult

import io.reactivex.functions.Consumer

class TrajectoryChallengeDetailViewModel :ViewModel(){



    val MATCH_FREE = "free"//免费

    /**
     * payFunction reads this value when it runs, so it must be set before a payment starts.
     */
    var payType:String = "weixin"//weixin：微信

    val liveDetailData = MutableLiveData<ChallengeListTopResult.ChallengeData>()
    var defaultData : ChallengeListTopResult.ChallengeData? = null//默认数据


    /**
     * 获取游戏详情
     */
    fun getDetail(matchId:String){
        SnowApp.instance.mDataRepository.challengeDetail(matchId)
            .subscribe(Consumer {
                when(it.code){
                    200->{
                        // Keeps the last loaded match so it can be read directly. A failed request
                        // leaves the earlier value in place.
                        defaultData = it.data?.match
                        liveDetailData.postValue(it.data?.match)
                    }
                    else -> {
                        it.message?.let { message -> niceToast(message) }
                    }
                }
            }, Consumer {
                it.message?.let { message -> niceToast(message) }
            })
    }

    var liveMatchData = MutableLiveData<String>()//MATCH_FREE 或待支付的订单号


    /**
     *  参赛报名，需要支付的则返回订单号
     */
    fun postGame(matchId:String){

        SnowApp.instance.mDataRepository.postMatch(matchId,1)
            .subscribe(Consumer {
                when(it.code){
                    // Only these two codes count as success here. A plain 200 falls to the else
                    // branch and shows its message as a toast.
                    60002->{//报名成功而且已经支付过了
                        liveMatchData.postValue(MATCH_FREE)
                    }
                    60005->{//报名成功了，需要支付
                        // When the response carries no data, null is posted, which matches neither
                        // MATCH_FREE nor an order id.
                        liveMatchData.postValue(it.data?.orderId)
                    }
                    else->{
                        it.message?.let { message -> niceContext().niceToast(message) }//正常的错误
                    }
                }

            }, Consumer {
                it.message?.let { message -> niceContext().niceToast(message) }
            })

    }


    val livePayData = MutableLiveData<GroupJoinResult.Data>()

    /**
     * 支付
     */
    fun payFunction(orderId:String){

        // The order is sent with whatever payType holds at this moment.
        SnowApp.instance.mDataRepository.matchPay(orderId,payType)
            .subscribe(Consumer {
                when(it.code){
                    200->{
                        livePayData.postValue(it.data)
                    }
                    else->{
                        it.message?.let { message -> niceContext().niceToast(message) }
                    }
                }
            }, Consumer {
                it.message?.let { message -> niceContext().niceToast(message) }
            })

    }

}
