/*
 * Feeds a ViewPager with one full-size ImageView per SnowPicData photo, creating the view in
 * instantiateItem and removing it in destroyItem. The view itself is the page key, so
 * isViewFromObject compares by equality. Tapping a page opens a photo preview at that page's
 * index. The preview uses a shared-element transition named by the transitionPhoto string, which
 * every page's ImageView also carries.
 */
package com.brivatec.snowball.ui.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.zhome.widget.PhotoPreviewIntent

import java.util.ArrayList

class SnowDetailBannerViewAdapter(val photos: List<SnowDetailResult.SnowPicData>) :
    PagerAdapter() {

    override fun isViewFromObject(`view`: View, `object`: Any): Boolean {
        return `view` == `object`
    }

    override fun getCount(): Int {
        return photos.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photo = photos[position]
        val image = ImageView(container.context)
        image.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        image.transitionName = niceString(R.string.transitionPhoto)
        // A null photoUrl leaves the image empty, and no load is started.
        photo.photoUrl?.let { image.loadPic(it) }
        container.addView(image)
        image.apply {
            setOnClickListener { clicked ->
                val intent = PhotoPreviewIntent(container.context, 0)
                intent.setCurrentItem(position)

                // The path list is rebuilt from all photos on each tap, with null URLs turned into
                // empty strings so indices stay aligned with pager positions; a "temp" entry is
                // then appended.
                val itemList = ArrayList<String>()
                photos.forEach {
                    itemList.add(it.photoUrl.orEmpty())
                }
                itemList.add("temp")
                intent.setPhotoPaths(itemList)
                // The cast requires the pager's context to be an Activity, and the tapped view
                // serves as the shared element.
                val optionsCompat = ActivityOptions.makeSceneTransitionAnimation(
                    container.context as Activity, clicked,
                    this@SnowDetailBannerViewAdapter.niceString(R.string.transitionPhoto)
                )
                (container.context).startActivity(
                    intent,
                    optionsCompat.toBundle()
                )
            }
        }
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the same ImageView that instantiateItem returned as the page key.
        container.removeView(`object` as View)
    }
}
