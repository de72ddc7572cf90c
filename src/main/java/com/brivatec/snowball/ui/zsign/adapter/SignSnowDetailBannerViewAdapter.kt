/*
 * Pages through a site's photos, building one full-size ImageView per page on demand, and opens a
 * full-screen preview when a page is tapped. The ImageView itself is the key object returned to
 * the pager. That is why isViewFromObject compares the view with the object and destroyItem
 * removes it directly.
 */
package com.brivatec.snowball.ui.zsign.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.ui.zhome.widget.PhotoPreviewIntent
import com.brivatec.snowball.ui.zsign.data.SignSnowDetailResult

class SignSnowDetailBannerViewAdapter(val photos: List<SignSnowDetailResult.SnowPicData>): PagerAdapter() {

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = photos.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        image.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        // A page whose photoUrl is null stays blank.
        photos[position].photoUrl?.let {
            image.loadPic(it)
        }
        container.addView(image)

        image.transitionName = niceString(R.string.transitionPhoto)
        image.setOnClickListener {
            // The preview opens at the tapped page's index and gets every URL, with null URLs
            // turned into empty strings, plus an extra "temp" entry at the end.
            val intent = PhotoPreviewIntent(container.context, 0).apply {
                setCurrentItem(position)
                val list=ArrayList<String>()
                photos.forEach {
                    list.add(it.photoUrl.orEmpty())
                }
                list.add("temp")
                setPhotoPaths(list)
            }
            // A shared-element transition needs an Activity, so other contexts start the preview
            // without the animation.
            if (container.context is Activity) {
                val options = ActivityOptions.makeSceneTransitionAnimation(
                    container.context as Activity,
                    it, niceString(R.string.transitionPhoto)
                )
                container.context.startActivity(intent, options.toBundle())
            } else {
                container.context.startActivity(intent)
            }
        }
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
