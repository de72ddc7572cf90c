/*
 * Opens the full-screen preview of the site's price picture, animating from the ivPiaojia image
 * through a shared-element transition, in the same way as the site image preview.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.app.ActivityOptions
import android.view.View
import android.widget.ImageView

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.zhome.widget.PhotoPreviewIntent

internal class SnowDetailPricePhotoClick(
    private val info: SnowDetailResult.SnowSiteInfo,
    private val owner: SnowDetailLiveObserver
) : View.OnClickListener {
    override fun onClick(view: View) {
        //图片预览
        val photoPreviewIntent = PhotoPreviewIntent(owner.fragment.context, 0)
        photoPreviewIntent.setCurrentItem(0)
        val img = ArrayList<String>()
        // pricePic must be set or !! throws. A second "temp" path follows it, and the preview
        // starts at index 0, which is the price picture.
        img.add(info.pricePic!!)
        img.add("temp")
        photoPreviewIntent.setPhotoPaths(img)
        val photoImg = owner.fragment.requireView().findViewById<ImageView>(R.id.ivPiaojia)
        // The shared name from R.string.transitionPhoto links ivPiaojia to the preview's image.
        // Casting the context to Activity fails if the fragment is attached to anything else.
        val options = ActivityOptions.makeSceneTransitionAnimation(
            owner.fragment.context as Activity,
            photoImg,
            niceString(owner.fragment,R.string.transitionPhoto)
        )
        owner.fragment.context?.startActivity(photoPreviewIntent, options.toBundle())

    }
}
