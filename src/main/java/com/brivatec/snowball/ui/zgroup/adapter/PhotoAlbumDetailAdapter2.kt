/*
 * Shows the same square photo cells as PhotoAlbumDetailAdapter, but takes its items from a paged
 * list rather than a list it manages itself. PagedListAdapter compares each new page against the
 * old one with DYNAMIC_COMPARATOR and updates only the changed rows. Binding skips positions whose
 * item is not loaded yet. Tapping a cell opens ShowDetailPhotoAcitvity with the photo's id, url
 * and type, using the image as a shared element.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ViewPhotoAlbumDetailCellBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PhotoDetailsResult.PhotoDetailBean
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.ShowDetailPhotoAcitvity
import com.brivatec.snowball.utils.ScreenUtils

class PhotoAlbumDetailAdapter2 :
        PagedListAdapter<PhotoDetailBean, PhotoAlbumDetailAdapter2.PhotoAlbumViewHolder>(DYNAMIC_COMPARATOR) {
    companion object {
        /**
         * Held in the companion object, so one comparator instance is passed to the superclass
         * constructor for every adapter.
         */
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<PhotoDetailBean>() {
            // Two photos with an equal picId count as the same item, so they can be merged or
            // moved as one during a diff.
            override fun areItemsTheSame(oldItem: PhotoDetailBean, newItem: PhotoDetailBean): Boolean =
                    oldItem.picId == newItem.picId

            // Only updateTime is compared. Two beans with the same picId and updateTime count as
            // unchanged and are not rebound, even if other fields differ.
            override fun areContentsTheSame(
                    oldItem: PhotoDetailBean,
                    newItem: PhotoDetailBean
            ): Boolean = oldItem.updateTime == newItem.updateTime
        }
    }

    override fun onBindViewHolder(holder: PhotoAlbumViewHolder, position: Int) {
        // getItem returns null for a placeholder position that has no loaded data. In that case
        // the holder is left as it was, keeping whatever it showed before.
        val data = getItem(position)
        if (data!= null) {
            holder.onBindViewHolder(data, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PhotoAlbumViewHolder(parent)


    class PhotoAlbumViewHolder(parent: ViewGroup) : BaseViewHolder<PhotoDetailBean, ViewPhotoAlbumDetailCellBinding>(
        parent,
        R.layout.view_photo_album_detail_cell
    ) {
        override fun onBindViewHolder(obj: PhotoDetailBean, position: Int) {
            super.onBindViewHolder(obj, position)
            //每行三列，正方形item
            val mWidth = ScreenUtils.getScreenWidth(mContext) / 3 - ScreenUtils.dip2px(mContext, 3f)
            val layoutParams = mBinding.leftImage.layoutParams
            layoutParams.height =mWidth
            layoutParams.width = mWidth
            mBinding.leftImage.layoutParams = layoutParams

            obj.picUrl?.let {
                mBinding.leftImage.loadRoundPic(it, 1)
            }
            mBinding.root.setOnClickListener {
                // The click captures obj directly; a rebind replaces the listener, so a tap uses
                // the current bean.
                val intent = Intent(mContext, ShowDetailPhotoAcitvity::class.java)
                intent.putExtra("picid", obj.picId)
                intent.putExtra("picurl", obj.picUrl)
                intent.putExtra("type", obj.type)
                // The transitionPhotoPrice string must match the transition name of the target
                // view for the shared-element animation to run.
                val a = ActivityOptions.makeSceneTransitionAnimation(
                    mContext as Activity,
                    mBinding.leftImage,
                    niceString(R.string.transitionPhotoPrice)
                )
                mContext.startActivity(intent, a.toBundle())
            }
        }
    }
}
