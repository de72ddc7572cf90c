/*
 * Hosts the trajectory run screen. It adds TrajectoryStartFragment into the container only when
 * "broad_data" in the default MMKV store is blank and the activity is newly created. initLoading
 * hands BaseActivity the layout's loading view, whereas the other screens here return null.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryStartFragment
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.trajectory_run_activity.*

class TrajectoryRunActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TrajectoryRunActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.trajectory_run_activity
    }

    override fun initLoading(): View? {
        return loading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the key is absent the given default comes back. isNullOrBlank then treats null,
        // empty and whitespace-only values alike as no broad data.
        val broadDataStr = MMKV.defaultMMKV().decodeString("broad_data", "")
        if (savedInstanceState == null && broadDataStr.isNullOrBlank()) {
            // The start fragment is added only when there is no broad data. On recreation the
            // restored fragment is kept rather than replaced.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, TrajectoryStartFragment.newInstance())
                .commitNow()
        }

    }
}
