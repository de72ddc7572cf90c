/*
 * Holds the form state for creating a group, such as start and end points, deadline, picked dates
 * and invited friends, and sends the create request. The loading indicator runs through the
 * app-wide event bus key "loading_show" rather than a field here, so whatever observes that key
 * shows and hides it. The screen learns the outcome through liveCreateData.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.amap.api.services.core.PoiItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PeopleListResult

import java.util.Calendar

class OtherSetViewModel : ViewModel() {
    //起点地址
    var startPoint: PoiItem? = null

    //终点地址
    var endPoint: PoiItem? = null

    //截止日期
    var deadTime = ""

    //截止日期分钟
    var deadMin = ""

    //多选日期
    val selectDate = arrayListOf<Calendar>()

    //邀请好友
    var selectPoeple = arrayListOf<PeopleListResult.PeopleData>()

    //发布成功通知
    val liveCreateData = MutableLiveData<Boolean>()
    fun groupCreateApi(
        siteId: String,
        siteName: String,
        playTime: String,
        groupName: String,
        groupNum: String,
        groupLable: String,
        groupType: String,
        payType: String,
        nature: String,
        duration: String,
        longitude: String,
        latitude: String,
        destination: String,
        marshalpoint: String,
        friendUid: String,
        endTime: String,
        lableName: String? = ""
    ) {
        LiveEventBus.get().with("loading_show").postValue(true)
        // Several arguments are fixed: the first is an empty string and two later ones are "0".
        // All the others come straight from the caller, in the order shown.
        SnowApp.instance.mDataRepository.groupCreate(
            "", siteId, siteName, playTime, groupName, groupNum, groupLable,
            groupType, payType, nature, duration, longitude, latitude, destination,
            marshalpoint, friendUid, "0", endTime, "0", lableName
        )
            .subscribe(
                {
                    LiveEventBus.get().with("loading_show").postValue(false)
                    // Code 200 toasts success and posts true. Any other code shows the generic
                    // error and posts false, so observers can tell success from a rejected
                    // request.
                    when (it.code) {
                        200 -> {
                            niceToast("发布成功")
                            liveCreateData.postValue(true)
                        }
                        else -> {
                            niceContext().niceToast(niceContext().getString(R.string.error_message))
                            liveCreateData.postValue(false)
                        }
                    }
                },
                {
                    // A network failure hides the loading indicator and shows a toast but posts
                    // nothing to liveCreateData, so observers get no value in this case.
                    LiveEventBus.get().with("loading_show").postValue(false)
                    niceContext().niceToast(niceContext().getString(R.string.error_network))
                }
            )
    }
}
