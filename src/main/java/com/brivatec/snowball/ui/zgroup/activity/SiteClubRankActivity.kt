/*
 * Ranking screen for a club that hosts ClubRankFragment. startActivity packs the club id and rank
 * type as extras, and onCreate passes them to the fragment's factory.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.ClubRankFragment

class SiteClubRankActivity : BaseActivity() {
    companion object {
        const val CLUBID = "clubId"
        const val RANKTYPE = "rankType"
        fun startActivity(context: Context, clubId: String, rankType: String) {
            val intent = Intent(context, SiteClubRankActivity::class.java)
            intent.putExtra(CLUBID, clubId)
            intent.putExtra(RANKTYPE, rankType)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_site_club_rank
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so a restored fragment is not replaced. Unlike the sibling
        // screens this uses commit(), which queues the transaction, so the fragment is not
        // attached yet when onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    ClubRankFragment.newInstance(
                        intent.getStringExtra(CLUBID),
                        intent.getStringExtra(RANKTYPE)
                    )
                )
                .commit()
        }
    }
}
