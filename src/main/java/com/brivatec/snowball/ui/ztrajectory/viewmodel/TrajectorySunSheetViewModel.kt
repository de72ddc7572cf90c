/*
 * Loads one trajectory for the sheet view. It passes count to both requests. getDetail posts
 * details, clears listPath and pages from 0, and full pages of 500 trigger the next page.
 */
package com.brivatec.snowball.ui.ztrajectory.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.TrajectoryDetailResult

class TrajectorySunSheetViewModel : ViewModel() {

    val liveDetailData = MutableLiveData<TrajectoryDetailResult.Data?>()
    val livePathData = MutableLiveData<List<TrajectoryDetailResult.LLPoint?>>()
    /**
     * Holds points across pages; observers receive this same list, so a later getDetail clears it
     * under them.
     */
    val listPath = ArrayList<TrajectoryDetailResult.LLPoint?>()

    fun getDetail(recordId: String, count: Int, type: Int) {
        SnowApp.instance.mDataRepository.getTrajectoryDetail(type, recordId,
            SnowApp.instance.mDataRepository.user?.accountId.toString(), count).subscribe({
            if (it.code != 200) {
                it.message?.let { msg -> niceToast(msg) }
            } else {
                liveDetailData.postValue(it.data)
                listPath.clear()
                getPathByPage(recordId, 0, type, count)
            }
        }, {
            it.message?.let { msg -> niceToast(msg) }
        })
    }

    fun getPathByPage(recordId: String, page: Int, type: Int, count: Int) {
        // Needs a user with an accountId, because the !! throws otherwise.
        SnowApp.instance.mDataRepository.getTrajectoryPathByPage(type, recordId,
            SnowApp.instance.mDataRepository.user?.accountId!!, page,
            count
        ).subscribe({
            if (it.code != 200) {
                it.message?.let { msg -> niceToast(msg) }
            } else {
                it.data?.list?.let { list ->
                    listPath.addAll(list)
                    // a full page of 500 points means more pages may follow
                    if (list.size >= 500) {
                        getPathByPage(recordId, page + 1, type, count)
                    } else {
                        // With exactly 1000 points, a third request returns fewer than 500, and
                        // that triggers the post of all 1000.
                        livePathData.postValue(listPath)
                    }
                }

            }
        }, {
            it.message?.let { msg -> niceToast(msg) }
        })
    }
}
