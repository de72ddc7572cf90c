/*
 * Lists people through ListPeopleNearAdapter and PeopleController, with pull-to-refresh and
 * load-more off. Three LiveEventBus channels trigger reloads: "refresh_people" (registered in
 * initBus), "refresh_data_with_location", and "shaixuanren". The "shaixuanren" payload, when it is
 * NearPeopleData, is first copied into the companion's age, hobby and sex fields. Those fields are
 * shared by all instances and keep their values after the fragment is gone.
 */
package com.brivatec.snowball.ui.fragment.list

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.fragment.list.adapter.ListPeopleNearAdapter
import com.brivatec.snowball.ui.fragment.list.adapter.ListPeopleNearAdapter.ListPeopleNearViewHolder
import com.brivatec.snowball.ui.fragment.list.controller.PeopleController
import com.brivatec.snowball.ui.zhome.fragment.UserSelectionFragment

class ListPeopleFragment : BaseListFragment<PeopleListResult.PeopleData, PeopleController, ListPeopleNearViewHolder>() {

    /**
     * All four start at 0 and keep the last filter received, since nothing in this class resets
     * them.
     */
    companion object {
        var beginAge: Int = 0;
        var endAge: Int = 0;
        var hobby: Int = 0;
        var sex: Int = 0;
    }

    override fun initBus() {
        super.initBus()
        LiveEventBus.get().with("refresh_people").observe(this) {
            dataManager.refreshData()
        }
    }

    override fun initAdapter(): BaseAdapter<PeopleListResult.PeopleData, ListPeopleNearViewHolder> {
        return ListPeopleNearAdapter()
    }

    override fun isCanRefresh(): Boolean {
        return false
    }

    override fun isCanLoadMore(): Boolean {
        return false;
    }

    override fun initAdapterHead(adapter: BaseAdapter<PeopleListResult.PeopleData, ListPeopleNearViewHolder>) {

        // A payload of any other type is ignored, with no refresh. ListPeopleNearFragment listens
        // on the same channel, so one event updates both classes' separate copies of these fields.
        LiveEventBus.get().with("shaixuanren").observe(this) {
            if (it is UserSelectionFragment.NearPeopleData) {
                beginAge = it.beginAge
                endAge = it.endAge
                hobby = it.hobby
                sex = it.sex
                dataManager.refreshData()
            }
        }
        // The same location channel also reloads the group list.
        LiveEventBus.get().with("refresh_data_with_location").observe(this) {
            dataManager.refreshData()
        }
    }

    override fun initDataManager(): PeopleController {
        return PeopleController()
    }

    override fun getLoadingLayout(): Int {
        return R.layout.layout_loading_top
    }


    override fun getEmptyLayout(): Int {
        return R.layout.loading_empty_layout_top
    }


}
