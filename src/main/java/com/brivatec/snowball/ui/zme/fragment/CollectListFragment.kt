/*
 * Lists the user's collected SnowData items through the shared BaseListFragment machinery, using
 * CollectListController as the data source and SnowListAdapter for rows. Bus events reload the
 * list or open a detail page for a clicked item.
 */
package com.brivatec.snowball.ui.zme.fragment

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.SnowListAdapter
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zme.controller.CollectListController

class CollectListFragment: BaseListFragment<SnowData, CollectListController, SnowListAdapter.SnowListViewHolder>() {
    override fun initDataManager() = CollectListController()

    override fun initAdapter()= SnowListAdapter(false)

    override fun initAdapterHead(adapter: BaseAdapter<SnowData, SnowListAdapter.SnowListViewHolder>) {
        // The observer is bound to this fragment's lifecycle and reloads on any
        // "refresh_snow_collect" payload.
        LiveEventBus.get().with("refresh_snow_collect").observe(
            this,
            Observer {
                dataManager.refreshData()
            })
        // Only SnowData payloads act. A detached fragment has no context and skips the launch, and
        // siteId is passed as a string.
        LiveEventBus.get().with("clickSnow").observe(this,Observer {
            if(it is SnowData){
               context?.let { it1 ->
                   SnowDetailActivity.start(it1,it.siteId.toString())
               }
            }

        })
    }
}
