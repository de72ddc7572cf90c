/*
 * Loads pages of people for a list and reports the results to callListener. The list is filtered
 * by the age range, sex and hobby kept in ListPeopleFragment. The items come from data.list of the
 * reply rather than from data itself. refreshData refreshes the location through LocationMan,
 * restarts at page 0 and reports with true, while loadMoreData advances the page and reports with
 * false.
 */
package com.brivatec.snowball.ui.fragment.list.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.fragment.list.ListPeopleFragment
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import io.reactivex.functions.Consumer

class PeopleController : ListDataController<PeopleListResult.PeopleData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        LocationMan.newInstance().refreshLocation(this.niceContext())
        page = 0
        SnowApp.instance.mDataRepository
            .getPeopleByPage(page, ListPeopleFragment.beginAge, ListPeopleFragment.endAge,
                ListPeopleFragment.sex, ListPeopleFragment.hobby)
            .subscribe(Consumer {
                // Fires before the outcome is checked, on success and error alike, so the refresh
                // callback always hears that the request ended.
                listener?.onRefresh()
                if (it.code == 200) {
                    // The reply wraps its items, so emptiness is judged on data.list.
                    if (it.data.list.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        callListener?.onSuccess(true, it.data.list)
                    }
                } else {
                    callListener?.onError(true, it.message)
                }
            }, Consumer {
                listener?.onRefresh()
                callListener?.onError(true, this.niceString(R.string.error_network))
            })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // Raised first, then taken back on a non-200 reply or a stream error. If page 1 fails, the
        // counter returns to 0 and the next load retries page 1.
        page++
        SnowApp.instance.mDataRepository
            .getPeopleByPage(page, ListPeopleFragment.beginAge, ListPeopleFragment.endAge,
                ListPeopleFragment.sex, ListPeopleFragment.hobby)
            .subscribe(Consumer {
                listener?.onLoadmore()
                if (it.code == 200) {
                    if (it.data.list.isEmpty()) {
                        // An empty page keeps the raised counter, so the following load asks for
                        // the page after it.
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, it.data.list)
                    }
                } else {
                    page--
                    callListener?.onError(false, it.message)
                }
            }, Consumer {
                listener?.onLoadmore()
                page--
                callListener?.onError(false, this.niceString(R.string.error_network))
            })
    }

}
