/*
 * Shows one image full screen. startActivity stores the image URL in the intent under IMAGEURL and
 * launches with a shared-element scene transition from the tapped view. onCreate passes that URL
 * to ReviewImagesFragment.
 */
package com.brivatec.snowball.ui.zme.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.fragment.ReviewImagesFragment

class ReviewImagesActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_review_images

    override fun initLoading(): View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it with its arguments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(
                R.id.container,
                ReviewImagesFragment.newInstance(intent.getStringExtra(IMAGEURL))
            ).commitNow()
        }
    }

    companion object {
        const val IMAGEURL = "imageurl"
        fun startActivity(context: Activity, imageurl: String, image: View) {
            val intent = Intent(
                context,
                ReviewImagesActivity::class.java
            ).apply { putExtra(IMAGEURL, imageurl) }

            // The transition name is read from the transitionPhoto string resource. The
            // destination view must use the same name for the image to animate between the two
            // screens.
            val options = ActivityOptions.makeSceneTransitionAnimation(
                context,
                image,
                niceString(
                    this,
                    R.string.transitionPhoto
                )
            )
            context.startActivity(intent, options.toBundle())
        }
    }
}
