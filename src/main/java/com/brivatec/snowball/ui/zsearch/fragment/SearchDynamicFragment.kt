/*
 * Shows dynamic-post search results in a list built from ListDynamicAdapter and
 * SearchDynamicController. It sets the color_e3e3e3 background and subscribes to two bus events
 * for its lifecycle, each of which can reload the list through the controller.
 */
package com.brivatec.snowball.ui.zsearch.fragment

import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.DynamicListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.ListDynamicAdapter
import com.brivatec.snowball.ui.zsearch.controller.SearchDynamicController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SearchDynamicFragment : BaseListFragment<DynamicListResult.DynamicListData, SearchDynamicController, RecyclerView.ViewHolder>() {
    override fun initAdapterHead(adapter: BaseAdapter<DynamicListResult.DynamicListData, RecyclerView.ViewHolder>) {
        // initAdapterHead does only setup here, the background colour and the event subscriptions,
        // and adds no header.
        rootView.setBackgroundColor(resources.getColor(R.color.color_e3e3e3))
        // Any refresh_dyanmic_all event reloads the list, whatever its payload.
        LiveEventBus.get()
            .with("refresh_dyanmic_all")
            .observe(this) {
                dataManager.refreshData()
            }

        LiveEventBus.get()
            .with("searchAction")
            .observe(this) {
                // Only searchAction values 8 (dynamic search) and 7 reload this list. Other values
                // are ignored here.
                if (it == SearchActivity.SEARCH_DYN || it == SearchActivity.SEARCH_ALL)
                    dataManager.refreshData()
            }
    }

    override fun initDataManager(): SearchDynamicController {
        return SearchDynamicController()
    }

    override fun initAdapter(): BaseAdapter<DynamicListResult.DynamicListData, RecyclerView.ViewHolder> {
        return ListDynamicAdapter(true)

    }

}
