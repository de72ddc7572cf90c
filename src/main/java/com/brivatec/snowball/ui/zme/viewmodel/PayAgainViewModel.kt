/*
 * Supports paying again for a group order: it loads the group detail, fetches a new price quote,
 * loads the insurance list and submits the purchase. Each request posts its result into its own
 * LiveData, and groupDetail also keeps the last detail in a field. groupCreateApi raises a shared
 * "loading_show" event before the request and lowers it on both success and error. refreshCash
 * posts true or false to liveRefreshSubmit on every outcome, so observers can tell whether the new
 * quote arrived.
 */
package com.brivatec.snowball.ui.zme.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CashResult
import com.brivatec.snowball.net.data.GroupDetailResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.SafeListResult

class PayAgainViewModel : ViewModel() {
    // 选中安全办法
    var safeSelect: Boolean = false

    //选中支付方式
    var payType: String = "weixin"

    //显示支付渠道
    var showBottom: Boolean = false

    //拼团详情
    var groupDetail: GroupDetailResult.Data? = null
    /**
     * Posted only on code 200, so it never holds a failed response.
     */
    val liveGroupData = MutableLiveData<GroupDetailResult.Data>()
    val liveCreateData = MutableLiveData<GroupJoinResult.Data>()
    val liveCashData = MutableLiveData<List<CashResult.CashData>>()
    val liveRefreshSubmit =MutableLiveData<Boolean>()

    /**
     * 获取拼团详情
     */
    fun groupDetail(groupId: String) {
        SnowApp.getInstance().mDataRepository.groupDetail(groupId)
            .subscribe({
                if (it.code == 200) {
                    // The field is filled before posting, so code that reads groupDetail sees the
                    // same data that observers receive.
                    groupDetail = it.data
                    liveGroupData.postValue(it.data)
                } else {
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                it.message?.let { message -> niceToast(message) }
            })
    }

    /**
     * 加入拼团
     */
    fun groupCreateApi(
        orderId: String,
        playTime: String,
        insuranceId: String,
        payType: String,
        nature: String,
        durationType: String
    ) {
        // Posted before the request starts, and cleared in both callbacks below, so the loading
        // indicator cannot stay up after either outcome.
        LiveEventBus.get().with("loading_show").postValue(true)
        // The first argument to orderBuy is passed as an empty string.
        SnowApp.getInstance().mDataRepository
            .orderBuy(
                "",
                orderId,
                playTime,
                insuranceId,
                payType,
                nature,
                durationType
            )
            .subscribe({
                LiveEventBus.get().with("loading_show").postValue(false)
                if (it.code == 200) {
                    // A code 200 reply with null data shows its message instead of posting, so
                    // liveCreateData only ever receives a real result.
                    if (it.data != null) {
                        liveCreateData.postValue(it.data)
                    } else {
                        it.message?.let { message -> niceToast(message) }
                    }
                } else {
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                LiveEventBus.get().with("loading_show").postValue(false)
                it.message?.let { message -> niceToast(message) }
            })
    }

    /**
     * 请求新价格
     */
    fun refreshCash(
        friendUid:String,
        groupPayType:String,
        insuraceId:String,
        siteId:String,
        nature:String,
        duration:String,
        friendPhone:String,
        orderType:String,
        playTime:String,
        groupNum:String
    ) {
        SnowApp.getInstance().mDataRepository
            .refreshCash(
               friendUid, groupPayType, insuraceId,siteId,nature,duration,friendPhone,orderType,playTime,groupNum, ""
            ).subscribe({
                if (it.code == 200) {
                    // The success flag is posted before the price list.
                    liveRefreshSubmit.postValue(true)
                    liveCashData.postValue(it.data)
                } else {
                    // On failure only the flag changes, and liveCashData keeps its previous list.
                    liveRefreshSubmit.postValue(false)
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                liveRefreshSubmit.postValue(false)
                it.message?.let { message -> niceToast(message) }
            })
    }

    //获取保险列表
    var selectSafe: SafeListResult.SafeData? = null
    /**
     * Only liveSafeData is filled by safeListApi, so this list and selectSafe stay as they are.
     */
    var safeList = ArrayList<SafeListResult.SafeData>()
    val liveSafeData = MutableLiveData<List<SafeListResult.SafeData>>()
    fun safeListApi() {
        SnowApp.getInstance().mDataRepository
            .safeList()
            .subscribe({
                if (it.code == 200) {
                    liveSafeData.postValue(it.data)
                } else {
                    it.message?.let { message -> niceToast(message) }
                }
            }, {
                // A thrown error shows a fixed network-error string rather than the error's own
                // message, unlike the other methods.
                niceToast(niceString(R.string.net_err_network))
            })
    }

}
