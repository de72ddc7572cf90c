/*
 * Drives a match through three steps. gameDetail loads and caches the match. postGame signs up and
 * reports either the free marker or an order id. payFunction requests payment for that order using
 * payType. Each step publishes to its own LiveData on code 200, and otherwise shows a toast with a
 * fixed error or network string.
 */
package com.brivatec.snowball.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.MatchData
import io.reactivex.functions.Consumer

class MatchDetailViewModel : ViewModel() {
    /**
     * Set together with liveDetailData on code 200; stays null until then and keeps its old value
     * if a later request fails.
     */
    var matchDetail: MatchData? = null
    val MATCH_FREE = "free"
    /**
     * Read by payFunction at call time, so a change made before paying is what gets sent.
     */
    var payType = "weixin"
    // 赛事详情
    val liveDetailData = MutableLiveData<MatchData>()
    // 赛事报名结果
    var liveMatchData = MutableLiveData<String>()
    // 赛事支付结果
    val livePayData = MutableLiveData<GroupJoinResult.Data>()
    // 获取赛事详情
    fun gameDetail(matchId: String) {
        SnowApp.instance.mDataRepository.matchDetail(matchId)
            .subscribe(Consumer {
                if (it.code == 200) {
                    matchDetail = it.data
                    liveDetailData.postValue(it.data)
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, Consumer {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }
    // 赛事报名
    fun postGame(matchId: String) {
        // The second argument is fixed at 1 for every sign-up.
        SnowApp.instance.mDataRepository.postMatch(matchId, 1)
            .subscribe(Consumer {
                if (it.code == 200) {
                    // 当前赛事是否为收费赛事
                    if (it.data?.orderId.isNullOrEmpty()) {
                        liveMatchData.postValue(MATCH_FREE)
                    } else {
                        liveMatchData.postValue(it.data?.orderId)
                    }
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, Consumer {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }

    /**
     * Takes the order id that postGame posted when the id was not empty.
     */
    fun payFunction(orderId: String) {
        SnowApp.instance.mDataRepository.matchPay(orderId, payType)
            .subscribe(Consumer {
                if (it.code == 200) {
                    livePayData.postValue(it.data)
                } else {
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }, Consumer {
                niceToast(niceContext().getString(R.string.error_network))
            })
    }
}
