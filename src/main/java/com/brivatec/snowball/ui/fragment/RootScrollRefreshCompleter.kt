/*
 * Refresh callback that ends the refresh state on the root scroll view of its owner's fragment. It
 * does nothing while rootScroll is null.
 */
package com.brivatec.snowball.ui.fragment

import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class RootScrollRefreshCompleter(private val owner: RefreshCallback) : HomeNestedScrollView.OnRefreshCallBack {
    override fun onRefresh() {
        owner.fragment.rootScroll?.completeRefresh()
    }
}
