/*
 * Loads the friend list page by page from the app's data repository and reports each result to
 * callListener rather than to the callback passed in. refreshData must run first so that page
 * starts at 0; each loadMoreData then asks for the next page. The true or false flag on every
 * callback tells the receiver whether the result came from a refresh or from a load-more.
 */
package com.brivatec.snowball.ui.fragment.controller

import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class HomeFriendListController : ListDataController<PeopleData>() {

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.instance.mDataRepository
            .friendAll(page, 1)
            .subscribe({ result ->
                if (result.code == 200) {
                    // A 200 reply that has no data or no list calls no listener at all.
                    result.data?.list?.let { list ->
                        if (list.isEmpty()) {
                            callListener?.onEmpty(true)
                        } else {
                            callListener?.onSuccess(true, list)
                        }
                    }
                } else {
                    callListener?.onError(true, result.message)
                }
            }, { throwable ->
                callListener?.onError(true, throwable.message.toString())
            })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // The page is advanced before the request. A non-200 reply or an error rolls it back
        // below, so the next call asks for the same page again. An empty page keeps the advanced
        // number.
        page++
        SnowApp.instance.mDataRepository
            .friendAll(page, 1)
            .subscribe({ result ->
                if (result.code == 200) {
                    result.data?.list?.let { list ->
                        if (list.isEmpty()) {
                            callListener?.onEmpty(false)
                        } else {
                            callListener?.onSuccess(false, list)
                        }
                    }
                } else {
                    page--
                    callListener?.onError(false, result.message)
                }
            }, { throwable ->
                page--
                callListener?.onError(false, throwable.message.toString())
            })
    }
}
