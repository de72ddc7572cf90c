/*
 * Loads pages of people matching the current search text and reports each result to callListener.
 * A refresh starts again at page 0 and a load-more asks for the next page. The boolean passed to
 * onSuccess, onEmpty and onError is true for a refresh and false for a load-more.
 */
package com.brivatec.snowball.ui.zhome.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class SearchPeopleController : ListDataController<PeopleListResult.PeopleData>() {

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.instance.mDataRepository.getSearchPeople(page, SearchActivity.SEARCH_CONTENT.toString())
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
        // The page moves forward before the request. On a non-200 code or a failed request it is
        // decremented, so the next load-more asks for the same page again. Example: a request for
        // page 3 fails, page drops back to 2, and the retry requests 3.
        page += 1
        SnowApp.instance.mDataRepository.getSearchPeople(page, SearchActivity.SEARCH_CONTENT.toString())
            .subscribe({
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, it.data)
                    }
                } else {
                    page--
                    callListener?.onError(false, it.message)
                }
            }, {
                page--
                callListener?.onError(false, niceString(R.string.net_err_network))
            })
    }
}
