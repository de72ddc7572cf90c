/*
 * Lists trajectory records using ListRecordAdapter and TrajectoryRecordController. The adapter
 * receives a click listener: choosing a record opens TrajectoryDetailParentActivity with that
 * record's image, id and creation time, and the adapter's refresh callback reloads the list. No
 * header is added.
 */
package com.brivatec.snowball.ui.fragment.list

import com.brivatec.snowball.net.data.TrajectoryRecordListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.ListRecordAdapter
import com.brivatec.snowball.ui.fragment.list.adapter.ListRecordAdapter.TrajectoryRecordListViewHolder
import com.brivatec.snowball.ui.fragment.list.controller.TrajectoryRecordController
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailParentActivity
import com.brivatec.snowball.ui.ztrajectory.adapter.TrajectoryRecordListAdapter

class ListTrajectoryRecordFragment: BaseListFragment<TrajectoryRecordListResult.RecordData, TrajectoryRecordController, TrajectoryRecordListViewHolder>() {

    override fun initAdapter(): BaseAdapter<TrajectoryRecordListResult.RecordData, TrajectoryRecordListViewHolder> {
        val adapter = ListRecordAdapter()
        adapter.setItemClickListener(
                object : TrajectoryRecordListAdapter.IItemClickListener{
                    override fun onClick(recordId: String, siteImg: String, createTime: Long) {
                        // The record's own values are passed through, with a fixed 0 as the fourth
                        // argument.
                        TrajectoryDetailParentActivity.start(context!!,siteImg, recordId, 0, createTime)
                    }

                    override fun onRefresh() {
                        // This lets the adapter request a reload through the controller that
                        // initDataManager created.
                        dataManager.refreshData()
                    }
                }
        )
        return adapter
    }

    override fun initAdapterHead(adapter: BaseAdapter<TrajectoryRecordListResult.RecordData, TrajectoryRecordListViewHolder>) {
    }

    override fun initDataManager(): TrajectoryRecordController {
        return TrajectoryRecordController()
    }
}
