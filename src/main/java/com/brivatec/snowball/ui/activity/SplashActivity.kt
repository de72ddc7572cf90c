/*
 * Splash screen that either shows a cached ad image or moves straight on. If MMKV holds a
 * non-blank `key_ad_pic` value, Glide loads it, and a successful load reveals the bottom bar and
 * skip button. The app then continues after 2 seconds or on skip. A missing value or a failed load
 * continues at once. `goToMainActivity` opens login or the main tabs depending on whether the
 * repository has a user, then finishes the splash.
 */
package com.brivatec.snowball.ui.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.tencent.mmkv.MMKV

class SplashActivity : BaseActivity() {


    override fun getLayoutId(): Int = R.layout.activity_splash_ad
    override fun initLoading(): View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        if (MMKV.defaultMMKV().decodeString("key_ad_pic").isNullOrBlank()) {
            goToMainActivity()
        } else {
            GlideApp.with(this).load(MMKV.defaultMMKV().decodeString("key_ad_pic"))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .listener(object : RequestListener<Drawable> {
                        // Returning `true` tells Glide the listener has handled the result, so the
                        // drawable is set on the view manually here.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            findViewById<ImageView>(R.id.splashImg).setImageDrawable(resource)
                            findViewById<View>(R.id.splashBottom).visibility = View.VISIBLE
                            findViewById<View>(R.id.splashSkip).visibility = View.VISIBLE
                            // The guard stops the delayed run from navigating if the activity is
                            // already finishing or destroyed, for example after the user pressed
                            // back.
                            val autoNext = Runnable { if (!isFinishing && !isDestroyed) goToMainActivity() }
                            findViewById<View>(R.id.splashSkip).setOnClickListener {
                                // Cancels the pending auto-advance so skipping does not navigate
                                // twice.
                                findViewById<View>(R.id.splashImg).removeCallbacks(autoNext)
                                goToMainActivity()
                            }
                            findViewById<View>(R.id.splashImg).postDelayed(autoNext, 2000)
                            return true
                        }

                        // A failed download skips the ad instead of leaving a blank splash.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            goToMainActivity()
                            return true
                        }
                    })
                    .into(findViewById<ImageView>(R.id.splashImg))
        }
    }

    private fun goToMainActivity() {
        if (SnowApp.instance.mDataRepository.user == null) {
            LoginActivity.startActivity(this)
        } else {
            MainTabActivity.startActivity(this)
        }
        // Finishing removes the splash from the back stack, so back does not return to it.
        finish()
    }


}
