/*
 * Loads nearby groups in a single request, using filter values read from ListGroupNearFragment's
 * shared fields. refreshData resets page to 0 and maps the reply: code 200 with an empty nearby
 * list goes to onEmpty, a non-empty one to onSuccess, any other code to onError with the server's
 * message, and a failed request to onError with a fixed string.
 */
package com.brivatec.snowball.ui.fragment.list.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.fragment.list.ListGroupNearFragment
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class GroupNearController : ListDataController<GroupData>() {

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        LocationMan.newInstance().refreshLocation(this.niceContext())
        page = 0
        SnowApp.instance
                .mDataRepository.getGroupNearByPage(page, 1, "",
                        ListGroupNearFragment.location,
                        ListGroupNearFragment.type,
                        ListGroupNearFragment.ofter,
                        ListGroupNearFragment.person,
                        "2"
                )
                .subscribe({
                    // The indicator is stopped before any result callback, for every reply.
                    listener?.onRefresh()
                    if (it.code == 200) {
                        if (it.data.nearby.size == 0) {
                            callListener?.onEmpty(true)
                        } else {
                            callListener?.onSuccess(true, it.data.nearby)
                        }
                    } else {
                        callListener?.onError(true, it.message)
                    }

                }, {
                    listener?.onRefresh()
                    callListener?.onError(true, niceString(R.string.error_network))
                })
    }


    /**
     * Sends no request and only ends the load-more indicator, so loading more fetches nothing
     * beyond the first page.
     */
    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        listener?.onLoadmore()
    }
}
