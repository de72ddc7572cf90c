/*
 * Holds the group-setup screen's state and loads its options. groupSetApi fetches the settings for
 * a site, and getDateList fetches the bookable dates, each posting to its own LiveData. The
 * list/select field pairs and the deadline strings are only stored here for the screen to fill and
 * read; no method in this class reads them. A failed call shows the server message or a network
 * error toast.
 */
package com.brivatec.snowball.ui.zgroup.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.GroupSetResult
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.net.data.TicketDateResult
import java.util.Calendar

class GroupSetViewModel :ViewModel(){
    /**
     * A val list, so the screen changes its contents and never replaces the list itself.
     */
    val selectDate = arrayListOf<Calendar>()
    /**
     * Defaults to 1 and is never changed by this class.
     */
    var groupType = 1

    var selectPoeple:ArrayList<PeopleListResult.PeopleData> = arrayListOf()

    var listTimeLong:ArrayList<GroupSetResult.SetStringData> = arrayListOf()
    var selectLong:GroupSetResult.SetStringData ?= null
    var listEquip:ArrayList<GroupSetResult.SetStringData> = arrayListOf<GroupSetResult.SetStringData>()
    var selectEquip:GroupSetResult.SetStringData ?= null
    var listNums:List<GroupSetResult.SetDoubleData> = emptyList()
    var selectNum:GroupSetResult.SetDoubleData ?= null
    var deadTime = ""
    var deadMin = ""
    val liveGroupData = MutableLiveData<GroupSetResult.Data>()
    val liveDateData = MutableLiveData<ArrayList<TicketDateResult.TicketDataItem> > ()
    /**
     * Every argument except siteId defaults to an empty string, so the first load can pass only
     * the site and later calls can narrow by time, nature, duration or group size.
     */
    fun groupSetApi(siteId:String,playTime:String? = "",nature:String? = "",duration:String? = "",groupNum:String? = ""){
        SnowApp.instance.mDataRepository.groupSet(siteId,playTime,nature,duration,groupNum).subscribe(
            { if (it.code == 200)
                    liveGroupData.postValue(it.data)
                else
                    it.message?.let { msg -> niceToast(msg) }
            },
            { niceContext().niceToast(niceContext().getString(R.string.error_network)) }
        )
    }

    fun getDateList(siteId:String,nature: String) {
        SnowApp.instance.mDataRepository.getDateList(siteId, nature).subscribe(
            {
                if (it.code == 200) {
                    // Only the inner list of the response data is posted, not the whole data
                    // object.
                    liveDateData.postValue(it.data.list)
                } else {
                    niceToast(it.message)
                }
            },
            {
                niceContext().niceToast(niceContext().getString(R.string.error_network))
            }
        )
    }
}
