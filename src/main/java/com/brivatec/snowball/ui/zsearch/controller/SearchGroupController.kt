/*
 * Searches groups by the current search text and reports only the all list from the response: as
 * empty when it has no items, as the server message on a non-200 code, or as a network error on
 * failure. The request takes no page number.
 */
package com.brivatec.snowball.ui.zsearch.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class SearchGroupController : ListDataController<GroupData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        // SEARCH_CONTENT must be non-null here, or the !! throws.
        SnowApp.instance.mDataRepository.searchGroup(
            SearchActivity.SEARCH_CONTENT!!
        ).subscribe({
            if (it.code == 200) {
                if (it.data.all.isEmpty()) {
                    callListener?.onEmpty(true)
                } else {
                    callListener?.onSuccess(true, it.data.all)
                }
            } else {
                callListener?.onError(true, it.message)
            }
        }, {
            callListener?.onError(true, niceString(R.string.net_err_network))
        })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {

    }
}
