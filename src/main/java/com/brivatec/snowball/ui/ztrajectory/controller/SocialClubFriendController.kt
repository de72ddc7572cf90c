/*
 * Pages through the members of the club given by clubId and hands each page to callListener.
 * refreshData restarts at page 0, loadMoreData asks for the next page, and both share the
 * inherited page counter; the first argument of every listener call is true for a refresh and
 * false for a load-more. The signed-in user is removed from every non-empty page.
 */
package com.brivatec.snowball.ui.ztrajectory.controller

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.base.ListDataController
import com.brivatec.snowball.ui.ztrajectory.widget.HomeNestedScrollView
import io.reactivex.functions.Consumer

/**
 * 俱乐部成员页面
 */
class SocialClubFriendController(val clubId: String) :
    ListDataController<PeopleListResult.PeopleData>() {
    override fun refreshData(listener: HomeNestedScrollView.OnRefreshCallBack?) {
        page = 0
        SnowApp.instance.mDataRepository.getSocialClubFriend(page, clubId)
            .subscribe(Consumer {
                if (it.code == 200) {
                    if (it.data.list.isEmpty()) {
                        callListener?.onEmpty(true)
                    } else {
                        // Leave the current user out of the member list
                        val datas = it.data.list.filter { it.accountId.toString() != SnowApp.instance.mDataRepository.getUser()?.accountId }
                        callListener?.onSuccess(true, datas as ArrayList<PeopleListResult.PeopleData>)
                    }
                } else {
                    callListener?.onError(true, it.message)
                }
            }, Consumer { callListener?.onError(true, niceString(R.string.net_err_network)) })
    }

    override fun loadMoreData(listener: HomeNestedScrollView.OnLoadmoreCallBack?) {
        page++
        SnowApp.instance.mDataRepository.getSocialClubFriend(page, clubId)
            .subscribe(Consumer {
                if (it.code == 200) {
                    if (it.data.list.isEmpty()) {
                        // An empty page keeps the increased number.
                        callListener?.onEmpty(false)
                    } else {
                        // Leave the current user out of the member list
                        val datas = it.data.list.filter { it.accountId.toString() != SnowApp.instance.mDataRepository.getUser()?.accountId }
                        callListener?.onSuccess(false, datas as ArrayList<PeopleListResult.PeopleData>)
                    }
                } else {
                    // Rolling back means that after page 2 loads, a failed page 3 is requested
                    // again as 3.
                    page--
                    callListener?.onError(false, it.message)
                }
            }, Consumer { page--; callListener?.onError(false, niceString(R.string.net_err_network)) })
    }

}
