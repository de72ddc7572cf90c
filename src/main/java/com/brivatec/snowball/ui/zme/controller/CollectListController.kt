/*
 * Loads the user's collected snowball list page by page and reports each result to the inherited
 * callListener, passing true for a refresh and false for a load-more. Both methods share the
 * inherited page counter: refresh resets it, and load-more advances it and rolls it back on
 * failure.
 */
package com.brivatec.snowball.ui.zme.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class CollectListController : ListDataController<SnowData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        // Refresh always restarts at page 0, and an empty first page is reported as onEmpty(true)
        // rather than as an empty success.
        page = 0
        SnowApp.instance.mDataRepository.getSnowCollectList(page)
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
            },{
                callListener?.onError(true, this.niceString(R.string.net_err_network))
            })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // The counter is advanced before the request so that it fetches the next page, for example
        // page 2 after pages 0 and 1. Both failure paths decrement it, so a retry asks for the
        // same page again.
        page += 1
        SnowApp.instance.mDataRepository.getSnowCollectList(page)
            .subscribe({
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false,it.data)
                    }
                } else {
                    page--
                    callListener?.onError(false,it.message)
                }
            },{
                page--
                callListener?.onError(false,this.niceString(R.string.net_err_network))
            })

    }
}
