/*
 * Lists coach search results through BaseListFragment, showing each CoachInfo with CoachListAdpter
 * and adding no header. Its controller is built from SearchActivity's shared search content.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.base.BaseListFragment
import com.brivatec.snowball.ui.zgroup.adapter.CoachListAdpter
import com.brivatec.snowball.ui.zgroup.controller.CoachListSearchController
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity

class CoachListSearchFragment : BaseListFragment<SnowDetailResult.SiteCoachList.CoachInfo, CoachListSearchController, CoachListAdpter.CoachListViewHolder>() {
    override fun initAdapter(): BaseAdapter<SnowDetailResult.SiteCoachList.CoachInfo, CoachListAdpter.CoachListViewHolder> {
        return CoachListAdpter()
    }

    override fun initAdapterHead(adapter: BaseAdapter<SnowDetailResult.SiteCoachList.CoachInfo, CoachListAdpter.CoachListViewHolder>) {
    }

    override fun initDataManager(): CoachListSearchController {
        // The search text is read from SearchActivity.SEARCH_CONTENT each time this builds a
        // controller.
        return CoachListSearchController("0", SearchActivity.SEARCH_CONTENT.toString(), "0")
    }

    override fun actionRefresh() {
        // Refresh here only resets the screen condition shared with CoachListFragment to 0.
        CoachListFragment.mScreenCondition = "0"
    }
}
