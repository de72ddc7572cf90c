/*
 * Feeds ViewPager pages from banner entries, building one full-size ImageView per page on demand
 * and removing it when the pager drops it. Each page loads its entry's bannerUrl, rounded only
 * when isRound is true, and opens MatchActivity for that entry's activityId when clicked.
 */
package com.brivatec.snowball.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.ActBannerListResult
import com.brivatec.snowball.ui.activity.MatchActivity

class ImagePagerDataAdapter(
    val photos: ArrayList<ActBannerListResult.ActBannerListData>,
    val isRound: Boolean? = true
) : PagerAdapter() {


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the ImageView itself as the page key, so comparing identity is
        // enough.
        return view == obj
    }

    override fun getCount(): Int {
        return photos.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        image.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Only true gives rounding 10. Both false and null load the image plain, and a null
        // bannerUrl loads nothing.
        if (isRound == true) {
            photos[position].bannerUrl?.let { image.loadRoundPic(it,10) }
        } else {
            photos[position].bannerUrl?.let { image.loadPic(it) }
        }

        container.addView(image)

        // The listener reads photos[position] at click time. An entry without an activityId makes
        // the click do nothing.
        image.setOnClickListener {
            if (photos[position].activityId != null)
                MatchActivity.startActivity(container.context,photos[position].activityId.toString())
        }
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because instantiateItem always returns a View.
        container.removeView(obj as View)
    }
}
