/*
 * Pages through snow search results for the current search text and passes them to the inherited
 * callListener. Refresh starts at page 0 and tags its callbacks true. Load-more moves to the next
 * page, tags its callbacks false, and returns page to its previous value when the call errors, so
 * a retry repeats the same page.
 */
package com.brivatec.snowball.ui.zsearch.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class SearchSnowController : ListDataController<SnowData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        // The page value is read after the reset above, so a refresh always asks for page 0;
        // SEARCH_CONTENT must not be null.
        SnowApp.instance.mDataRepository.searchSnow(
            page,
            SearchActivity.SEARCH_CONTENT!!
        ).subscribe({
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
        page++
        SnowApp.instance.mDataRepository.searchSnow(
            page,
            SearchActivity.SEARCH_CONTENT!!
        ).subscribe({
            if (it.code == 200) {
                if (it.data.isEmpty()) {
                    callListener?.onEmpty(false)
                } else {
                    callListener?.onSuccess(false, it.data)
                }
            } else {
                // Rolls page back, so a failed request from page 1 leaves it at 1, not 2.
                page--
                callListener?.onError(false, it.message)
            }
        }, {
            page--
            callListener?.onError(false, niceString(R.string.net_err_network))
        })
    }
}
