/*
 * Lists group search results by plugging GroupSearchAdapter and SearchGroupController into
 * BaseListFragment. It reloads through the controller whenever a "searchAction" bus event names
 * the group or all type, and it turns off loading more pages.
 */
package com.brivatec.snowball.ui.zsearch.fragment

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zsearch.adapter.GroupSearchAdapter
import com.brivatec.snowball.ui.zsearch.controller.SearchGroupController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SearchGroupFragment : BaseListFragment<GroupData, SearchGroupController, GroupSearchAdapter.GroupSearchViewHolder>() {


    override fun initAdapter(): BaseAdapter<GroupData, GroupSearchAdapter.GroupSearchViewHolder> {
        return GroupSearchAdapter()
    }

    override fun initAdapterHead(adapter: BaseAdapter<GroupData, GroupSearchAdapter.GroupSearchViewHolder>) {

        // The observer is bound to this fragment's lifecycle, and events with any other type value
        // are ignored.
        LiveEventBus.get().with("searchAction").observe(this, Observer {
            if (it == SearchActivity.SEARCH_GROUP || it == SearchActivity.SEARCH_ALL) {
                dataManager.refreshData()
            }
        })

    }

    /**
     * Returning false means only the first page of results is ever shown.
     */
    override fun isCanLoadMore(): Boolean {
        return false
    }

    override fun initDataManager(): SearchGroupController {
        return SearchGroupController()
    }
}
