/*
 * Shows a list of strangers that reloads whenever a people filter arrives on the event bus. The
 * filter lives in companion-object fields shared by every instance. Each incoming NearPeopleData
 * overwrites those fields, and then the data manager refreshes.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment.socialsharingfrat

import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zhome.fragment.UserSelectionFragment
import com.brivatec.snowball.ui.ztrajectory.adapter.SocialAdapter
import com.brivatec.snowball.ui.ztrajectory.controller.SocialStrangeController

class SociaStrangerFragment : BaseListFragment<PeopleListResult.PeopleData, SocialStrangeController, SocialAdapter.SocialAdapterViewHolder>() {

    override fun initAdapter(): BaseAdapter<PeopleListResult.PeopleData, SocialAdapter.SocialAdapterViewHolder> =SocialAdapter(3)

    /**
     * No header view is added here. This hook is used instead to subscribe to the filter event,
     * and the subscription is bound to this fragment's lifecycle.
     */
    override fun initAdapterHead(adapter: BaseAdapter<PeopleListResult.PeopleData, SocialAdapter.SocialAdapterViewHolder>) {
        // Filter changes from the people selection screen reload the list
        LiveEventBus.get().with("shaixuanren").observe(this, Observer<Any> {
            // Events of any other type are ignored. All four fields are set before refreshData is
            // called.
            if (it !== null && it is UserSelectionFragment.NearPeopleData) {
                beginAge = it.beginAge
                endAge = it.endAge
                hobby = it.hobby
                sex = it.sex
                dataManager.refreshData()
            }

        })
    }

    override fun isNoMore(): Boolean = true

    override fun initDataManager(): SocialStrangeController = SocialStrangeController()


    companion object {
       // The defaults are an age range of 0 to 100 with hobby and sex at 0. Companion fields last
       // for the whole process, so a new fragment starts with the last filter received.
       var beginAge = 0
       var endAge = 100
       var hobby = 0
       var sex = 0
    }





}
