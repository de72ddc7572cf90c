/*
 * Loads pages of the trajectory record list and reports to callListener, with true for a refresh
 * starting at page 0 and false for each next page. Code 200 with records is success, and code 200
 * with none is empty. Any other code, or a stream error, is an error.
 */
package com.brivatec.snowball.ui.fragment.list.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import io.reactivex.functions.Consumer

class TrajectoryRecordController : ListDataController<TrajectoryRecordListResult.RecordData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        // Reset so a refresh always returns to the first page, regardless of earlier loads.
        page = 0
        SnowApp.instance.mDataRepository
            .getTrajectoryRecordListApi(page)
            .subscribe(Consumer {
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        callListener?.onSuccess(true, it.data)
                    }
                } else {
                    callListener?.onError(true, it.message)
                }
            }, Consumer {
                // A stream error has no server message, so the network-error string resource is
                // reported.
                callListener?.onError(true, this.niceString(R.string.net_err_network))
            })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        page++
        SnowApp.instance.mDataRepository
            .getTrajectoryRecordListApi(page)
            .subscribe(Consumer {
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, it.data)
                    }
                } else {
                    // Lowering the page on a rejected reply means a failed page 2 leaves the
                    // counter at 1, so the next load asks for page 2 again.
                    page--
                    callListener?.onError(false, it.message)
                }
            }, Consumer {
                page--
                callListener?.onError(false, this.niceString(R.string.net_err_network))
            })
    }

}
