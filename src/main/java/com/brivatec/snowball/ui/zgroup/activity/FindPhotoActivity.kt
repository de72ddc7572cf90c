/*
 * Opens the photo search screen the same way the club search screen opens: a scene transition on
 * launch, layout under the status bar, and a fixed colour passed to Util.setColor. It adds
 * FindPhotoFragment to R.id.container only when there is no saved state.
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
import com.brivatec.snowball.ui.zgroup.fragment.FindPhotoFragment
import com.brivatec.snowball.utils.Util

class FindPhotoActivity : BaseActivity() {

    companion object {
        /**
         * An Activity is required, not just a Context, because the transition options are built
         * from its window.
         */
        fun startActivity(context: Activity) {
            val intent = Intent(context, FindPhotoActivity::class.java)
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_find_photo
    }

    override fun initLoading(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags are set before super.onCreate, so they are already in place when
        // BaseActivity's setup runs.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        super.onCreate(savedInstanceState)
        // toInt converts the Long literal to the same 32-bit Int.
        Util.setColor(this, 0xff8dcbe2.toInt(), 0)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, FindPhotoFragment())
                .commitNow()
        }
    }

    override fun isShowBannerAd(): Boolean {
        // Returns false to BaseActivity; getContainer still supplies R.id.bannerView.
        return false
    }

    override fun getContainer(): ViewGroup? {
        return findViewById<FrameLayout>(R.id.bannerView)
    }
}
