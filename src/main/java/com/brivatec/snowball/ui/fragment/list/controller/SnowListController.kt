/*
 * Loads pages of snow entries for the category given by index and reports each result to
 * callListener, with true for a refresh and false for a further page. Code 200 with items is
 * success, and code 200 with no items is empty. Other codes or stream errors are errors.
 */
package com.brivatec.snowball.ui.fragment.list.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import io.reactivex.functions.Consumer

/**
 * index is passed unchanged to every getSnowList call, so each controller instance stays on one
 * list.
 */
class SnowListController(val index: Int) : ListDataController<SnowData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.instance.mDataRepository
            .getSnowList(page, index)
            .subscribe(Consumer {
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        callListener?.onSuccess(true, it.data)
                    }
                } else {
                    callListener?.onError(true, it.message)
                }
            }, Consumer {
                callListener?.onError(true, this.niceString(R.string.net_err_network))
            })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // Raised before the request and lowered on any failure. Page numbers therefore stay
        // consecutive: 0 on refresh, then 1 and 2 as loads succeed.
        page++
        SnowApp.instance.mDataRepository
            .getSnowList(page, index)
            .subscribe(Consumer {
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
            }, Consumer {
                page--
                callListener?.onError(false, this.niceString(R.string.net_err_network))
            })
    }
}
