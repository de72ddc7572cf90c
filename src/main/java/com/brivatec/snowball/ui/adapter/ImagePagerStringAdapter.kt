/*
 * Shows a list of image paths as ViewPager pages and opens a full-screen preview when one is
 * tapped. Each page is an ImageView created in instantiateItem and removed in destroyItem. A tap
 * builds a PhotoPreviewIntent starting at the tapped position and plays a shared-element
 * transition keyed on the transitionPhoto string.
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
import com.brivatec.snowball.ui.zhome.widget.PhotoPreviewIntent

class ImagePagerStringAdapter(val photos: ArrayList<String>) : PagerAdapter() {


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return photos.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        image.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.loadPic(photos[position])
        // Every page gets the same transition name, so the shared element is matched through the
        // view passed in at click time.
        image.transitionName = niceString(this, R.string.transitionPhoto)

        container.addView(image)

        image.setOnClickListener {
            val intent = PhotoPreviewIntent(container.context,1)
            intent.setCurrentItem(position)
            // The preview gets a new list copied from photos at click time, so later changes to
            // photos do not reach it.
            val newImgs :ArrayList<String> = ArrayList()
            for (i in 0 until  photos.size){
                newImgs.add(photos[i])
            }
            newImgs.add("temp")
            intent.setPhotoPaths(newImgs)
            // container.context must be an Activity, otherwise this cast throws
            // ClassCastException.
            val options = ActivityOptions.makeSceneTransitionAnimation(
                container.context as Activity,it , niceString(this, R.string.transitionPhoto))
            container.context.startActivity(intent, options.toBundle())
        }
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because instantiateItem returns the ImageView it added.
        container.removeView(obj as View)
    }
}
