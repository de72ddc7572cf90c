/*
 * Fetches matches for the current search text one page at a time and hands them to the inherited
 * callListener. refreshData starts over from page 0, and loadMoreData requests the next page. If a
 * load-more call fails or gets a non-200 code, the counter is rolled back. Refresh passes true to
 * every listener call, and load-more passes false.
 */
package com.brivatec.snowball.ui.zsearch.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class SearchActController : ListDataController<MatchData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        // SearchActivity.SEARCH_CONTENT must be set before this runs; the !! throws
        // NullPointerException if it is null.
        SnowApp.instance.mDataRepository.getActionList(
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
        SnowApp.instance.mDataRepository.getActionList(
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
                // Undoes the increment. From page 2, a failed load goes to 3 and back to 2, so the
                // next load-more asks for page 3 again.
                page--
                callListener?.onError(false, it.message)
            }
        }, {
            page--
            callListener?.onError(false, niceString(R.string.net_err_network))
        })
    }
}
