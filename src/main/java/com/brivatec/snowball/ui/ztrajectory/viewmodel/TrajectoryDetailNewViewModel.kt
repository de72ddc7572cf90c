/*
 * Loads one trajectory's detail and its track points from the data repository and publishes them
 * through LiveData. getDetail replaces the shared listPath with the points returned alongside the
 * detail. getPathByPage then appends further pages onto that same list, requesting each next page
 * only from inside the previous page's success callback, so pages arrive in order. Request
 * failures and non-200 codes only show a toast with the exception or server message, when there is
 * one.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.TrajectoryDetailResult
import com.brivatec.snowball.net.data.TrajectoryPathResult

class TrajectoryDetailNewViewModel : ViewModel() {
    val liveDetailData = MutableLiveData<TrajectoryDetailResult.Data>()
    var mCount=-1
    /**
     * Always receives the same listPath instance, so observers hold a list that later calls keep
     * mutating.
     */
    val livePathData : MutableLiveData<MutableList<TrajectoryDetailResult.LLPoint>> = MutableLiveData<MutableList<TrajectoryDetailResult.LLPoint>>()
    val listPath: ArrayList<TrajectoryDetailResult.LLPoint> = ArrayList()

    /**
     * count is sent with the detail request and kept in mCount.
     */
    fun getDetail(recordId: String,count: Int,type:Int) {
        mCount=count
        SnowApp.instance.mDataRepository.getTrajectoryDetail(type, recordId, SnowApp.instance.mDataRepository.user?.accountId.toString(),count)
            .subscribe(
                { result: TrajectoryDetailResult ->
                    if(result.code==200){
                        liveDetailData.postValue(result.data)
                        // Cleared before adding, so a repeated call replaces the points rather
                        // than extending them.
                        listPath.clear()

                        listPath.addAll(result.data?.list!!)
                        livePathData.postValue(listPath)

                    }else{
                        result.message?.let { niceToast(it) }
                    }
                },
                { t: Throwable ->
                    t.message?.let { niceToast(it) }
                }
            )

    }




    /**
     * Does not clear listPath, so pages are added after whatever getDetail already loaded.
     * Example: pages of 500, 500 and 120 points add 1120 points and post once, after the third
     * page.
     */
    fun getPathByPage(recordId: String, page: Int,type:Int,count: Int) {

        SnowApp.instance.mDataRepository.getTrajectoryPathByPage(type, recordId, SnowApp.instance.mDataRepository.user?.accountId!!, page, count)
            .subscribe(
                { result: TrajectoryPathResult ->
                    if(result.code==200){

                        // If data or its list is null, nothing is posted and the paging stops.
                        result.data?.list?.let {
                            listPath.addAll(it)
                            // A full page of 500 points means more pages may follow
                            if(it.size>=500){
                                getPathByPage(recordId,page+1,type,count)
                            }else{
                                livePathData.postValue(listPath)
                            }
                        }

                    }else{
                        result.message?.let { niceToast(it) }
                    }
                },
                { t: Throwable ->
                    t.message?.let { niceToast(it) }
                }
            )
    }

}
