/*
 * Shows a two-column staggered feed of dynamic-list items, drawn by ListDynamicStaggeredAdapter
 * and loaded through DynamicRecommendController, with ads turned on at a count of 2.
 * Pull-to-refresh, load-more and auto load-more are all switched off, so the list reloads only
 * when a "refresh_dynamic" event arrives on LiveEventBus and calls dataManager.refreshData().
 * initAdapterHead narrows the recycler view's side margins and clears the root background, and
 * getViewWidth reports the column width those margins leave.
 */
package com.brivatec.snowball.ui.fragment.list

import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseStaggeredListFragment
import com.brivatec.snowball.ui.base.DimenUtils
import com.brivatec.snowball.ui.base.WrapRecyclerView
import com.brivatec.snowball.ui.fragment.list.adapter.ListDynamicStaggeredAdapter
import com.brivatec.snowball.ui.fragment.list.controller.DynamicRecommendController

class ListDynamicRecommendFragment: BaseStaggeredListFragment<DynamicListResult.DynamicListData, DynamicRecommendController, RecyclerView.ViewHolder>() {

    override fun initAdapter(): BaseAdapter<DynamicListResult.DynamicListData, RecyclerView.ViewHolder> {
        return ListDynamicStaggeredAdapter()
    }

    override fun initBus() {
        super.initBus()
        // LiveEventBus ties this observer to the fragment's lifecycle, so events stop arriving
        // once the fragment is destroyed. super.initBus() is called first so that whatever the
        // base setup registers still runs.
        LiveEventBus.get().with("refresh_dynamic").observe(this) {
          dataManager.refreshData()
        }
    }
    override fun initAdapterHead(adapter: BaseAdapter<DynamicListResult.DynamicListData, RecyclerView.ViewHolder>) {
        val recycleView: WrapRecyclerView = requireView().findViewById(R.id.recycleView)
        val params = recycleView.layoutParams as FrameLayout.LayoutParams
        // The 2.5 dp on each side adds up to the 5 dp that getViewWidth subtracts from the screen
        // width. Without a context, both margins fall back to 0.
        params.leftMargin = context?.dpToPx(2.5) ?: 0
        params.rightMargin = context?.dpToPx(2.5) ?: 0
        val recycleView2: WrapRecyclerView = requireView().findViewById(R.id.recycleView)
        // Setting the params back on the view is what makes it lay out again with the changed
        // margins.
        recycleView2.layoutParams = params
        rootView.setBackgroundColor(resources.getColor(R.color.transparent))
    }

    override fun initDataManager(): DynamicRecommendController {
        return DynamicRecommendController()
    }

    override fun getEmptyLayout(): Int {
        return R.layout.loading_empty_layout_top
    }

    override fun isCanRefresh(): Boolean {
        return false
    }

    override fun getLoadingLayout(): Int {
        return R.layout.layout_loading_top
    }

    override fun isCanLoadMore(): Boolean {
        return false
    }

    override fun isShowAd(): Boolean {
        return true
    }

    override fun isAutoLoadMore(): Boolean {
        return false
    }

    override fun getCountAd(): Int {
       return  2
    }

    override fun getViewWidth(): Float {
        // Width of one of the two staggered columns, in dp
        val width = (context?.screenWidth()!! - context?.dpToPx(5)!!) / 2
       // For example, on a 1080 px screen at density 3, 5 dp is 15 px, so (1080 − 15) / 2 ≈ 532
       // px, or about 177 dp per column.
       return DimenUtils.px2dp(context, width)
    }
}
