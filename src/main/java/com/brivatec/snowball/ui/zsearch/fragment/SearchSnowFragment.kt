/*
 * Lists snow search results by plugging SnowSearchAdapter and SearchSnowController into
 * BaseListFragment on a gray background. It refreshes its data whenever a "searchAction" bus event
 * names the snow or all type. Unlike the group list, it keeps BaseListFragment's default load-more
 * setting.
 */
package com.brivatec.snowball.ui.zsearch.fragment

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zsearch.adapter.SnowSearchAdapter
import com.brivatec.snowball.ui.zsearch.controller.SearchSnowController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SearchSnowFragment : BaseListFragment<SnowData, SearchSnowController, SnowSearchAdapter.SnowViewHolder>() {


    override fun initAdapter(): BaseAdapter<SnowData, SnowSearchAdapter.SnowViewHolder> = SnowSearchAdapter()

    override fun initAdapterHead(adapter: BaseAdapter<SnowData, SnowSearchAdapter.SnowViewHolder>) {
        // Sets the background colour on rootView, the view supplied by BaseListFragment.
        rootView.setBackgroundColor(resources.getColor(R.color.color_e3e3e3))

        // Events carrying any other search type are ignored, so only the snow and all searches
        // reload this list.
        LiveEventBus.get().with("searchAction").observe(this, Observer {
            if (it == SearchActivity.SEARCH_SNOW || it == SearchActivity.SEARCH_ALL) {
                dataManager.refreshData()
            }
        })
    }

    override fun initDataManager(): SearchSnowController {
        return SearchSnowController()
    }

}
