/*
 * Lists people found by a search, using BaseListFragment with ListPeopleNearAdapter for the rows
 * and SearchPeopleController for the data. Its only extra behaviour is reloading the data when the
 * search screen broadcasts a search action on the bus.
 */
package com.brivatec.snowball.ui.zhome.fragment

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.ListPeopleNearAdapter
import com.brivatec.snowball.ui.zhome.controller.SearchPeopleController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class SearchPeopleFragment : BaseListFragment<PeopleListResult.PeopleData, SearchPeopleController, ListPeopleNearAdapter.ListPeopleNearViewHolder>() {

    override fun initAdapter(): BaseAdapter<PeopleListResult.PeopleData, ListPeopleNearAdapter.ListPeopleNearViewHolder> {
        return ListPeopleNearAdapter()
    }

    override fun initAdapterHead(adapter: BaseAdapter<PeopleListResult.PeopleData, ListPeopleNearAdapter.ListPeopleNearViewHolder>) {
        // Observed with the fragment's own lifecycle rather than the view's. A reload happens only
        // for the SEARCH_ALL action, and only when SearchActivity.SEARCH_CONTENT is not null.
        LiveEventBus.get().with("searchAction").observe(this, Observer {
            if (it == SearchActivity.SEARCH_ALL && SearchActivity.SEARCH_CONTENT != null) {
                dataManager.refreshData()
            }
        })
    }

    override fun initDataManager(): SearchPeopleController {
        return SearchPeopleController()
    }
}
