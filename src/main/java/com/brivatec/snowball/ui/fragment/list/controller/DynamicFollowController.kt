/*
 * Fetches pages through the repository's getDynamicsFollowByPage and forwards each result to
 * callListener after notifying the scroll view callback. A reply counts as success only when its
 * code is 200; other codes pass the server message to onError, and transport failures use a local
 * network error string. No scheduler is set here, so callbacks run on whichever thread the
 * repository's stream emits on.
 */
package com.brivatec.snowball.ui.fragment.list.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.location.LocationMan
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class DynamicFollowController : ListDataController<DynamicListResult.DynamicListData>() {

    /**
     * Refresh always starts again from page 0 after asking LocationMan for a location refresh.
     */
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        LocationMan.newInstance().refreshLocation(niceContext())
        page = 0
        SnowApp.instance.mDataRepository
            ?.getDynamicsFollowByPage(page)
            ?.subscribe({
                listener?.onRefresh()
                // A reply whose code is not 200 still arrives through the success lambda, so it is
                // turned into onError here rather than in the error lambda.
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(isRefresh = true)
                    } else {
                        callListener?.onSuccess(isRefresh = true, datas = it.data)
                    }
                } else {
                    callListener?.onError(isRefresh = true, message = it.message)
                }
            }, {
                listener?.onRefresh()
                callListener?.onError(isRefresh = true, message = niceString(R.string.error_network))
            })
    }


    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // Advances before the request, steps back when it fails, and refreshData resets it to 0.
        page += 1
        SnowApp.instance?.mDataRepository
            ?.getDynamicsFollowByPage(page = page)
            ?.subscribe({
                listener?.onLoadmore()
                if (it.code == 200) {
                    if (it.data.isEmpty()) {
                        callListener?.onEmpty(isRefresh = false)
                    } else {
                        callListener?.onSuccess(isRefresh = false, datas = it.data)
                    }
                } else {
                    // A non-200 reply steps page back so the next load-more asks for the same
                    // page.
                    page -= 1
                    callListener?.onError(isRefresh = false ,message = it.message)
                }
            }, {
                page -= 1
                listener?.onLoadmore()
                page -= 1
                callListener?.onError(isRefresh = false, message = niceString(R.string.error_network))
            })
    }
}
