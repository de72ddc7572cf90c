/*
 * Issues three independent requests for the current ski session: the ski record, a start and end
 * pair, and the user's SOS state, each posting to its own LiveData. On non-200 codes, the record
 * and SOS calls show the server message. The start–end call instead posts null, so its observers
 * can treat any unusable answer the same way. Request failures in all three are only logged under
 * the "error" tag, with no toast and no posted value.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.SkiResult
import com.brivatec.snowball.net.data.SosStateResult
import com.brivatec.snowball.net.data.StartEndResult

class TrajectoryRecordViewModel : ViewModel() {
    val messageData : MutableLiveData<SkiResult.Data> = MutableLiveData<SkiResult.Data>()
    /**
     * Null means no usable start and end: a non-200 code, null data, or a record that fails the
     * check in getStartEndApi.
     */
    val liveStartEnd = MutableLiveData<StartEndResult.StartEndData?>()
    val sosStateData = MutableLiveData<SosStateResult.SosStateData?>()

    fun getSkiRecord() {

        SnowApp.instance.mDataRepository.getSkiRecordApi()
            .subscribe(
                { result: SkiResult ->
                    if(result.code==200){
                        messageData.postValue(result.data)
                    }else{
                        niceToast(result.message)
                    }
                },
                { t: Throwable ->

                    Log.e("error",niceString(R.string.net_err_network))
                }
            )


    }
    fun getStartEndApi() {

        SnowApp.instance.mDataRepository.getStartEnd()
            .subscribe(
                { result: StartEndResult ->
                    if(result.code==200){
                        // Only a record with a train id and both start and end latitudes set is usable
                        liveStartEnd.postValue(
                            if(result.data?.trainId.isNullOrEmpty()||result.data?.startLat==0.0||result.data?.endLat==0.0)
                                null else result.data
                        )
                    }else{
                        liveStartEnd.postValue(null)
                    }
                },
                { t: Throwable ->

                    Log.e("error",niceString(R.string.net_err_network))
                }
            )


    }
    fun getSosState() {

        SnowApp.instance.mDataRepository.getUserSosState()
            .subscribe(
                { result: SosStateResult ->
                    if(result.code==200){
                        // A 200 response with null data posts nothing, so observers keep the
                        // previous state.
                        result.data?.let {
                            sosStateData.postValue(it)
                        }
                    }else{
                        niceToast(result.message)
                    }
                },
                { t: Throwable ->

                    Log.e("error",niceString(R.string.net_err_network))
                }
            )


    }
}
