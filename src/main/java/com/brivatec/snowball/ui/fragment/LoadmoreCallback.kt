/*
 * Passes the home scroll view's load-more event to the list page now shown in the fragment's
 * ViewPager. Page 0 is cast to the staggered list base and every other page to the plain list
 * base. Either way, that page's data manager loads more, and its callback tells the fragment's
 * root scroll view that load-more has finished.
 */
package com.brivatec.snowball.ui.fragment

import androidx.viewpager.widget.ViewPager
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.base.BaseStaggeredListFragment
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView

class LoadmoreCallback(val fragment: HomeNew2Fragment) : HomeNestedScrollView.OnLoadmoreCallBack {
    /**
     * If getPage returns null, or the page has no data manager, no load starts and
     * completeLoadmore is never called.
     */
    override fun onLoadmore() {
        // The first page is a staggered list, the others are plain lists
        if (fragment.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem == 0) {
            (fragment.adapter.getPage(fragment.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem) as BaseStaggeredListFragment<*, *, *>?)?.dataManager?.loadMoreData(
                object : HomeNestedScrollView.OnLoadmoreCallBack {
                    // Runs when the data manager signals completion. It is skipped if rootScroll
                    // is null at that moment.
                    override fun onLoadmore() {
                        fragment.rootScroll?.completeLoadmore()
                    }
                }
            )
        } else {
            (fragment.adapter.getPage(fragment.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem) as BaseListFragment<*, *, *>?)?.dataManager?.loadMoreData(
                object : HomeNestedScrollView.OnLoadmoreCallBack {
                    override fun onLoadmore() {
                        fragment.rootScroll?.completeLoadmore()
                    }
                }
            )
        }
    }
}
