/*
 * Supplies a list screen of PeopleData rows to BaseListFragment, which takes its row adapter from
 * initAdapter and its data source from initDataManager; the adapter head is left empty.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zgroup.adapter.PeopleSelectAdapter
import com.brivatec.snowball.ui.zgroup.controller.PeopleSelectSingleController

class PeopleSelectCustomTitleFragment :
    BaseListFragment<PeopleData, PeopleSelectSingleController, PeopleSelectAdapter.PeopleNearViewHolder>() {


    //适配器头部
    override fun initAdapterHead(adapter: BaseAdapter<PeopleData, PeopleSelectAdapter.PeopleNearViewHolder>) {
    }

    /**
     * Each call builds a new PeopleSelectAdapter, whose PeopleNearViewHolder type must match the
     * fragment's third type argument.
     */
    override fun initAdapter(): BaseAdapter<PeopleData, PeopleSelectAdapter.PeopleNearViewHolder> {
        return PeopleSelectAdapter()
    }

    override fun initDataManager(): PeopleSelectSingleController {
        return PeopleSelectSingleController()
    }




}
