package com.brivatec.snowball.ui.fragment.list

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.MatchListAdapter
import com.brivatec.snowball.ui.fragment.list.controller.MatchListController

/**
 * The match list of MatchListActivity; it reloads with the activity's filters on "refresh_data_match".
 */
class MatchListNewFragment : BaseListFragment<MatchData, MatchListController, MatchListAdapter.MatchListViewHolder>() {

    override fun initAdapter(): BaseAdapter<MatchData, MatchListAdapter.MatchListViewHolder> {
        return MatchListAdapter()
    }

    override fun initAdapterHead(adapter: BaseAdapter<MatchData, MatchListAdapter.MatchListViewHolder>) {
        LiveEventBus.get().with("refresh_data_match").observe(this, Observer {
            dataManager.refreshData()
        })
    }

    override fun initDataManager(): MatchListController {
        return MatchListController()
    }
}
