/*
 * Lays out a post's photo thumbnails as square, rounded tiles and opens a full preview when one is
 * tapped. With several photos the tiles sit three to a row. A single photo is shown at half width.
 * On a tap, the preview Intent gets the tapped index and the photo path list, and the preview
 * starts with a shared-element transition.
 */
package com.brivatec.snowball.ui.zhome.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPhotoBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zhome.widget.PhotoPreviewIntent

class DynamicPhotoAdapter(private val photos: List<String>) : RecyclerView.Adapter<DynamicPhotoAdapter.PhotoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        // itemCount is the full photo count, and each holder uses it to choose the tile width. The
        // holder gets its own copy of the paths.
        return PhotoViewHolder(ArrayList<String>(photos), itemCount, parent)
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.onBindViewHolder(photos[position], position)
    }

    class PhotoViewHolder(val photos: List<String>, val photoSize: Int, parent: ViewGroup) : BaseViewHolder<String, ItemListPhotoBinding>(parent, R.layout.item_list_photo) {
        override fun onBindViewHolder(obj: String, position: Int) {
            super.onBindViewHolder(obj, position)
            val layoutParams = mBinding.ivPhoto.layoutParams as FrameLayout.LayoutParams
            // With several photos the width is one third of the screen after the margins, e.g. if
            // screenWidth is 1080 and dpToPx(50) returns 150, each tile is (1080 - 150) / 3 = 310
            // wide.
            if (photoSize > 1) {
                layoutParams.width = (screenWidth(mContext) - mContext.dpToPx(50)) / 3
            } else {
                layoutParams.width = (screenWidth(mContext) - mContext.dpToPx(40)) / 2
            }
            layoutParams.height = layoutParams.width
            // Indices 3 and up start the second row or later, so they get a top gap.
            if (position >= 3) layoutParams.topMargin = mContext.dpToPx(10)
            // position % 3 is the column. Column 0 keeps its left margin, column 1 moves 2.5 and
            // column 2 moves 5, spreading the gaps across the row.
            if (position % 3 == 1) {
                layoutParams.leftMargin = mContext.dpToPx(2.5)
            } else if (position % 3 == 2) {
                layoutParams.leftMargin = mContext.dpToPx(5)
            }
            mBinding.ivPhoto.layoutParams = layoutParams
            mBinding.ivPhoto.loadRoundPic(obj, 10)
            mBinding.ivPhoto.setOnClickListener {
                val photoPreviewInfoIntent = PhotoPreviewIntent(mContext, 1)
                photoPreviewInfoIntent.setCurrentItem(position)
                val paths = arrayListOf<String>()
                paths.addAll(photos)
                paths.add("temp")
                photoPreviewInfoIntent.setPhotoPaths(paths)
                // This cast requires the holder's context to be an Activity; otherwise the click
                // throws ClassCastException.
                val activity = mContext as Activity
                val options = ActivityOptions.makeSceneTransitionAnimation(activity, it, niceString(R.string.transitionPhoto))
                mContext.startActivity(photoPreviewInfoIntent, options.toBundle())
            }
        }

    }

}
