/*
 * Shows the members of one club as a list. It supplies SocialAdapter(2) and a controller built for
 * the current club id, adds no header, and leaves paging behaviour to the base class.
 */
package com.brivatec.snowball.ui.ztrajectory.fragment.socialsharingfrat

import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.ztrajectory.activity.SocialClubFriendActivity
import com.brivatec.snowball.ui.ztrajectory.adapter.SocialAdapter
import com.brivatec.snowball.ui.ztrajectory.controller.SocialClubFriendController

class SocialClubFriendFragment : BaseListFragment<PeopleListResult.PeopleData, SocialClubFriendController, SocialAdapter.SocialAdapterViewHolder>() {

    override fun initAdapter(): BaseAdapter<PeopleListResult.PeopleData, SocialAdapter.SocialAdapterViewHolder> = SocialAdapter(2)

    override fun initAdapterHead(adapter: BaseAdapter<PeopleListResult.PeopleData, SocialAdapter.SocialAdapterViewHolder>) {
    }

    /**
     * clubId is read from SocialClubFriendActivity only when the base class asks for the data
     * manager. It must be set before then, and later changes are not seen by this controller.
     */
    override fun initDataManager(): SocialClubFriendController = SocialClubFriendController(SocialClubFriendActivity.clubId)
}
