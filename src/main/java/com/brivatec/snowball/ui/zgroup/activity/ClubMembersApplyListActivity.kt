/*
 * Opens the list of membership applications for a club. startActivity stores the club id as the
 * only extra, and onCreate passes it to ClubMembersApplyListfragment the first time the activity
 * is created.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.ClubMembersApplyListfragment

class ClubMembersApplyListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_club_members_apply_list_activity
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This step is skipped on recreation, when the fragment manager restores the fragment
        // already in container. commitNow attaches the new one synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container, ClubMembersApplyListfragment.newInstance(
                        intent.getStringExtra(
                            CLUBID
                        )
                    )
                )
                .commitNow()
        }
    }

    companion object {
        const val CLUBID = "clubId"
        fun startActivity(context: Context, clubId: String) {
            val intent = Intent(context, ClubMembersApplyListActivity::class.java)
            // The key matches the CLUBID lookup in onCreate.
            intent.putExtra(CLUBID,clubId)
            context.startActivity(intent)
        }
    }
}
