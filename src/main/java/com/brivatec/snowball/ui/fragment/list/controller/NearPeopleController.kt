/*
 * Loads pages of nearby people for a list and reports the results through callListener. The list
 * is filtered by the age range, sex and hobby held in ListPeopleNearFragment. refreshData also
 * asks LocationMan to refresh the location, starts again at page 0 and reports with true, while
 * loadMoreData asks for the next page and reports with false. In both methods, the scroll view's
 * callback is told the request finished before callListener hears the outcome.
 */
package com.brivatec.snowball.ui.fragment.list.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.fragment.list.ListPeopleNearFragment
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import io.reactivex.functions.Consumer

class NearPeopleController : ListDataController<PeopleListResult.PeopleData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        LocationMan.newInstance().refreshLocation(this.niceContext())
        page = 0
        // The filters are read from ListPeopleNearFragment's shared fields each time a request is
        // built.
        SnowApp.instance.mDataRepository
            .getPeopleNearByPage(page, ListPeopleNearFragment.beginAge, ListPeopleNearFragment.endAge,
                ListPeopleNearFragment.sex, ListPeopleNearFragment.hobby)
            .subscribe(Consumer {
                // Called first on success and failure alike, so the refresh callback fires
                // whatever the outcome.
                listener?.onRefresh()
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
                listener?.onRefresh()
                // Stream errors carry no server text, so the error_network string resource is
                // reported.
                callListener?.onError(true, this.niceString(R.string.error_network))
            })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // Raised before the request and lowered again when it fails, so the next load after a
        // refresh asks for page 1.
        page++
        SnowApp.instance.mDataRepository
            .getPeopleNearByPage(page, ListPeopleNearFragment.beginAge, ListPeopleNearFragment.endAge,
                ListPeopleNearFragment.sex, ListPeopleNearFragment.hobby)
            .subscribe(Consumer {
                listener?.onLoadmore()
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        // An empty page keeps the raised counter, so the next load moves past it.
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, it.data)
                    }
                } else {
                    // A non-200 reply takes the page back. A failed page 1 leaves the counter at
                    // 0, and page 1 is asked for again next time.
                    page--
                    callListener?.onError(false, it.message)
                }
            }, Consumer {
                page--
                listener?.onLoadmore()
                page--
                callListener?.onError(false, this.niceString(R.string.error_network))
            })
    }

}
