/*
 * Hosts CoachTotalFragment for one site, taking the site id from the Intent extra that
 * startActivity stores under SITEID and passing it to the fragment's factory on first creation.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.CoachTotalFragment

class CoachTotalActivity : BaseActivity() {

    companion object {
        /**
         * The key string is "siteID"; both startActivity and onCreate go through this constant, so
         * writer and reader stay in step.
         */
        const val SITEID = "siteID"
        fun startActivity(context: Context, siteId: String) {
            val intent = Intent(context, CoachTotalActivity::class.java)
            intent.putExtra(SITEID, siteId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coach_total
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val siteID = intent.getStringExtra(SITEID)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CoachTotalFragment.newInstance(siteID))
                .commitNow()
        }
    }
}
