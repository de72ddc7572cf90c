/*
 * Pages through the user's own cut entries from the shared data repository using the same flow as
 * the other list controllers. refreshData resets page to 0, and loadMoreData advances it, with
 * true or false passed to callListener to tell the two apart. A code of 200 calls onEmpty or
 * onSuccess depending on whether data is empty. Any other code, or a failed request, calls
 * onError.
 */
package com.brivatec.snowball.ui.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.CutMyData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class CutMyContrller : ListDataController<CutMyData>() {

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.getInstance().mDataRepository.cutMy(page)
            .subscribe({
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        callListener?.onSuccess(true, it.data)
                    }
                } else {
                    callListener?.onError(true, it.message)
                }
            }, {
                callListener?.onError(true, niceString(R.string.net_err_network))
            })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        page += 1
        // Keep the page this call requested, so the rollback below changes page only if nothing
        // else has moved it since. For example, load-more sets page to 3, then a refresh sets it
        // to 0, then page 3 fails. Page stays at 0 and does not drop to 2.
        val requested = page
        SnowApp.getInstance().mDataRepository.cutMy(page)
            .subscribe({
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, it.data)
                    }
                } else {
                    if (page == requested) page = requested - 1
                    callListener?.onError(false, it.message)
                }
            }, {
                // Apply the same guarded rollback when the request itself fails.
                if (page == requested) page = requested - 1
                callListener?.onError(false, niceString(R.string.net_err_network))
            })
    }
}
