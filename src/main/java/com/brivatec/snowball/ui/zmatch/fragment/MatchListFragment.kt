package com.brivatec.snowball.ui.zmatch.fragment

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.MatchListAdapter
import com.brivatec.snowball.ui.fragment.list.controller.MatchListController

/**
 * The match list page (MatchFragment's tab, MatchListActivity's content): the matches
 * MatchListController loads, one MatchListAdapter row each.
 */
class MatchListFragment : BaseListFragment<MatchData, MatchListController, MatchListAdapter.MatchListViewHolder>() {

    override fun initAdapter(): BaseAdapter<MatchData, MatchListAdapter.MatchListViewHolder> {
        return MatchListAdapter()
    }

    override fun initDataManager(): MatchListController {
        return MatchListController()
    }

    override fun initAdapterHead(adapter: BaseAdapter<MatchData, MatchListAdapter.MatchListViewHolder>) {
        // MatchListActivity's filter posts this after it changed matchParam.
        LiveEventBus.get().with("refresh_data_match").observe(this, Observer {
            dataManager.refreshData()
        })
    }
}
