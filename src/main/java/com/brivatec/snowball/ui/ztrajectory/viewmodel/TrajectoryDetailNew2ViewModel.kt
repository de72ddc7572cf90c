/*
 * Loads one trajectory's detail once and caches it, then serves either the whole track or a single
 * numbered run from that cache. The first getDetail call fetches from the repository. It flattens
 * the nested point arrays into SnowPoint objects numbered by run, posts them and keeps them in
 * detailPoint. Later calls never fetch again. Views observe liveDetailData for the summary and
 * livePathData for the points to draw.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.TrajectoryDetailNewResult

import java.util.ArrayList

class TrajectoryDetailNew2ViewModel : ViewModel() {
    var detailData: TrajectoryDetailNewResult.Data? = null
    val liveDetailData = MutableLiveData<TrajectoryDetailNewResult.Data>()
    val livePathData = MutableLiveData<ArrayList<TrajectoryDetailNewResult.SnowPoint>>()
    val detailPoint = arrayListOf<TrajectoryDetailNewResult.SnowPoint>()
    var mCount: Int = -1
    fun getDetail(recordId: String, type: Int,count:Int) {
        if (detailData != null) {
            // A count of -2 restores the full cached detail and all points. Any other value is
            // read as a 1-based run number, so count 3 reads numList[2] and draws the points whose
            // num is 3.
            if (count==-2){
                mCount=-1
                liveDetailData.postValue(detailData!!)
                livePathData.postValue(detailPoint)
            }else {
                mCount=count
                // A new Data holding only the chosen run's values, so the summary view shows that
                // run as if it were the whole record.
                var mdata= TrajectoryDetailNewResult.Data()
                detailData?.let {
                    var data= it.numList?.get(count-1)
                    data?.let {
                        mdata.info= TrajectoryDetailNewResult.SnowTopInfo()
                        mdata.info.avgSlope=(it.slopemax).toString()
                        mdata.info.altitude=it.altitude.toDouble()
                        mdata.info.cableCarCount=count
                        mdata.info.heartRate=it.heartrate.toDouble()
                        mdata.info.recordDistance=it.recorddistance
                        mdata.info.recordId=it.recordId
                        mdata.info.siteDrop=it.sitedrop
                        mdata.info.skiddingTime=it.skiddingtime.toDouble()
                        it.spare2?.let {
                            mdata.info.spare2=it
                        }
                        mdata.info.speedMax=it.speedmax
                        mdata.info.startTime=it.starttime
                        mdata.numList.add(it)
                    }

                }
                liveDetailData.postValue(mdata)
                var listData = arrayListOf<TrajectoryDetailNewResult.SnowPoint>()
                detailPoint.forEach {
                    if (it.num==count){
                        listData.add(it)
                    }
                }
                livePathData.postValue(listData)
            }
        } else {
            // This path is reached only when nothing is cached. The count argument is not used
            // here, and mCount keeps its value.
            SnowApp.instance.mDataRepository.getTrajectoryDetailNew(type, recordId, SnowApp.instance.mDataRepository.getUser()?.accountId.toString())
                .subscribe({
                    if (it.code == 200) {
                        var isZero=false
                        // A single entry numbered 0 marks a record without separate runs; every
                        // point then gets num 0 instead of a run number.
                        if (it.data.numList.size==1 &&it.data.numList[0].num==0) isZero=true
                        var count=1
                        detailData = it.data //缓存一次详情数据
                        liveDetailData.postValue(it.data)
                        var listData= arrayListOf<TrajectoryDetailNewResult.SnowPoint>()
                        // points is nested three deep: each innermost array holds five numbers for
                        // one point, and each list of those is one run. Runs are therefore
                        // numbered 1, 2, 3 in order across all outer groups.
                        it.data?.points?.forEach {
                            it.forEach {
                                it.forEach{
                                    it.run {
                                        listData.add(
                                            TrajectoryDetailNewResult.SnowPoint(
                                                this[0].toDouble(),
                                                this[1].toDouble(),
                                                this[2].toDouble(),
                                                this[3].toDouble().toInt(),
                                            this[4].toInt(),
                                                if (isZero) 0 else count
                                        )
                                        )
                                    }
                                }
                                count++
                            }
                        }
                        var opIndex=0
                        // Each point takes state and num from the point 25 places later, which
                        // shifts the labels earlier along the track. With 30 points, index 4 takes
                        // from index 29, while indexes 5 to 29 keep their own.
                        listData.forEach {
                            var index=opIndex++
                            if (index<0)
                                throw ArithmeticException("Index overflow has happened.")
                            // take state and segment number from the point 25 positions ahead
                            if (listData.size>index+25){
                                it.state=listData[index+25].state
                                it.num=listData[index+25].num

                            }

                        }
                        livePathData.postValue(listData)
                        // The cache is filled only here, so later filtering by run works on the
                        // shifted labels.
                        detailPoint.addAll(listData)
                    } else {
                        it.message?.let { message -> niceToast(message) }
                    }
                }, {
                    it.message?.let { message -> niceToast(message) }
                })
        }
    }

}
