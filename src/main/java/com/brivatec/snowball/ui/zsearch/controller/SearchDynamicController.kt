/*
 * Pages through dynamic-list search results for the text held in SearchActivity.SEARCH_CONTENT and
 * reports each page to the inherited callListener. A refresh resets page to 0 and passes true to
 * the listener. Load-more increments page, passes false, and restores the counter when the request
 * errors. An empty data list is reported through onEmpty rather than onSuccess.
 */
package com.brivatec.snowball.ui.zsearch.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class SearchDynamicController : ListDataController<DynamicListResult.DynamicListData>(){
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        // The search text is read at call time with !!, so it must be non-null whenever either
        // method runs.
        SnowApp.instance.mDataRepository.searchDynamic(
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
        SnowApp.instance.mDataRepository.searchDynamic(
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
                // Undoes the increment so the same page is requested again on the next load-more.
                // For example, 4 becomes 5 and then goes back to 4.
                page--
                callListener?.onError(false, it.message)
            }
        }, {
            page--
            callListener?.onError(false, niceString(R.string.net_err_network))
        })
    }

}
