/*
 * Shows group search results in a list built from GroupFindAdapter and GroupFindController, with
 * load-more switched off so only a refresh fills it.
 */
package com.brivatec.snowball.ui.zsearch.fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zsearch.adapter.GroupFindAdapter
import com.brivatec.snowball.ui.zsearch.controller.GroupFindController

class GroupFindFragment : BaseListFragment<GroupData, GroupFindController, GroupFindAdapter.GroupFindViewHolder>() {
    /**
     * Adds no header; it subscribes to the refresh_group_find bus event for this fragment's
     * lifecycle, and each event reloads the list through the controller.
     */
    override fun initAdapterHead(adapter: BaseAdapter<GroupData, GroupFindAdapter.GroupFindViewHolder>) {
        LiveEventBus.get()
            .with("refresh_group_find")
            .observe(this) { dataManager.refreshData() }
    }

    override fun initAdapter(): BaseAdapter<GroupData, GroupFindAdapter.GroupFindViewHolder> {
        return GroupFindAdapter()
    }

    override fun initDataManager(): GroupFindController {
        return GroupFindController()
    }

    override fun isCanLoadMore(): Boolean {
        return false
    }
}
