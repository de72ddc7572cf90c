/*
 * Shows search results of match items on top of BaseListFragment. It supplies the adapter, the
 * controller that loads data, and the bus subscriptions that reload it. It refreshes on
 * "refreshmatch", the same event ActionListFragment uses, and on "searchAction" only for activity
 * or all-category searches.
 */
package com.brivatec.snowball.ui.zmatch.fragment

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zmatch.adapter.SearchActAdapter
import com.brivatec.snowball.ui.zsearch.controller.SearchActController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SearchActFragment :
    BaseListFragment<MatchData, SearchActController, SearchActAdapter.MatchViewHolder>() {

    override fun initAdapter(): BaseAdapter<MatchData, SearchActAdapter.MatchViewHolder> {
        return SearchActAdapter()
    }


    /**
     * No header is added here; the hook is used to register bus observers with this fragment as
     * lifecycle owner.
     */
    override fun initAdapterHead(adapter: BaseAdapter<MatchData, SearchActAdapter.MatchViewHolder>) {
        LiveEventBus.get().with("refreshmatch").observe(this, Observer {
            dataManager.refreshData()
        })
        LiveEventBus.get().with("searchAction").observe(this, Observer {
            // Searches for any other category leave this list unchanged.
            if (it == SearchActivity.SEARCH_ACT || it == SearchActivity.SEARCH_ALL)
                dataManager.refreshData()
        })
    }

    override fun initDataManager() = SearchActController()

}
