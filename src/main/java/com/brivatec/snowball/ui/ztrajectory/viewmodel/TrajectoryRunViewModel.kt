/*
 * Handles the live trajectory screen. It uploads a finished trip, fetches the current season's
 * start and end data, and checks whether the user may call SOS. Each method calls the repository
 * on SnowApp.instance with a success callback and an error callback, and reports results through
 * LiveData using postValue. When the upload gets a non-200 answer or fails, the trip figures are
 * rounded into a local RecordData. That record has localState set and is posted on liveErrorData
 * instead of liveUpdateData.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.location.data.BroadData
import com.brivatec.snowball.net.data.SosStateResult
import com.brivatec.snowball.net.data.StartEndResult
import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.tencent.mmkv.MMKV

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class TrajectoryRunViewModel : ViewModel() {

    //记录总耗时
    var mTotalTime: Long = 0
    var broadData: BroadData? = null

    //true-行程进行中    false-行程结束
    var trajectioning = true

    /**
     * 数据加载
     */
    val liveLoadingData = MutableLiveData<Boolean>()

    /**
     * 更新状态
     */
    val liveUpdateData = MutableLiveData<Boolean>()

    /**
     * 异常处理
     */
    val liveErrorData = MutableLiveData<TrajectoryRecordListResult.RecordData>()

    /**
     * 获取当季赛季信息
     */
    val liveStartEnd = MutableLiveData<StartEndResult.StartEndData?>()

    /**
     * 判断用户是否能够呼叫SOS
     */
    val sosStateData = MutableLiveData<SosStateResult.SosStateData>()

    /**
     * 上传行程记录
     */
    fun postTrajectoryRecord(
        cableCarCount: Int,
        lengthOfTime: Double,
        suolueUrl: String,
        distance: String,
        height: String,
        speed: String,
        drop: String,
    ) {
        // Loading is switched on here and off in both callbacks, so it clears on success, on a
        // non-200 answer and on an error.
        liveLoadingData.postValue(true)
        // The request takes none of the trip arguments; they are read only to build the local
        // record when the upload does not succeed.
        SnowApp.instance.mDataRepository.postTrajectoryNewPath().subscribe({
            liveLoadingData.postValue(false)
            if (it.code == 200) {
                liveUpdateData.postValue(true)
            } else {
                it.message?.let {
                    niceToast(it)
                }
                val recordData = TrajectoryRecordListResult.RecordData()
                // The track file name comes from the multi-process MMKV store under key file_name,
                // and is an empty string when nothing is stored there.
                val mmkv = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
                recordData.filePath = mmkv.decodeString("file_name", "")
                recordData.localState = true
                recordData.accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt()
                recordData.altitude =
                    if (height.isNullOrEmpty()) 0.0 else DecimalFormat("#.0", DecimalFormatSymbols(Locale.US)).format(
                        height.toDouble()
                    ).toDouble()
                recordData.cableCarCount = cableCarCount
                // Distance is divided by 1000 and kept to two decimals, so 2500 gives 2.50, which
                // becomes 2.5.
                recordData.recordDistance =
                    DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(distance.toDouble() / 1000).toDouble()
                recordData.siteDrop =
                    DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(drop.toDouble()).toDouble()
                recordData.speedMax =
                    DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(speed.toDouble()).toDouble()
                recordData.timeLength = lengthOfTime
                recordData.createTime = System.currentTimeMillis()
                liveErrorData.postValue(recordData)
            }
        }, {
            liveLoadingData.postValue(false)
            //异常处理
            val mRecordData = TrajectoryRecordListResult.RecordData()
            val mmkv = MMKV.mmkvWithID("mulProcess", MMKV.MULTI_PROCESS_MODE)
            mRecordData.filePath = mmkv.decodeString("file_name", "")
            mRecordData.localState = true
            mRecordData.accountId = SnowApp.instance.mDataRepository.user?.accountId?.toInt()
            mRecordData.altitude =
                if (height.isNullOrEmpty()) 0.0 else DecimalFormat("#.0", DecimalFormatSymbols(Locale.US)).format(height.toDouble()).toDouble()
            mRecordData.cableCarCount = cableCarCount
            // On this error path distance, drop and speed keep one decimal rather than two, so
            // 2560 gives 2.6 here but 2.56 after a non-200 answer.
            mRecordData.recordDistance =
                DecimalFormat("#.0", DecimalFormatSymbols(Locale.US)).format(distance.toDouble() / 1000).toDouble()
            mRecordData.siteDrop = DecimalFormat("#.0", DecimalFormatSymbols(Locale.US)).format(drop.toDouble()).toDouble()
            mRecordData.speedMax = DecimalFormat("#.0", DecimalFormatSymbols(Locale.US)).format(speed.toDouble()).toDouble()
            mRecordData.timeLength = lengthOfTime
            mRecordData.createTime = System.currentTimeMillis()
            liveErrorData.postValue(mRecordData)
            it.message?.let {
                niceToast(it)
            }
        })
    }

    /**
     * 获取当季赛季信息
     */
    fun getStartEndApi() {
        // A non-200 code posts null, so observers learn there is no season data; a thrown error
        // only shows a toast and leaves liveStartEnd as it was.
        SnowApp.instance.mDataRepository.getStartEnd().subscribe({
            if (it.code != 200) {
                liveStartEnd.postValue(null)
            } else {
                liveStartEnd.postValue(it.data)
            }
        }, {
            it.message?.let { msg ->
                niceToast(msg)
            }
        })
    }

    fun getSosState() {
        SnowApp.instance.mDataRepository.getUserSosState().subscribe({
            if (it.code == 200) {
                // sosStateData changes only when a 200 answer carries data; otherwise it keeps its
                // previous value.
                if (it.data != null) {
                    sosStateData.postValue(it.data)
                }

            } else {
                niceToast(it.message)
            }
        }, {
            // Any thrown error shows the generic network-error string instead of the exception
            // message.
            niceToast(niceString(R.string.net_err_network))
        })
    }
}
