/*
 * Hosts a single `SnowListFragment` in a full-screen layout with no banner ad. `start` launches it
 * with a scene transition animation taken from the calling activity.
 */
package com.brivatec.snowball.ui.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.SnowListFragment

class SnowListActivity : BaseActivity() {

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, SnowListActivity::class.java),
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_snow_list
    override fun initLoading(): View? = null
    override fun isShowBannerAd(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before `super.onCreate` so the content is laid out behind the status bar from the
        // first frame.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding another would duplicate it. `commitNow` applies the
        // transaction synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.framLayout, SnowListFragment()).commitNow()
        }

    }
}
