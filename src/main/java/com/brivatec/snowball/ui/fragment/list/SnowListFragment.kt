/*
 * Shows SnowData items configured from the fragment arguments: "hasParent" goes to SnowListAdapter
 * and "type" goes to SnowListController. initAdapterHead only paints the root a light grey.
 */
package com.brivatec.snowball.ui.fragment.list

import android.graphics.Color

import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.SnowListAdapter
import com.brivatec.snowball.ui.fragment.list.adapter.SnowListAdapter.SnowListViewHolder
import com.brivatec.snowball.ui.fragment.list.controller.SnowListController

class SnowListFragment: BaseListFragment<SnowData, SnowListController, SnowListViewHolder>() {

    override fun initAdapter(): BaseAdapter<SnowData, SnowListViewHolder> {
        // A missing argument bundle gives false.
        return SnowListAdapter(arguments?.getBoolean("hasParent") ?: false)
    }

    override fun initAdapterHead(adapter: BaseAdapter<SnowData, SnowListViewHolder>) {
        rootView.setBackgroundColor(Color.parseColor("#f5f6f7"))
    }

    override fun initDataManager(): SnowListController {
        // Bundle.getInt returns 0 for a missing key, so the fallback of 2 applies only when there
        // is no arguments bundle at all. A bundle without "type" gives SnowListController(0).
        return arguments?.getInt("type")?.let { SnowListController(it) } ?: SnowListController(2)
    }
}
