/*
 * Shows DynamicListData items from DynamicFollowController in a ListDynamicAdapter list on a
 * transparent background. Pull-to-refresh and load-more are switched off. Apart from any loading
 * the base fragment starts, the list reloads only when a refresh_dynamic event is posted.
 */
package com.brivatec.snowball.ui.fragment.list

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.DynamicListResult.DynamicListData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.ListDynamicAdapter
import com.brivatec.snowball.ui.fragment.list.controller.DynamicFollowController

class ListDynamicFollowFragment : BaseListFragment<DynamicListData, DynamicFollowController, RecyclerView.ViewHolder>() {

    override fun initAdapter(): BaseAdapter<DynamicListData, RecyclerView.ViewHolder> {
        // Set as a side effect of building the adapter, so it applies whenever the base creates
        // the adapter.
        rootView.setBackgroundColor(resources.getColor(R.color.transparent))
        return ListDynamicAdapter()
    }

    override fun isCanRefresh(): Boolean {
        return false
    }

    override fun isCanLoadMore(): Boolean {
        return false
    }

    /**
     * Left empty, so no header is added to the list.
     */
    override fun initAdapterHead(adapter: BaseAdapter<DynamicListData, RecyclerView.ViewHolder>) {
    }

    override fun initBus() {
        // Calling super first keeps the base fragment's own subscriptions. Observing with this
        // ties the new subscription to the fragment's lifecycle.
        super.initBus()
        LiveEventBus.get().with<Any>("refresh_dynamic")
            .observe(this, Observer { dataManager.refreshData() })
    }

    override fun initDataManager(): DynamicFollowController {
        return DynamicFollowController()
    }

    override fun getLoadingLayout(): Int {
        return R.layout.layout_loading_top
    }

    override fun getEmptyLayout(): Int {
        return R.layout.loading_empty_layout_top
    }
}
