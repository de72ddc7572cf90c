/*
 * Pages through the list returned by friendRealList for a single-selection people screen, using
 * the inherited page counter and callListener. Items come from t.data.list. An empty list maps to
 * onEmpty and a non-empty one to onSuccess. A non-200 code or a stream error maps to onError with
 * the server message or the network-error string.
 */
package com.brivatec.snowball.ui.zgroup.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

/**
 * 关注-列表数据controller
 */
class PeopleSelectSingleController : ListDataController<PeopleListResult.PeopleData>() {
    /**
     * 下拉刷新
     */
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.instance.mDataRepository.friendRealList(page).subscribe({ t ->
            if (t.code == 200) {
                //数据为空
                if (t.data.list.isEmpty()) {
                    callListener?.onEmpty(true)
                } else {
                    //获取列表成功
                    callListener?.onSuccess(true, t.data.list)
                }
            } else {
                //错误
                callListener?.onError(true,t.message)
            }
        }, {
            callListener?.onError(true, niceString(R.string.net_err_network))
        })
    }

    /**
     * 上拉加载更多
     */
    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        // Incremented before the call and decremented on either failure path, so a failed
        // load-more leaves page where it was and the retry requests the same page.
        page++
        SnowApp.instance.mDataRepository.friendRealList(page).subscribe({ t ->
            if (t.code == 200) {
                //获取 更多列表数据
                if (t.data.list.isEmpty()) {
                    callListener?.onEmpty(false)
                } else {
                    callListener?.onSuccess(false, t.data.list)
                }
            } else {
                page--
                callListener?.onError(false,t.message)
            }
        }, {
            page--
            callListener?.onError(false, niceString(R.string.net_err_network))
        })
    }
}
