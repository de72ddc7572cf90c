/*
 * Shows the share screen for a trajectory image. startActivity keeps the detail data in the static
 * mData and puts the file path in the "filePath" extra. onCreate passes both to
 * TrajectoryShareFragment.newInstance. mData is overwritten on every launch, so the fragment
 * always gets the data from the most recent startActivity call.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.net.data.TrajectoryDetailResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryShareFragment

class TrajectoryShareActivity : BaseActivity() {

    companion object {
        const val FILEPATH = "filePath"
        var mData: TrajectoryDetailResult.Data? = null
        /**
         * Call this rather than starting the activity directly, because only this path sets mData
         * before onCreate reads it.
         */
        fun startActivity(context: Context, path: String, data: TrajectoryDetailResult.Data) {
            mData = data
            val intent = Intent(context, TrajectoryShareActivity::class.java)
            intent.putExtra(FILEPATH, path)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_trajectory_share
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment is kept on recreation instead of being replaced. mData must have
        // been set by startActivity in this process; if it is null, the !! throws a
        // NullPointerException.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                TrajectoryShareFragment.newInstance(intent.getStringExtra(FILEPATH), mData!!)
            )
                .commitNow()
        }

    }

}
