/*
 * Lists groups through ListGroupAdapter and GroupNearController. Pull-to-refresh and load-more are
 * off, so reloading depends entirely on LiveEventBus channels registered in initAdapterHead. A
 * "groupScreen" event copies its filter values into the companion fields, and
 * "key_group_reset_out" puts them back to their defaults; both then call
 * dataManager.refreshData(). The location and group refresh events reload without touching the
 * filters.
 */
package com.brivatec.snowball.ui.fragment.list

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.ListGroupAdapter
import com.brivatec.snowball.ui.fragment.list.adapter.ListGroupAdapter.ListGroupViewHolder
import com.brivatec.snowball.ui.fragment.list.controller.GroupNearController
import com.brivatec.snowball.ui.zhome.fragment.GroupScreenFragment

class ListGroupNearFragment: BaseListFragment<GroupData, GroupNearController, ListGroupViewHolder>() {

    /**
     * Because they sit in the companion, these filter values are shared by every instance and
     * outlive any one fragment. The starting values are empty strings, with "0" for person.
     */
    companion object{
        var location: String = ""
        var type: String = ""
        var person: String = "0"
        var ofter: String = ""
    }
    override fun initAdapter(): BaseAdapter<GroupData, ListGroupViewHolder> {
        rootView.setBackgroundColor(this.resources.getColor(R.color.transparent))
        return ListGroupAdapter()
    }

    override fun isCanRefresh(): Boolean {
        return false
    }

    override fun initAdapterHead(adapter: BaseAdapter<GroupData, ListGroupViewHolder>) {
        LiveEventBus.get().with("refresh_data_with_location").observe(this){
            dataManager.refreshData()
        }
        LiveEventBus.get().with("refresh_group").observe(this){
            dataManager.refreshData()
        }
        // A refresh follows even when the payload is not GroupScreenData; in that case the stored
        // filters stay as they were.
        LiveEventBus.get().with("groupScreen").observe(this){
            if (it is GroupScreenFragment.GroupScreenData){
                location = it.location
                type = it.type
                person = it.person
                ofter = it.ofter
            }
            dataManager.refreshData()
        }
        // Restores the same defaults the companion starts with before reloading.
        LiveEventBus.get().with("key_group_reset_out").observe(this){
            location = ""
             type = ""
             person = "0"
             ofter = ""
            dataManager.refreshData()
        }

    }
    override fun isCanLoadMore(): Boolean {
        return false
    }
    override fun initDataManager(): GroupNearController {
        return GroupNearController()
    }

    override fun getLoadingLayout(): Int {
        return R.layout.layout_loading_top
    }

    override fun getEmptyLayout(): Int {
        return R.layout.loading_empty_layout_top
    }
}
