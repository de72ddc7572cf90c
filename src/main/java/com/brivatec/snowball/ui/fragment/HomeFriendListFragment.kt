/*
 * List screen for PeopleListResult.PeopleData rows: the generic list fragment base shows them
 * through a HomeFriendListAdapter and gets its controller from a HomeFriendListController, each
 * override building a new instance whenever it is called.
 */
package com.brivatec.snowball.ui.fragment

import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.adapter.HomeFriendListAdapter
import com.brivatec.snowball.ui.fragment.controller.HomeFriendListController

class HomeFriendListFragment :
    BaseListFragment<PeopleListResult.PeopleData, HomeFriendListController, HomeFriendListAdapter.HomeFriendViewHolder>() {
    override fun initAdapter(): BaseAdapter<PeopleListResult.PeopleData, HomeFriendListAdapter.HomeFriendViewHolder> {
        return HomeFriendListAdapter()
    }

    override fun initDataManager(): HomeFriendListController {
        return HomeFriendListController()
    }

    /**
     * Left empty, so the adapter gets no header view.
     */
    override fun initAdapterHead(adapter: BaseAdapter<PeopleListResult.PeopleData, HomeFriendListAdapter.HomeFriendViewHolder>) {

    }

}
