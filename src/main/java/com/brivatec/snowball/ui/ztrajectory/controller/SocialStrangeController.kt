/*
 * Pages through a list of strangers filtered by age range, sex and hobby, reporting each page to
 * callListener with true for a refresh and false for a load-more. The filter values are read from
 * SociaStrangerFragment's shared fields on every request, so a change to them takes effect on the
 * next page fetched; refreshData restarts at page 0. loadMoreData raises the inherited page
 * counter before asking and lowers it again when the request fails.
 */
package com.brivatec.snowball.ui.ztrajectory.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.fragment.socialsharingfrat.SociaStrangerFragment
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import io.reactivex.functions.Consumer

class SocialStrangeController : ListDataController<PeopleListResult.PeopleData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0

        SnowApp.instance.mDataRepository.getSocialStrange(
            SociaStrangerFragment.beginAge,
            SociaStrangerFragment.endAge,
            SociaStrangerFragment.sex,
            SociaStrangerFragment.hobby,
            page
        ).subscribe(
            Consumer {
                // A code other than 200 passes the server's message on; the second Consumer covers
                // errors raised by the request itself with a generic network string.
                if (it.code == 200) {
                    if (it.data.list.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        callListener?.onSuccess(true, it.data.list)
                    }
                } else {
                    callListener?.onError(true, it.message)
                }
            },
            Consumer { callListener?.onError(true, niceString(R.string.net_err_network)) }
        )
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        page++
        SnowApp.instance.mDataRepository.getSocialStrange(
            SociaStrangerFragment.beginAge,
            SociaStrangerFragment.endAge,
            SociaStrangerFragment.sex,
            SociaStrangerFragment.hobby,
            page
        ).subscribe(
            Consumer {
                if (it.code == 200) {
                    // An empty page leaves page raised.
                    if (it.data.list.isEmpty()) {
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, it.data.list)
                    }
                } else {
                    page--
                    callListener?.onError(false, it.message)
                }
            },
            Consumer { page--; callListener?.onError(false, niceString(R.string.net_err_network)) }
        )
    }
}
