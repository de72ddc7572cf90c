/*
 * Shows the trajectory permission instructions page in the embedded web_detail view and closes on
 * the back icon. The page is opened with Build.MANUFACTURER as its type query parameter.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_trajectory_permisstion.*

class TrajectoryPermisstionActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TrajectoryPermisstionActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_trajectory_permisstion
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iv_back.setOnClickListener {
            finish()
        }
        // TrajectorySetActivity opens the same page through WebActivity, with the identical
        // manufacturer parameter.
        web_detail.openUrl("http://www.app.example/quanxianshezhi.html?type=${Build.MANUFACTURER}")
    }
}
