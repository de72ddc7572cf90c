/*
 * Shows the trajectory record list layout and closes on the back icon. start launches it with no
 * extras, and the activity holds no data of its own.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import kotlinx.android.synthetic.main.trajectory_record_list_activity.*

class TrajectoryRecordListActivity : BaseActivity() {
    companion object {
        /**
         * This is the launcher used by the record entry on the settings screen in
         * TrajectorySetActivity.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TrajectoryRecordListActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.trajectory_record_list_activity
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iv_back.setOnClickListener {
            finish()
        }
    }
}
