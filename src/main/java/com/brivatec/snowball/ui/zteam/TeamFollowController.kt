/*
 * Fetches pages of people for a list screen and reports each outcome through the inherited
 * callListener. Both methods pick their source from the shared TeamFollowActivity.searchContent:
 * friendAll when it is null or empty, otherwise getSearchPeople with that text. refreshData
 * restarts at page 0 and flags its callbacks with true, while loadMoreData moves to the next page
 * and flags them with false. The two methods share the page counter, and the listener uses the
 * flag to tell a refresh from an appended page.
 */
package com.brivatec.snowball.ui.zteam

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class TeamFollowController : ListDataController<PeopleListResult.PeopleData>() {

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        // Refresh always restarts at page 0, so the next loadMoreData asks for page 1.
        page = 0
        if (TeamFollowActivity.searchContent.isNullOrEmpty()) {
            SnowApp.getInstance().mDataRepository.friendAll(
                page, 2
            )
                .subscribe({
                    if (it.code == 200) {
                        // An empty list reports onEmpty; a null data or null list reaches neither
                        // callback, because the let below skips a null list.
                        if (it.data?.list != null && it.data?.list!!.isEmpty()) {
                            callListener?.onEmpty(true)
                        } else {
                            it.data?.list?.let { it1 -> callListener?.onSuccess(true, it1) }
                        }
                    } else {
                        // Any code other than 200 is reported as an error carrying the server
                        // message.
                        callListener?.onError(true, it.message!!)
                    }
                }, {
                    // A failed request, as opposed to a non-200 reply, shows the generic network
                    // error text.
                    callListener?.onError(true, niceString(R.string.net_err_network))
                })
        } else {
            SnowApp.getInstance().mDataRepository.getSearchPeople(
                page, TeamFollowActivity.searchContent
            )
                .subscribe({
                    if (it.code == 200) {
                        // Search replies carry the people directly in data rather than in a list
                        // field.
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
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // The page is advanced before the request, so this call asks for the next page.
        page++
        if (TeamFollowActivity.searchContent.isNullOrEmpty()) {
            SnowApp.getInstance().mDataRepository.friendAll(
                page, 2
            )
                .subscribe({ it ->
                    if (it.code == 200) {
                        if (it.data?.list != null && it.data?.list!!.isEmpty()) {
                            // An empty page keeps the advanced page number and tells the listener
                            // that no rows were appended.
                            callListener?.onEmpty(false)
                        } else {
                            it.data?.list?.let { it1 -> callListener?.onSuccess(false, it1) }
                        }
                    } else {
                        // Rolling back on failure leaves page on the last page that loaded: from
                        // page 3 a failed load asks for 4, returns to 3, and a retry asks for 4
                        // again.
                        page--
                        callListener?.onError(false, it.message!!)
                    }
                }, {
                    page--
                    callListener?.onError(false, niceString(R.string.net_err_network))
                })
        } else {
            SnowApp.getInstance().mDataRepository.getSearchPeople(
                page, TeamFollowActivity.searchContent
            )
                .subscribe({ it ->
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
}
