/*
 * Pages through the user's social friends list and reports each page to callListener, with true
 * for a refresh and false for a load-more. loadMoreData and refreshData share the inherited page
 * counter: a refresh resets it to 0, and a load-more raises it before the request and lowers it
 * again on any failure. Pages are passed on unchanged.
 */
package com.brivatec.snowball.ui.ztrajectory.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import io.reactivex.functions.Consumer

class SocialFriendController : ListDataController<PeopleListResult.PeopleData>() {

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        page++
        SnowApp.instance.mDataRepository.getSocialFriend(page).subscribe(Consumer {
            if (it.code == 200) {
                if (it.data.list.isEmpty()) {
                    callListener?.onEmpty(false)
                } else {
                    callListener?.onSuccess(false, it.data.list)
                }
            } else {
                // After page 4 loads and page 5 fails, page returns to 4 and the next load-more
                // asks for 5 again.
                page--
                callListener?.onError(false, it.message)
            }
        }, Consumer { page--; callListener?.onError(false, niceString(R.string.net_err_network)) })
    }

    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.instance.mDataRepository.getSocialFriend(page).subscribe(Consumer {
            if (it.code == 200) {
                if (it.data.list.isEmpty()) {
                    callListener?.onEmpty(true)
                } else {
                    callListener?.onSuccess(true, it.data.list)
                }
            } else {
                callListener?.onError(true, it.message)
            }
        }, Consumer { callListener?.onError(true, niceString(R.string.net_err_network)) })
    }
}
