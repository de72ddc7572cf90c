/*
 * Loads one trajectory for display. getDetail posts the record's details, clears listPath and
 * starts paging at page 0. Each page is appended, and full pages trigger the next request.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.TrajectoryDetailResult

class TrajectorySunMapViewModel : ViewModel() {

    val liveDetailData = MutableLiveData<TrajectoryDetailResult.Data?>()
    val livePathData = MutableLiveData<List<TrajectoryDetailResult.LLPoint?>>()
    /**
     * Gathers points across page requests and is posted itself rather than as a copy, so clearing
     * it in getDetail also empties what observers hold.
     */
    val listPath = ArrayList<TrajectoryDetailResult.LLPoint?>()

    fun getDetail(recordId: String, type: Int) {
        SnowApp.instance.mDataRepository.getTrajectoryDetail(
            type,
            recordId,
            SnowApp.instance.mDataRepository.user?.accountId.toString(),
        ).subscribe({
            if (it.code != 200) {
                it.message?.let { msg -> niceToast(msg) }
            } else {
                liveDetailData.postValue(it.data)
                listPath.clear()
                getPathByPage(recordId, 0, type)
            }
        }, {
            it.message?.let { msg -> niceToast(msg) }
        })
    }

    fun getPathByPage(recordId: String, page: Int, type: Int) {
        // Needs a user with an accountId, because the !! throws otherwise.
        SnowApp.instance.mDataRepository.getTrajectoryPathByPage(
            type,
            recordId,
            SnowApp.instance.mDataRepository.user?.accountId!!,
            page
        ).subscribe({
            if (it.code != 200) {
                it.message?.let { msg -> niceToast(msg) }
            } else {
                it.data?.list?.let { list ->
                    listPath.addAll(list)
                    // a full page of 500 points means more pages may follow
                    if (list.size >= 500) {
                        getPathByPage(recordId, page + 1, type)
                    } else {
                        // With 1200 points, the pages hold 500, 500 and 200, and then all 1200 are
                        // posted. A null data or list posts nothing.
                        livePathData.postValue(listPath)
                    }
                }

            }
        }, {
            it.message?.let { msg -> niceToast(msg) }
        })
    }

}
