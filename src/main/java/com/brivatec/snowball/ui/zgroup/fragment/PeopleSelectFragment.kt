/*
 * Shows PeopleData rows in a BaseListFragment. It pairs PeopleSelectAdapter for the rows with
 * PeopleSelectSingleController as data manager, and its companion holds three string keys.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zgroup.adapter.PeopleSelectAdapter
import com.brivatec.snowball.ui.zgroup.controller.PeopleSelectSingleController

class PeopleSelectFragment :
    BaseListFragment<PeopleData, PeopleSelectSingleController, PeopleSelectAdapter.PeopleNearViewHolder>() {


    /**
     * Three distinct string values, reachable without an instance as
     * PeopleSelectFragment.ADDPEOPLE, ADDPEOPLE2 and ADDPEOPLE_AATE.
     */
    companion object {
        const val ADDPEOPLE = "addpeople"
        const val ADDPEOPLE2 = "addpeople2"
        const val ADDPEOPLE_AATE = "addpeople_aate"
    }

    //适配器头部
    override fun initAdapterHead(adapter: BaseAdapter<PeopleData, PeopleSelectAdapter.PeopleNearViewHolder>) {
    }

    override fun initAdapter(): BaseAdapter<PeopleData, PeopleSelectAdapter.PeopleNearViewHolder> {
        return PeopleSelectAdapter()
    }

    /**
     * This is the same controller type used by the custom-title and single-select people
     * fragments, so all three use one data manager type.
     */
    override fun initDataManager(): PeopleSelectSingleController {
        return PeopleSelectSingleController()
    }

}
