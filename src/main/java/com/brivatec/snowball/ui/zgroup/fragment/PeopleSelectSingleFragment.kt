/*
 * A single-select variant of the people list: it uses the same PeopleData rows and
 * PeopleSelectSingleController as the other people fragments, but binds rows through
 * PeopleSelectSingleAdapter.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zgroup.adapter.PeopleSelectSingleAdapter
import com.brivatec.snowball.ui.zgroup.controller.PeopleSelectSingleController

class PeopleSelectSingleFragment:BaseListFragment<PeopleData, PeopleSelectSingleController, PeopleSelectSingleAdapter.PeopleNearViewHolder>() {




    /**
     * This adapter and its PeopleNearViewHolder must agree with BaseListFragment's third type
     * argument, or the override will not compile.
     */
    override fun initAdapter(): BaseAdapter<PeopleData, PeopleSelectSingleAdapter.PeopleNearViewHolder> {
        return PeopleSelectSingleAdapter()
    }

    override fun initAdapterHead(adapter: BaseAdapter<PeopleData, PeopleSelectSingleAdapter.PeopleNearViewHolder>) {
    }

    override fun initDataManager(): PeopleSelectSingleController {
        return PeopleSelectSingleController()
    }


}
