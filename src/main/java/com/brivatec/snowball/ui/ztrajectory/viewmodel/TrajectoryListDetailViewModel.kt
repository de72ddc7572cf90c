/*
 * Loads a trajectory's detail and then its full point list page by page, publishing both through
 * LiveData. getDetail posts the detail and, only when that request succeeds, starts getPathByPage
 * at page 0. Each page's success callback requests the next page, so pages are fetched one at a
 * time, in order, and appended to the shared listPath. The point list is posted once, after the
 * first page shorter than 500 points. Errors and non-200 codes only show a toast.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.TrajectoryDetailResult
import com.brivatec.snowball.net.data.TrajectoryPathResult

/**
 * listPath is cleared when page 0 arrives, so every getDetail call starts its points from an empty
 * list.
 */
class TrajectoryListDetailViewModel : ViewModel() {
    val liveDetailData = MutableLiveData<TrajectoryDetailResult.Data>()
    /**
     * Receives the listPath instance itself, which later loads clear and refill.
     */
    val livePathData : MutableLiveData<MutableList<TrajectoryDetailResult.LLPoint>> = MutableLiveData<MutableList<TrajectoryDetailResult.LLPoint>>()

    val listPath: ArrayList<TrajectoryDetailResult.LLPoint> = ArrayList()
    fun getDetail(recordId: String,type:Int) {

        SnowApp.instance.mDataRepository.getTrajectoryDetail(type, recordId, SnowApp.instance.mDataRepository.user?.accountId.toString())
            .subscribe(
                { result: TrajectoryDetailResult ->
                    if(result.code==200){
                        liveDetailData.postValue(result.data)
                        // Path loading waits for the detail to succeed, so a failed detail request
                        // leaves the path unrequested.
                        getPathByPage(recordId,0,type)
                    }else{
                        result.message?.let { niceToast(it) }
                    }
                },
                { t: Throwable ->
                    t.message?.let { niceToast(it) }
                }
            )

    }
    fun getPathByPage(recordId: String,page: Int,type:Int){

        SnowApp.instance.mDataRepository.getTrajectoryPathByPage(type, recordId, SnowApp.instance.mDataRepository.user?.accountId!!, page)
            .subscribe(
                { result: TrajectoryPathResult ->
                    if(result.code==200){

                        // A null data or list ends the chain without posting, leaving observers
                        // with their previous points.
                        result.data?.list?.let {
                            if(page==0) listPath.clear()
                            listPath.addAll(it)
                            // A full page of 500 points means more pages may follow
                            if(it.size>=500){
                                // Example: pages of 500 and 500 points followed by an empty page
                                // post 1000 points, since 0 is below 500.
                                getPathByPage(recordId,page+1,type)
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
