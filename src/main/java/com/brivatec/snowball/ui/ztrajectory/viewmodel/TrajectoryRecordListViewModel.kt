/*
 * Fetches the trajectory record list for a given time and type and exposes it in two ways.
 * getSiteRankings posts the whole response data. getRankings posts only its recordList and stores
 * the formatted time of that successful request in timeCurrent. Both set the shared liveErrorData
 * to true on any request failure, alongside a generic network-error toast. Non-200 codes show the
 * server message instead and leave the error flag unset.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.TrajectoryRecordListResult

import java.util.ArrayList

class TrajectoryRecordListViewModel : ViewModel() {
    val liveRankData = MutableLiveData<TrajectoryRecordListResult.Data>()
    val liveListData = MutableLiveData<ArrayList<TrajectoryRecordListResult.RecordData>>()
    val liveErrorData = MutableLiveData<Boolean>()
    /**
     * Starts as the current time formatted by toTimeYMDStr and changes only when getRankings
     * succeeds.
     */
    var timeCurrent = toTimeYMDStr(niceContext(),System.currentTimeMillis())
    var currentMonth=0
    var type=0

    fun getSiteRankings(time: Long,type:Int) {

        // The time is sent in its decimal string form.
        SnowApp.instance.mDataRepository.getTrajectoryRecordList(time.toString(),type)
            .subscribe(
                { result: TrajectoryRecordListResult ->
                    if(result.code==200){

                        liveRankData.postValue(result.data)
                    }else{
                        result.message?.let { niceToast(it) }
                    }
                },
                { t: Throwable ->
                    niceToast(niceString(R.string.net_err_network))
                    liveErrorData.postValue(true)
                }
            )
    }

    fun getRankings(time: Long,type:Int) {

        SnowApp.instance.mDataRepository.getTrajectoryRecordList(time.toString(),type)
            .subscribe(
                { result: TrajectoryRecordListResult ->
                    if(result.code==200){
                        // Updated only on success, so after a failed request it still names the
                        // last loaded time.
                        timeCurrent= toTimeYMDStr(niceContext(),time)
                        // May post null when the response has no data or no recordList.
                        liveListData.postValue(result.data?.recordList)
                    }else{
                        result.message?.let { niceToast(it) }
                    }
                },
                { t: Throwable ->
                    niceToast(niceString(R.string.net_err_network))
                    liveErrorData.postValue(true)
                }
            )
    }

}
