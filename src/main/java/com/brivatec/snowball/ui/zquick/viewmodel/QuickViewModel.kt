/*
 * Holds the choices made on a booking screen (dates, duration, equipment, insurance, coupon) and
 * runs the repository calls that price and place the order. Each API method subscribes to a
 * repository observable. A response counts as success only when its code is exactly 200; on
 * success the data is posted to a LiveData, and otherwise a toast shows the server message or a
 * fixed error string. Fields such as selectDate, selectEquip, selectLong and cashVolume must be
 * set before groupSetApi or refreshCash run, because those methods read them. The two order
 * methods wrap their request in a "loading_show" event on LiveEventBus.
 */
package com.brivatec.snowball.ui.zquick.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AddPeopleData
import com.brivatec.snowball.net.data.CashResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.net.data.TicketDateResult
import java.util.Calendar

class QuickViewModel : ViewModel() {

    var selectSnow: SnowData? = null

    /**
     * Joined into a comma-separated date list by groupSetApi; when it is empty, groupSetApi does
     * nothing, and refreshCash stays silent on code 10009.
     */
    val selectDate = ArrayList<Calendar>()
    /**
     * Read only by refreshCash, where a null value silences the toast for code 10009.
     */
    var selectLong: GroupSetResult.SetStringData? = null
    /**
     * Its code is the equipment argument of groupSetApi; while it is null, groupSetApi returns
     * without a request.
     */
    var selectEquip: GroupSetResult.SetStringData? = null
    var safeSelect = false
    var selectSafe: SafeListResult.SafeData? = null
    var cashData: CashResult.CashData? = null

    var showBottom = false

    //订金数量
    var cashNums = 0

    /**
     * Overwritten by every successful getTicketDate and left unchanged when that call fails.
     */
    var ticketId : String? = null
    /**
     * Filled by getTicketDate, while liveDateData below is filled by getDateList; the two lists
     * come from different endpoints.
     */
    val ticketDate  : MutableLiveData<ArrayList<TicketDateResult.TicketDataItem>> = MutableLiveData()


    var listTimeLong : ArrayList<GroupSetResult.SetStringData> = arrayListOf()
    var listEquip : ArrayList<GroupSetResult.SetStringData> = arrayListOf()


    var addPeoples : ArrayList<AddPeopleData> = arrayListOf()


    /**
     * groupQuick and groupCreateApi take their own payType parameter, so this default is not sent
     * by those methods.
     */
    var payType : String = "weixin"

    //掌滑集合页面viemodel
    val liveGroupData: MutableLiveData<GroupSetResult.Data> = MutableLiveData()

    val liveDateData: MutableLiveData<ArrayList<TicketDateResult.TicketDataItem>> = MutableLiveData()

    /**
     * Receives the result of groupQuick; liveCreateData below receives the result of
     * groupCreateApi.
     */
    val liveQuickData: MutableLiveData<GroupJoinResult.Data> = MutableLiveData()

    val liveCreateData: MutableLiveData<GroupJoinResult.Data> = MutableLiveData()


    var safeList: ArrayList<SafeListResult.SafeData> = arrayListOf()

    val liveSafeData: MutableLiveData<List<SafeListResult.SafeData>> = MutableLiveData()

    //掌滑抵用券viewmodel
    val ticketList: ArrayList<CashResult.CashData> = arrayListOf()
    val liveCashData: MutableLiveData<List<CashResult.CashData>> = MutableLiveData()

    /**
     * Posted true when refreshCash succeeds and false on any non-200 code or failed request, so
     * observers can enable or disable submission.
     */
    val liveRefreshSubmit: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

//优惠券
    var cashVolume : CashVolumeResult.CashVolumeBean.CashVolume? = null
    //优惠券
    val cashCount : MutableLiveData<CashVolumeResult> = MutableLiveData<CashVolumeResult>()

    /**
     * Sends the chosen dates and equipment code for a site and posts the returned group data to
     * liveGroupData.
     */
    fun groupSetApi(siteId: String) {
        // Both guards return silently with no toast, so the caller must fill the selections first.
        if (selectDate.size == 0) return
        if (selectEquip == null) return
        val sb: StringBuilder = StringBuilder()
        selectDate.forEachIndexed { index, it ->
            val date = it.get(Calendar.YEAR).toString() + "-" + (it.get(Calendar.MONTH) + 1) + "-" + it.get(Calendar.DAY_OF_MONTH)
            sb.append(date)
            // The comma is skipped after the last entry, so two dates give "a,b" with no trailing
            // separator.
            if (index != selectDate.size - 1) {
                sb.append(",")
            }
        }

        SnowApp.instance.mDataRepository.groupSet(siteId, sb.toString(), selectEquip?.code.toString())
                .subscribe({
                    // A missing code is handled like any non-200 code; the toast appears only if
                    // the server sent a message.
                    if (it.code == null || it.code != 200) {
                        it.message?.let { niceToast(it) }
                    } else {
                        liveGroupData.postValue(it.data)
                    }
                }, {
                    it.message?.let { niceToast(it) }
                })

    }

    //掌滑集合页面获取日期列表
    fun getDateList(siteId : String, nature : String) {
        SnowApp.instance.mDataRepository.getDateList(siteId,nature)
            .subscribe({
                if (it.code == null || it.code != 200) {
                    // Shows a fixed resource string here, not the server message, unlike
                    // groupSetApi.
                    niceToast(niceString(R.string.error_message))
                } else {
                    liveDateData.postValue(it.data.list)
                }
            }, {
                niceToast(niceString(R.string.error_network))
            })


    }

