/*
 * Opens the club search screen with a scene transition and lets its layout extend under the status
 * bar. It passes a fixed colour value to Util.setColor and places FindClubFragment in
 * R.id.container on first creation, and it reports no banner ad while naming R.id.bannerView as
 * its container.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.fragment.FindClubFragment
import com.brivatec.snowball.utils.Util

class FindClubActivity: BaseActivity() {

    companion object {
        /**
         * Takes an Activity because makeSceneTransitionAnimation needs one; the resulting Bundle
         * asks for an activity transition.
         */
        fun startActivity(context: Activity) {
            val intent = Intent(context, FindClubActivity::class.java)
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_find_club
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // LAYOUT_FULLSCREEN lets content lay out behind the status bar, and LAYOUT_STABLE keeps
        // the insets steady when system bars show or hide.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        super.onCreate(savedInstanceState)
        // The literal exceeds Int range, so Kotlin types it as Long; toInt keeps its low 32 bits.
        Util.setColor(this, 0xff8dcbe2.toInt(), 0)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, FindClubFragment())
                .commitNow()
        }
    }

    override fun isShowBannerAd(): Boolean {
        return false
    }
    override fun getContainer(): ViewGroup? {
        return findViewById<FrameLayout>(R.id.bannerView)
    }
}
