/*
 * A list fragment of video search results. The base list fragment drives the loading through a
 * SearchVideoController made with an empty string, and ListVideoAdapter draws the rows. A
 * "searchAction" event on the bus makes the controller refresh.
 */
package com.brivatec.snowball.ui.zsearch.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.ListVideoAdapter
import com.brivatec.snowball.ui.zsearch.controller.SearchVideoController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

/**
 * Video search results of every video class; they reload when "searchAction" carries 5 or 7.
 */
class SearchVideoFragment :
    BaseListFragment<ListStyleVideoData.ListStyleVideo, SearchVideoController, RecyclerView.ViewHolder>() {

    override fun initAdapter(): BaseAdapter<ListStyleVideoData.ListStyleVideo, RecyclerView.ViewHolder> {
        return ListVideoAdapter(true)
    }

    override fun initAdapterHead(adapter: BaseAdapter<ListStyleVideoData.ListStyleVideo, RecyclerView.ViewHolder>) {
        // Observing with this fragment as owner ties the subscription to its lifecycle; only the
        // video and the all-kinds search actions refresh, and any other value is ignored.
        LiveEventBus.get().with("searchAction").observe(this, Observer {
            if (it == SearchActivity.SEARCH_VIDEO || it == SearchActivity.SEARCH_ALL) {
                dataManager.refreshData()
            }
        })
    }

    override fun initDataManager(): SearchVideoController {
        return SearchVideoController("")
    }
}
