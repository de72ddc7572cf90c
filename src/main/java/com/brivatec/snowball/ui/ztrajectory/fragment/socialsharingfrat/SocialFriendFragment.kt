/*
 * Shows a friends list. The base list fragment drives it through the SocialAdapter built with 1
 * and the SocialFriendController supplied here, and no header is added.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment.socialsharingfrat

import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.ztrajectory.adapter.SocialAdapter
import com.brivatec.snowball.ui.ztrajectory.controller.SocialFriendController

class SocialFriendFragment : BaseListFragment<PeopleListResult.PeopleData, SocialFriendController, SocialAdapter.SocialAdapterViewHolder>() {

    override fun initAdapter(): BaseAdapter<PeopleListResult.PeopleData, SocialAdapter.SocialAdapterViewHolder> = SocialAdapter(1)

    override fun initAdapterHead(adapter: BaseAdapter<PeopleListResult.PeopleData, SocialAdapter.SocialAdapterViewHolder>) {

    }


    /**
     * A new controller is made on each call and takes no arguments, unlike the club list, which
     * passes a club id.
     */
    override fun initDataManager(): SocialFriendController = SocialFriendController()


}
