/*
 * Hosts ClubRankV2Fragment in R.id.container; other screens open it through the companion's
 * startActivity.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.ClubRankV2Fragment

class ClubRankV2Activity : BaseActivity() {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ClubRankV2Activity::class.java))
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
        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores the one already in the container, so adding it again here would stack a second
        // copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ClubRankV2Fragment.newInstance())
                .commit()
        }
    }
}
