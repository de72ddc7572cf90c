/*
 * Loads groups for the group-finding screen using the filter values in GroupFindActivity.params
 * and reports them through the inherited callListener. refreshData and loadMoreData send the same
 * request and build the result the same way: nearby groups come first and are marked near, then
 * the general list follows. An empty result is reported as empty. A non-200 code is reported as an
 * error with the server message, and a stream failure as a generic network error. Refresh resets
 * the shared page counter, and load-more raises it.
 */
package com.brivatec.snowball.ui.zsearch.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zsearch.activity.GroupFindActivity
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class GroupFindController : ListDataController<GroupData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.instance.mDataRepository.getGroupNearByPage(
            0, 0, "",
            GroupFindActivity.params.location,
            GroupFindActivity.params.type,
            GroupFindActivity.params.ofter,
            GroupFindActivity.params.person,
            "2"
        )
            .subscribe({
                // Only code 200 counts as success; any other code sends the response message to
                // onError.
                if (it.code == 200) {
                    val list = arrayListOf<GroupData>()
                    // Any of data, nearby or all may be null and then adds nothing, so the list
                    // can end up empty. Example: 2 nearby and 3 others give 5 items, the first 2
                    // flagged near.
                    it.data?.let { resp ->
                        resp.nearby?.let {
                            it.forEach { d ->
                                d.near = true
                            }
                            list.addAll(it)
                        }
                        resp.all?.let {
                            list.addAll(it)
                        }
                    }

                    if (list.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        callListener?.onSuccess(true, list)
                    }

                } else {
                    callListener?.onError(true, it.message)
                }
            }, {
                // A failed stream, as opposed to a non-200 reply, gets the app's own network-error
                // text instead of a server message.
                callListener?.onError(true, niceString(R.string.net_err_network))
            })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // Raised before the request; both error paths below lower it again, so a failed load
        // leaves the counter unchanged.
        page++
        SnowApp.instance.mDataRepository.getGroupNearByPage(
            0, 0, "",
            GroupFindActivity.params.location,
            GroupFindActivity.params.type,
            GroupFindActivity.params.ofter,
            GroupFindActivity.params.person,
            "2"
        )
            .subscribe({
                if (it.code == 200) {
                    val list = arrayListOf<GroupData>()
                    it.data?.let { resp ->
                        resp.nearby?.let {
                            it.forEach { d ->
                                d.near = true
                            }
                            list.addAll(it)
                        }
                        resp.all?.let {
                            list.addAll(it)
                        }
                    }

                    if (list.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        callListener?.onSuccess(true, list)
                    }

                } else {
                    page--
                    callListener?.onError(true, it.message)
                }
            }, {
                page--
                callListener?.onError(true, niceString(R.string.net_err_network))
            })
    }
}
