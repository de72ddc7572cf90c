/*
 * Base whose subclasses implement refresh and load-more with optional HomeNestedScrollView
 * callbacks, keep a page counter and hold an optional callListener.
 */
package com.brivatec.snowball.ui.base

import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

abstract class ListDataController<D> {

    protected var page: Int = 0

    var callListener:ListDataCallBack<D>?=null

    abstract fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack? =null)

    abstract fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack? =null)
}
