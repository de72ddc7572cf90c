/*
 * Shows a single feed item: the feedId from the launching Intent goes to
 * CoachCommentsScreenDetailFragment, which is placed in R.id.container on the first creation only.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.CoachCommentsScreenDetailFragment

class CoachCommentsScreenDetailActivity : BaseActivity() {

    companion object {
        const val FEEDID = "feedId"
        /**
         * Any Context can launch it; the id is stored under FEEDID, the same key onCreate reads.
         */
        fun startActivity(context: Context,feedId:String) {
            val intent = Intent(context, CoachCommentsScreenDetailActivity::class.java)
            intent.putExtra(FEEDID,feedId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coach_comments_screen_detail
    }

    /**
     * Supplies no loading view to BaseActivity.
     */
    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // Null if the Intent carries no FEEDID extra.
            val feedId = intent.getStringExtra(FEEDID)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CoachCommentsScreenDetailFragment.newInstance(feedId))
                .commitNow()
        }
    }
}
