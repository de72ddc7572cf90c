/*
 * Fetches pages of match entries for a list and passes each result to callListener, picking an
 * unfiltered or a filtered query by MatchListActivity.isInit. refreshData restarts at page 0 and
 * reports with true as the first argument, while loadMoreData asks for the next page and reports
 * with false. In every branch, code 200 with items is success and code 200 with no items is empty.
 * Any other code, or a stream error, is reported as an error.
 */
package com.brivatec.snowball.ui.fragment.list.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zmatch.activity.MatchListActivity
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import io.reactivex.functions.Consumer

class MatchListController : ListDataController<MatchData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        // Reset before the request so a refresh always asks for the first page, whatever page
        // loadMore had reached.
        page = 0

        // While isInit is true, the plain list is queried with an empty second argument.
        // Otherwise, the filter fields in MatchListActivity.matchParam decide the query.
        if (MatchListActivity.isInit) {
            SnowApp.instance.mDataRepository
                .getActionList(page, "")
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
                    // A failed stream has no server message, so the network-error string resource
                    // is reported instead.
                    callListener?.onError(true, this.niceString(R.string.net_err_network))
                })
        } else {
            // act is the MatchListActivity companion itself, so the filter uses whatever
            // matchParam holds at the moment this runs.
            MatchListActivity.let { act ->
                SnowApp.instance.mDataRepository
                    .getFilterListAct(act.matchParam.state, act.matchParam.areas, act.matchParam.type, act.matchParam.time, page)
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
        }
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // Raised before the request, so the first load after a refresh asks for page 1.
        page++
        if (MatchListActivity.isInit) {
            SnowApp.instance.mDataRepository
                .getActionList(page, "")
                .subscribe(Consumer {
                    if (it.code == 200) {
                        if (it.data.isEmpty()) {
                            // An empty page keeps the raised counter, so the following load asks
                            // for the page after it.
                            callListener?.onEmpty(false)
                        } else {
                            callListener?.onSuccess(false, it.data)
                        }
                    } else {
                        // A rejected page is taken back. If page 1 fails, the counter returns to 0
                        // and the next load asks for page 1 again.
                        page--
                        callListener?.onError(false, it.message)
                    }
                }, Consumer {
                    page--
                    callListener?.onError(false, this.niceString(R.string.net_err_network))
                })
        } else {
            MatchListActivity.let { act ->
                SnowApp.instance.mDataRepository
                    .getFilterListAct(act.matchParam.state, act.matchParam.areas, act.matchParam.type, act.matchParam.time, page)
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
    }
}