    //动态日历->下单
    fun groupQuick(type : String,
                   name : String,
                   payType : String,
                   playTime : String,
                   siteId: String,
                   nature: String,
                   duration : String,
                   insuranceId : String,
                   friendUid : String,
                   friendPhone : String,
                   friendIDCard : String,
                   friendName : String,
                   endTime: String,
                   couponId : String,
                   siteTicketId: String? = null,
                   ticketType: String? = null
    ) {
        // The indicator is hidden in both the success and the error callbacks, so it closes
        // whatever the outcome.
        LiveEventBus.get().with("loading_show").postValue(true)

        SnowApp.instance.mDataRepository.orderQuick(type,name,payType,playTime,siteId,nature,duration,insuranceId,friendUid,friendPhone,friendIDCard,friendName,endTime,couponId,siteTicketId,ticketType)
            .subscribe({
                LiveEventBus.get().with("loading_show").postValue(false)
                if (it.code == null || it.code != 200) {
                    it.message?.let { niceToast(it) }
                } else {
                    liveQuickData.postValue(it.data)
                }
            },{
                LiveEventBus.get().with("loading_show").postValue(false)
                it.message?.let { niceToast(it) }
            })

    }


    //买单下单
    fun groupCreateApi(name: String, orderId: String, playTime: String, insuranceId: String, payType: String, nature: String, durationType: String) {
        LiveEventBus.get().with("loading_show").postValue(true)
        SnowApp.instance.mDataRepository.orderBuy(name, orderId, playTime, insuranceId, payType, nature, durationType)
                .subscribe({
                    LiveEventBus.get().with("loading_show").postValue(false)
                    if (it.code == null || it.code != 200) {
                        it.message?.let { it1 -> niceToast(it1) }
                    } else {
                        // A 200 response with null data shows the message and does not notify
                        // liveCreateData.
                        if(it.data != null) liveCreateData.postValue(it.data)
                        else it.message?.let { it1 -> niceToast(it1) }
                    }
                }, {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    it.message?.let { it1 -> niceToast(it1) }
                })
    }

    fun safeListApi() {
        SnowApp.instance.mDataRepository.safeList()
            .subscribe({
                if (it.code == null || it.code != 200) {
                    it.message?.let { niceToast(it) }
                } else {
                    liveSafeData.postValue(it.data)
                }
            }, {
                niceToast(niceString(R.string.net_err_network))
            })
    }

    /**
     * 动态日历消耗订金
     */
    fun refreshCash(friendUid : String,
                    groupPayType : String,
                    insuraceId : String,
                    siteId: String,
                    nature : String,
                    duration : String,
                    friendPhone : String,
                    orderType : String,
                    playTime : String,
                    groupNum : String,
                    siteTicketID: String? = null) {

        // Sends "0" as the coupon id when no coupon is chosen; otherwise it sends the chosen
        // coupon's couponId as text.
        SnowApp.instance.mDataRepository.refreshCash(friendUid,groupPayType,insuraceId,siteId,nature,duration,friendPhone,orderType,playTime,groupNum, if (cashVolume == null) "0" else cashVolume?.couponId.toString(),siteTicketID)
            .subscribe({
                if (it.code == null || it.code != 200) {
                    liveRefreshSubmit.postValue(false)
                    // Code 10009 shows its message only when dates, duration and equipment are all
                    // chosen; with an incomplete selection it fails silently, apart from the false
                    // on liveRefreshSubmit.
                    if (it.code != null && it.code == 10009 ){
                        if (selectDate.size > 0 && selectLong != null && selectEquip != null) {
                            it.message?.let { niceToast(it) }
                        }
                    } else {
                        it.message?.let { niceToast(it) }
                    }
                } else {
                    liveRefreshSubmit.postValue(true)
                    // The deposit list is posted only on success, so observers keep the previous
                    // list after a failure.
                    liveCashData.postValue(it.data)
                }
            }, {
                liveRefreshSubmit.postValue(false)
                niceToast(niceString(R.string.net_err_network))

            })
    }

    //动态日历使用某个站点的抵用券
    fun cashVolumeList(type: String) {
        SnowApp.instance.mDataRepository.getCashSiteVolume(type)
                .subscribe({
                    if (it.code == null || it.code != 200) {
                        niceToast(it.message)
                    } else {
                        // Posts the whole response, not just its data, so observers read the
                        // coupon fields from the result wrapper.
                        cashCount.postValue(it)
                    }
                }, {
                    niceToast(niceString(R.string.net_err_network))
                })
    }

    fun getTicketDate(siteId : String, durationType : String,ticketType : String,spare1 : String) {
        SnowApp.instance.mDataRepository.ticketDate(siteId,durationType,ticketType,spare1)
            .subscribe({
                if (it.code == null || it.code != 200) {
                    niceToast(it.message)
                } else {
                    // ticketId is set before the list is posted, so an observer of ticketDate can
                    // read the matching id.
                    ticketId = it.data.siteTicketId
                    ticketDate.postValue(it.data.list)
                }
            }, {
                niceToast(niceString(R.string.error_network))
            })
    }




}
