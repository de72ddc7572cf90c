/*
 * Shows DynamicListData items from DynamicLikeController through ListDynamicAdapter(true).
 * isCanRefresh, isCanLoadMore and getLoadingLayout are not overridden, so the base defaults apply.
 * The list also reloads when a refresh_dynamic event is posted.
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
import com.brivatec.snowball.ui.fragment.list.controller.DynamicLikeController

class ListDynamicLikeFragment : BaseListFragment<DynamicListData, DynamicLikeController, RecyclerView.ViewHolder>() {

    override fun initAdapter(): BaseAdapter<DynamicListData, RecyclerView.ViewHolder> {
        return ListDynamicAdapter(true)
    }

    /**
     * Left empty, so no header is added to the list.
     */
    override fun initAdapterHead(adapter: BaseAdapter<DynamicListData, RecyclerView.ViewHolder>) {
    }

    override fun initBus() {
        // super runs first to keep the base subscriptions; the extra observer is bound to this
        // fragment's lifecycle.
        super.initBus()
        LiveEventBus.get().with<Any>("refresh_dynamic")
            .observe(this, Observer { dataManager.refreshData() })
    }

    override fun initDataManager(): DynamicLikeController {
        return DynamicLikeController()
    }

    override fun getEmptyLayout(): Int {
        return R.layout.loading_empty_layout_top
    }
}
