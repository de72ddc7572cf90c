/*
 * Hosts ShowMapViewFragment in the container view. start records the requested type in the
 * companion field TYPE, which is shared by the whole class, and then launches the screen.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zhome.fragment.ShowMapViewFragment

class LocationSelectActivity : BaseActivity() {

    companion object {
        var TYPE = 0

        fun start(context: Context, type: Int) {
            // TYPE is not put in the Intent, so any reader sees the value from the latest start
            // call.
            TYPE = type
            context.startActivity(Intent(context, LocationSelectActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_location_select
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, and skipping this
        // keeps it from being replaced with a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, ShowMapViewFragment.newInstance())
                    .commitNow()
        }
    }


}
