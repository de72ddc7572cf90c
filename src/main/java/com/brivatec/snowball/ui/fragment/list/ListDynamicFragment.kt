/*
 * Shows DynamicListData items in a staggered grid through ListDynamicStaggeredAdapter and
 * DynamicController, and loads once on start. Manual refresh, load-more and auto load-more are all
 * off. The grid reloads when a refresh_data_with_location or refresh_dynamic event is posted.
 * initAdapterHead trims the list by 2.5dp on each side, and getViewWidth derives the column width
 * from those same margins, so the two must change together.
 */
package com.brivatec.snowball.ui.fragment.list

import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.DynamicListResult.DynamicListData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseStaggeredListFragment
import com.brivatec.snowball.ui.base.DimenUtils
import com.brivatec.snowball.ui.base.WrapRecyclerView
import com.brivatec.snowball.ui.fragment.list.adapter.ListDynamicStaggeredAdapter
import com.brivatec.snowball.ui.fragment.list.controller.DynamicController

class ListDynamicFragment : BaseStaggeredListFragment<DynamicListData, DynamicController, RecyclerView.ViewHolder>() {

    override fun initAdapter(): BaseAdapter<DynamicListData, RecyclerView.ViewHolder> {
        rootView.setBackgroundColor(resources.getColor(R.color.transparent))
        return ListDynamicStaggeredAdapter()
    }

    override fun firstLoad(): Boolean {
        return true
    }

    override fun isCanRefresh(): Boolean {
        return false
    }

    override fun isCanLoadMore(): Boolean {
        return false
    }

    override fun initAdapterHead(adapter: BaseAdapter<DynamicListData, RecyclerView.ViewHolder>) {
        // Reuses the list's existing FrameLayout params so their other fields are kept. With no
        // context, both margins fall back to 0.
        val listParams = (requireView().findViewById(R.id.recycleView) as WrapRecyclerView).layoutParams as FrameLayout.LayoutParams
        listParams.leftMargin = context?.let { dpToPx(it, 2.5) }?:0
        listParams.rightMargin = context?.let { dpToPx(it, 2.5) }?:0
        (requireView().findViewById(R.id.recycleView) as WrapRecyclerView).layoutParams = listParams
    }

    override fun isAutoLoadMore(): Boolean {
        return false
    }

    override fun initDataManager(): DynamicController {
        return DynamicController()
    }

    override fun getLoadingLayout(): Int {
        return R.layout.layout_loading_top
    }

    /**
     * super.initBus() is not called here, unlike the sibling list fragments; both events simply
     * refresh the data.
     */
    override fun initBus() {
        LiveEventBus.get().with<Any>("refresh_data_with_location")
            .observe(this, Observer { dataManager.refreshData() })
        LiveEventBus.get().with<Any>("refresh_dynamic")
            .observe(this, Observer { dataManager.refreshData() })
    }

    override fun isShowAd(): Boolean {
        return true
    }

    override fun getCountAd(): Int {
        return 2
    }

    override fun getViewWidth(): Float {
        // Gives the width of one column in dp: the screen width minus the 5dp taken by the two
        // 2.5dp margins, halved, then converted from px. For a 1080px screen at density 3, 5dp is
        // 15px, so (1080 - 15) / 2 is about 532px, or about 177dp. The !! makes this throw if it
        // is called while the fragment has no context.
        return DimenUtils.px2dp(context, (context?.let { screenWidth(it) }!! - context?.let { dpToPx(it, 5) }!!)/2)
    }

    override fun getEmptyLayout(): Int {
        return R.layout.loading_empty_layout_top
    }
}
