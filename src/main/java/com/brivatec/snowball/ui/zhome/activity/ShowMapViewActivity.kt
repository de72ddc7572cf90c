/*
 * Holds ShowMapViewFragment in R.id.container and is started through the companion's
 * startActivity.
 */
package com.brivatec.snowball.ui.zhome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zhome.fragment.ShowMapViewFragment

/**
 * Place picker of the filter screens: hosts ShowMapViewFragment, which posts the picked PoiItem
 * on "locationclick" and closes this screen.
 */
class ShowMapViewActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ShowMapViewActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_show_map_view
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start, because a recreated activity gets it back
        // from the FragmentManager. commitNow attaches it synchronously, before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, ShowMapViewFragment.newInstance())
                    .commitNow()
        }
    }
}
