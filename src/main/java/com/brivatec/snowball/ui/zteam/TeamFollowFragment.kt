/*
 * Wires a list screen together by giving the base fragment a fresh TeamFollowController for paged
 * data and a TeamFollowAdapter for rows. The header hook is empty, so no header is added.
 */
package com.brivatec.snowball.ui.zteam

import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment

class TeamFollowFragment :
    BaseListFragment<PeopleListResult.PeopleData, TeamFollowController, TeamFollowAdapter.TeamFollowViewHolder>() {
    override fun initDataManager(): TeamFollowController {
        return TeamFollowController()
    }

    override fun initAdapter(): BaseAdapter<PeopleListResult.PeopleData, TeamFollowAdapter.TeamFollowViewHolder> {
        return TeamFollowAdapter()
    }

    override fun initAdapterHead(adapter: BaseAdapter<PeopleListResult.PeopleData, TeamFollowAdapter.TeamFollowViewHolder>) {

    }
}
