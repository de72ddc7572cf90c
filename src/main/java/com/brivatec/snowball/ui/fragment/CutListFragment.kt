/*
 * List screen for CutListData rows: the generic list fragment base is given a CutListAdapter by
 * initAdapter and a CutListController by initDataManager, each override building a new instance
 * whenever it is called.
 */
package com.brivatec.snowball.ui.fragment

import com.brivatec.snowball.net.data.CutListData
import com.brivatec.snowball.ui.adapter.CutListAdapter
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.controller.CutListController

class CutListFragment :
    BaseListFragment<CutListData, CutListController, CutListAdapter.CutListViewHolder>() {
    override fun initAdapter(): BaseAdapter<CutListData, CutListAdapter.CutListViewHolder> {
        return CutListAdapter()
    }

    /**
     * Adds nothing, so this list has no header.
     */
    override fun initAdapterHead(adapter: BaseAdapter<CutListData, CutListAdapter.CutListViewHolder>) {
    }

    override fun initDataManager(): CutListController {
        return CutListController()
    }

}
