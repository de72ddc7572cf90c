/*
 * Loads paged search results for one video class from the app's data repository and reports them
 * to the inherited callListener. refreshData starts again at page 0, and loadMoreData asks for the
 * next page. Both send the SearchActivity.SEARCH_CONTENT value current at call time, along with
 * the videoClass fixed at construction. The first argument of every callback is true for a refresh
 * and false for a load-more, so the listener can tell whether to replace the list or append to it.
 */
package com.brivatec.snowball.ui.zsearch.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class SearchVideoController(val videoClass: String) : ListDataController<ListStyleVideoData.ListStyleVideo>() {

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        // Reset before the request so a refresh always fetches the first page, whatever load-mores
        // ran before.
        page = 0
        SnowApp.instance.mDataRepository.apply {
            getLandscapeVideoList(page, videoClass, SearchActivity.SEARCH_CONTENT.toString())
                .subscribe(
                    {
                        // Only code 200 counts as success; an empty data list goes to onEmpty
                        // rather than onSuccess.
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
                        callListener?.onError(
                            true,
                            niceString(this@SearchVideoController, R.string.net_err_network)
                        )
                    }
                )
        }
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // The counter advances before the request, so after pages 0 and 1 have loaded this asks
        // for page 2.
        page++
        SnowApp.instance.mDataRepository.apply {
            getLandscapeVideoList(page, videoClass, SearchActivity.SEARCH_CONTENT.toString())
                .subscribe(
                    {
                        if (it.code == 200) {
                            if (it.data.isEmpty()) {
                                callListener?.onEmpty(false)
                            } else {
                                callListener?.onSuccess(false, it.data)
                            }
                        } else {
                            // Here and in the error handler below, the counter is rolled back so
                            // the next load-more retries the same page instead of skipping it.
                            page--
                            callListener?.onError(false, it.message)
                        }
                    }, {
                        page--
                        callListener?.onError(
                            false,
                            niceString(this@SearchVideoController, R.string.net_err_network)
                        )
                    }
                )
        }
    }
}
