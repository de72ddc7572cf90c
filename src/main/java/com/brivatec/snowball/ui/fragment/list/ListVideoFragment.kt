package com.brivatec.snowball.ui.fragment.list

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.brivatec.snowball.net.data.ListStyleVideoData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.ListVideoAdapter
import com.brivatec.snowball.ui.fragment.list.controller.VideoController
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * One page of the video tab: the videos of the label whose id comes in the "type" argument.
 */
class ListVideoFragment :
    BaseListFragment<ListStyleVideoData.ListStyleVideo, VideoController, RecyclerView.ViewHolder>() {

    override fun initAdapter(): BaseAdapter<ListStyleVideoData.ListStyleVideo, RecyclerView.ViewHolder> {
        return ListVideoAdapter()
    }

    override fun initAdapterHead(adapter: BaseAdapter<ListStyleVideoData.ListStyleVideo, RecyclerView.ViewHolder>) {
    }

    override fun initDataManager(): VideoController {
        return VideoController(arguments?.getString("type"))
    }

    override fun initBus() {
        super.initBus()
        // Posted when a video is deleted or its author blocked in the video detail.
        LiveEventBus.get().with<Any>("refresh_listvideo")
            .observe(this, Observer { getDataManager().refreshData() })
    }
}
