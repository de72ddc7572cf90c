/*
 * Loads the cut list one page at a time from the shared data repository and reports each result
 * through callListener. refreshData resets page to 0 and passes true, while loadMoreData moves to
 * the next page and passes false. A code of 200 with an empty list calls onEmpty, and a non-empty
 * list calls onSuccess. Any other code calls onError with the server message, and a failed request
 * calls onError with the network error string.
 */
package com.brivatec.snowball.ui.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.CutListData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class CutListController : ListDataController<CutListData>() {

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.getInstance().mDataRepository.cutList(page)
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
        SnowApp.getInstance().mDataRepository.cutList(page)
            .subscribe({
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, it.data)
                    }
                } else {
                    // Step page back so that the next load-more asks for the page that failed. For
                    // example, if page went from 2 to 3 and the request failed, page returns to 2.
                    page -= 1
                    callListener?.onError(false, it.message)
                }
            }, {
                page -= 1
                callListener?.onError(false, niceString(R.string.net_err_network))
            })
    }
}
