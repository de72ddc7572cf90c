package com.brivatec.snowball.ui.zmatch.fragment

import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.MatchListAdapter
import com.brivatec.snowball.ui.fragment.list.controller.MatchListController

/**
 * The match list page: the matches MatchListController loads, one MatchListAdapter row each.
 */
class MatchListFragment : BaseListFragment<MatchData, MatchListController, MatchListAdapter.MatchListViewHolder>() {

    override fun initAdapter(): BaseAdapter<MatchData, MatchListAdapter.MatchListViewHolder> {
        return MatchListAdapter()
    }

    override fun initDataManager(): MatchListController {
        return MatchListController()
    }

    override fun initAdapterHead(adapter: BaseAdapter<MatchData, MatchListAdapter.MatchListViewHolder>) {
    }
}
