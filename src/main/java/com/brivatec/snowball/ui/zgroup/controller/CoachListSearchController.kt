/*
 * Loads coach lists page by page for a list screen, built on ListDataController. The constructor
 * fixes type, search text and screenCondition. The site id and the other filters are read from
 * CoachListFragment's companion each time a request is built, so a change there applies to the
 * next refresh or load. refreshData restarts at page 0 and loadMoreData advances page. Both report
 * through callListener, passing true for a refresh and false for a load-more.
 */
package com.brivatec.snowball.ui.zgroup.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.zgroup.fragment.CoachListFragment
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

/**
 * 教练列表页面
 */
class CoachListSearchController(val type: String,val search: String,val screenCondition: String) :
        ListDataController<SnowDetailResult.SiteCoachList.CoachInfo>() {

    /**
     * 下拉刷新
     */
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        // Refresh always restarts from the first page, so it needs no rollback when it fails.
        page = 0
        SnowApp.instance.mDataRepository.getCoachList(page, CoachListFragment.Companion.siteId,type,search,CoachListFragment.Companion.oneScreen,CoachListFragment.Companion.coachLv,CoachListFragment.Companion.servicePop,CoachListFragment.Companion.sex,screenCondition)
            .subscribe({ t ->
                if (t.code == 200) {
                    //数据为空
                    if (t.data.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        //获取列表成功
                        callListener?.onSuccess(true, t.data)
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
        // Advanced before the request and undone by both failure branches below. For example, page
        // goes from 2 to 3, the call fails and page returns to 2, so the next pull asks for page 3
        // again.
        page++
        SnowApp.instance.mDataRepository.getCoachList(page, CoachListFragment.Companion.siteId,type,search,CoachListFragment.Companion.oneScreen,CoachListFragment.Companion.coachLv,CoachListFragment.Companion.servicePop,CoachListFragment.Companion.sex,screenCondition)
            .subscribe({ t ->
                if (t.code == 200) {
                    //获取 更多列表数据
                    if (t.data.isEmpty()) {
                        callListener?.onEmpty(false)
                    } else {
                        callListener?.onSuccess(false, t.data)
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
