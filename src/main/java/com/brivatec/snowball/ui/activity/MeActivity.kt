/*
 * Shows MeFragment full screen. It is opened with start, and the fragment is added once on a fresh
 * start, not on recreation.
 */
package com.brivatec.snowball.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.fragment.MeFragment

/**
 * The "me" page on its own screen.
 */
class MeActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MeActivity::class.java))
        }
    }

    /**
     * This reuses activity_snow_list, which must contain R.id.framLayout because onCreate adds the
     * fragment there.
     */
    override fun getLayoutId(): Int = R.layout.activity_snow_list
    override fun initLoading(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.framLayout, MeFragment.newInstance()).commitNow()
        }
    }
}
