/*
 * Joins a group with a chosen payment type, optional insurance and optional coupon, and loads the
 * coupon list for a given type. The screen sets cashVolume before calling groupAddApi so that its
 * coupon is sent. Results come back through liveLoadingData, liveAddData and cashCount. Both
 * requests report through postValue, so their callbacks may run on any thread.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CashResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.SafeListResult

class OrderAddViewModel : ViewModel() {
    val liveAddData = MutableLiveData<GroupJoinResult.Data>()
    var payType = "weixin"
    var selectSafe: SafeListResult.SafeData? = null
    var cashNums = 0
    var cashData: CashResult.CashData? = null
    var cashVolume: CashVolumeResult.CashVolumeBean.CashVolume? = null
    var showBottom: Boolean = false
    /**
     * The payType parameter shadows the field of the same name, so the request sends the argument
     * and not the field.
     */
    fun groupAddApi(
        groupId: String,
        payType: String,
        insuranceId: String? = null
    ) {
        liveLoadingData.postValue(true)
        // An empty or missing insuranceId is sent as "0", and so is the coupon when none is
        // chosen. For example, insuranceId null and cashVolume null send "0" and "0".
        SnowApp.instance.mDataRepository.groupJoin(
            groupId,
            if (insuranceId.isNullOrEmpty()) "0" else insuranceId,
            payType,
            if (cashVolume != null) cashVolume?.couponId.toString() else "0",
            1
        )
            .subscribe(
                {
                    liveLoadingData.postValue(false)
                    // Only code 200 publishes data. Any other code shows the server message, or
                    // nothing if it is null, and liveAddData keeps its old value.
                    when (it.code) {
                        200 -> {
                            liveAddData.postValue(it.data)
                        }
                        else -> {
                            it.message?.let { it1 -> niceToast(it1) }
                        }
                    }
                },
                {
                    liveLoadingData.postValue(false)
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                }
            )
    }

    //代金券列表
    val cashCount = MutableLiveData<CashVolumeResult>()
    /**
     * On code 200 this posts the whole result, not just its list. Other codes and failures only
     * show a toast and leave cashCount unchanged.
     */
    fun cashVolumeList(type: String) {
        SnowApp.instance.mDataRepository
            .getCashSiteVolume(type)
            .subscribe(
                {
                    when (it.code) {
                        200 -> {
                            cashCount.postValue(it)
                        }
                        else -> {
                            niceToast(it.message)
                        }
                    }
                },
                {
                    niceToast(it.message)
                }
            )
    }

    val liveLoadingData = MutableLiveData<Boolean>()
}
