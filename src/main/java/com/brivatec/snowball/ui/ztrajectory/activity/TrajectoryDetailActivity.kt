/*
 * Opens the trajectory playback screen for one record. start stores the record id in a companion
 * field and launches the activity with no extras. onCreate then copies that field into a
 * "recordId" argument for TrajectoryRecordListDetailFragment. Because the id lives in a static
 * field, start has to run before the activity is created, and each later start call overwrites it.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryRecordListDetailFragment

//轨迹回看
class TrajectoryDetailActivity : BaseActivity(){

    companion object{
        var RECORDID = ""//本次轨迹记录id
        var TYPE = 0
        fun start( context : Context,recordId : String,mType : Int){
            RECORDID = recordId
            TYPE=mType
            val intent = Intent(context,TrajectoryDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_trajectory_detail
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh creation. After recreation the fragment manager
        // restores the existing fragment, so it is kept rather than replaced.
        if (savedInstanceState == null) {
            val fragment = TrajectoryRecordListDetailFragment()
            val bundle = Bundle()
            bundle.putString("recordId", RECORDID)
            fragment.arguments = bundle
            // commitNow runs the replace synchronously, so the fragment is attached before
            // onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commitNow()
        }
    }
}
