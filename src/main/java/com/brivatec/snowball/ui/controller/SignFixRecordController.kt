/*
 * Fetches sign record pages from the shared data repository and passes them to callListener.
 * refreshData always starts again at page 0 and flags results with true. loadMoreData requests
 * page + 1 and flags results with false. For either call, a code of 200 with no data calls onEmpty
 * and a code of 200 with data calls onSuccess. Other codes or a thrown error call onError.
 */
package com.brivatec.snowball.ui.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.SignRecordResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class SignFixRecordController : ListDataController<SignRecordResult.Data>() {

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.getInstance().mDataRepository.getSignRecordList(page)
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
        SnowApp.getInstance().mDataRepository.getSignRecordList(page)
            .subscribe({
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, it.data)
                    }
                } else {
                    // Decrement page so that a retried load-more requests the same page again,
                    // whatever page currently holds.
                    page -= 1
                    callListener?.onError(false, it.message)
                }
            }, {
                // Use the same rollback when the request fails, with the network error string as
                // the message.
                page -= 1
                callListener?.onError(false, niceString(R.string.net_err_network))
            })
    }
}
