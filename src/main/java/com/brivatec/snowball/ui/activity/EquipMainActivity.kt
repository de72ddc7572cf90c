/*
 * Shows the equipment screen by placing a TrajectoryEquipFragment in the framLayout container of
 * activity_equip_main. Use start to open it.
 */
package com.brivatec.snowball.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.fragment.TrajectoryEquipFragment

/**
 * My equipment: hosts TrajectoryEquipFragment, whose pops anchor to this screen's rootView.
 */
class EquipMainActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EquipMainActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_equip_main
    override fun initLoading(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the earlier one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, so it exists before onCreate returns.
            supportFragmentManager.beginTransaction()
                .add(R.id.framLayout, TrajectoryEquipFragment.newInstance()).commitNow()
        }
    }
}
