/*
 * Backs the group-order screen: the screen keeps its choices here (payment type, chosen people,
 * coupon, insurance), and each API method calls SnowApp's data repository, subscribes to the
 * result and turns it into LiveData posts or toasts. No method here reads the selection fields
 * except refreshCash, which reads cashVolume to build its coupon argument. So the screen must set
 * cashVolume before it asks for a price refresh. Results are posted with postValue, so the success
 * and error callbacks may run off the main thread; observers still get each value on the main
 * thread.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.CashResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.OrderBundle
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.SafeListResult

class GroupOrderViewModel :ViewModel(){
    /**
     * Only ever set by the screen; every method in this class receives its order data as arguments
     * instead.
     */
    var groupBundle:OrderBundle?= null
    var showBottom:Boolean = false
    var payType:String = "weixin"
    var selectPoeple:ArrayList<PeopleListResult.PeopleData> = arrayListOf<PeopleListResult.PeopleData>()
    /**
     * Gets the created group's data. It can also get null when a group-type "1" create succeeds
     * with no data.
     */
    val liveCreateData = MutableLiveData<GroupJoinResult.Data>()
    /**
     * Set true only when a create succeeds with null data and groupType is not "1".
     */
    val liveSingleData = MutableLiveData<Boolean>()
    var cashData:CashResult.CashData?= null
    val ticketList = ArrayList<CashResult.CashData>()
    var cashVolume: CashVolumeResult.CashVolumeBean.CashVolume?= null
    var cashNums:Int = 0  //优惠券选中状态
    val liveCashData  = MutableLiveData<List<CashResult.CashData>>()
    val liveRefreshSubmit = MutableLiveData<Boolean>()
    var safeList:ArrayList<SafeListResult.SafeData> = arrayListOf()
    var selectSafe:SafeListResult.SafeData?= null  //保险选中状态（定义）
    var safeSelect = false
    val liveSafeData = MutableLiveData<List<SafeListResult.SafeData>>() //保险列表数据
    val cashCount = MutableLiveData<CashVolumeResult>()  //场地优惠券
    /**
     * 创建拼单
     */
    fun groupCreateApi(name:String,siteId:String,siteName:String,playTime:String,
                       groupName:String,groupNum:String,groupLable:String,groupType:String,payType:String,
                       nature:String,duration:String,longitude:String,latitude:String,destination:String,
                       marshalpoint:String,friendUid:String,insuranceId:String,endTime:String,couponId:String,type:String){
        // The loading indicator goes on through the event bus. Both the success callback and the
        // error callback hide it again, so it is never left showing.
        LiveEventBus.get().with("loading_show").postValue(true)
        // The payType parameter shadows the payType property, so the argument is sent and the
        // field is not read.
        SnowApp.instance.mDataRepository.groupCreate(name,siteId,siteName,playTime,groupName,groupNum,groupLable,groupType,payType,
            nature,duration,longitude,latitude,destination,marshalpoint,friendUid,insuranceId,endTime,couponId,null)
            .subscribe(
                {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    when(it.code){
                        200-> {
                            if (it.data == null) {
                                // The case is picked by groupType: "1" with null data posts null
                                // to liveCreateData, so its observers must handle null; any other
                                // type reports plain success on liveSingleData.
                                if (groupType == "1")
                                    liveCreateData.postValue(it.data)
                                else
                                    liveSingleData.postValue(true)
                            } else {
                                liveCreateData.postValue(it.data)
                            }
                        }
                        else-> niceContext().niceToast(niceContext().getString(R.string.error_message))
                    }
                },
                { LiveEventBus.get().with("loading_show").postValue(false)
                    niceContext().niceToast(niceContext().getString(R.string.error_network)) }
            )
    }
    fun refreshCash(friendUid:String,groupPayType:String,insuraceId:String,siteId:String,nature:String,
                    duration:String,friendPhone:String,orderType:String,playTime:String,groupNum:String,siteTicketID:String? = null){
        // The coupon argument comes from cashVolume; any other result sets liveRefreshSubmit, so
        // the screen can tell whether the refresh succeeded.
        SnowApp.instance.mDataRepository.refreshCash(friendUid,
            groupPayType,insuraceId,siteId,nature,duration,friendPhone,orderType,playTime,groupNum,
            //未选优惠券时传"0"
            if (cashVolume == null) "0" else cashVolume?.couponId.toString(),siteTicketID)
            .subscribe(
                {
                    when(it.code){
                        200-> {
                            liveRefreshSubmit.postValue(true)
                            liveCashData.postValue(it.data)}
                        // Code 10009 and every other non-200 code both post false and toast the
                        // server message; if the message is null, nothing is shown.
                        10009 -> {
                            liveRefreshSubmit.postValue(false)
                            it.message?.let {  msg -> niceToast(msg)  }
                        }
                        else -> {
                            liveRefreshSubmit.postValue(false)
                            it.message?.let {  msg -> niceToast(msg)  }
                        }
                    }
                },
                { liveRefreshSubmit.postValue(false)
                    it.message?.let { niceToast(it) } }
            )
    }

    /**
     * Unlike groupCreateApi, this shows no loading indicator, and a failed call only toasts a
     * generic message.
     */
    fun safeListApi(){
        SnowApp.instance.mDataRepository.safeList()
            .subscribe(
                {
                    when(it.code){
                        200 -> liveSafeData.postValue(it.data)
                        else ->{niceContext().niceToast(niceContext().getString(R.string.error_message))}
                    }
                },
                {
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                }
            )
    }

    fun cashVolumeList(type:String){
        SnowApp.instance.mDataRepository.getCashSiteVolume(type).subscribe(
            { when(it.code) {
                // The whole CashVolumeResult is posted, not just its data, so observers read the
                // code and payload themselves.
                200 -> { cashCount.postValue(it) }
                else -> { niceContext().niceToast(niceContext().getString(R.string.error_message)) } }
            },
            { niceContext().niceToast(niceContext().getString(R.string.error_network)) }
        )
    }

}
