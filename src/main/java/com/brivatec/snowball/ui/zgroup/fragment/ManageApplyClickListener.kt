/*
 * Click handler that opens the member application review list, but only when the user's levelFlag
 * in the detail result is 1 or 2.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.view.View
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.ClubDetailResult
import com.brivatec.snowball.ui.zgroup.activity.ClubMembersApplyListActivity

/**
 * 审核申请
 */
class ManageApplyClickListener(private val owner: ClubDetailObserver, private val result: ClubDetailResult) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any other levelFlag, including null, gets the no-permission toast instead.
        if (result.data.levelFlag == 1 || result.data.levelFlag == 2) {
            owner.fragment.context?.let {
                ClubMembersApplyListActivity.startActivity(it, result.data.clubId.toString())
            }
        } else {
            owner.fragment.context?.niceToast("您没有操作权限")
        }
    }
}
