/*
 * Displays a club's photo album as a paged list, with one cell per photo group. PagedListAdapter
 * takes items from the PagedList it is given and uses DYNAMIC_COMPARATOR to decide which rows
 * changed. Each PhotoAlbumViewHolder shows the cover image, photo count and groupTime, and a tap
 * opens the detail screen keyed by that groupTime.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ViewPhotoAlbumCellBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.ClubPhotoDataResult.ClubPhotoDataBean
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.ClubPhotoDetailActivity

/**
 * 俱乐部相册列表
 * */
class ClubPhotoAlbumAdapter :
    PagedListAdapter<ClubPhotoDataBean.ClubPhotoData, ClubPhotoAlbumAdapter.PhotoAlbumViewHolder>(
        DYNAMIC_COMPARATOR
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoAlbumViewHolder {
        return PhotoAlbumViewHolder(parent)
    }

    override fun onBindViewHolder(holder: PhotoAlbumViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, and such rows are left
        // unbound.
        getItem(position)?.let { holder.onBindViewHolder(it, position) }
    }

    companion object {
        /**
         * Both checks compare only updateTime. Two entries with the same updateTime therefore
         * count as the same item with unchanged content, and the row is not redrawn even if the
         * count or image differs.
         */
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<ClubPhotoDataBean.ClubPhotoData>() {
            override fun areItemsTheSame(
                oldItem: ClubPhotoDataBean.ClubPhotoData,
                newItem: ClubPhotoDataBean.ClubPhotoData
            ): Boolean =
                oldItem.updateTime == newItem.updateTime


            override fun areContentsTheSame(
                oldItem: ClubPhotoDataBean.ClubPhotoData,
                newItem: ClubPhotoDataBean.ClubPhotoData
            ): Boolean =
                oldItem.updateTime == newItem.updateTime

        }
    }

    class PhotoAlbumViewHolder(parent: ViewGroup) :
        BaseViewHolder<ClubPhotoDataBean.ClubPhotoData, ViewPhotoAlbumCellBinding>(
            parent, R.layout.view_photo_album_cell
        ) {

        override fun onBindViewHolder(obj: ClubPhotoDataBean.ClubPhotoData, position: Int) {
            super.onBindViewHolder(obj, position)
            val layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // A null picUrl skips loading the cover image.
            obj.picUrl?.let {
                mBinding.apply {
                    leftImage.loadRoundPic(it, 1)

                }
            }
            mBinding.apply {
                // picCount is shown as text with a suffix; for example, 12 appears as "12张".
                tvCount.text = obj.picCount.toString() + "张"
                tvTime.text = obj.groupTime
            }
            mBinding.root.setOnClickListener {
                // The tap does nothing when photoId is null. Otherwise the detail screen opens
                // with groupTime converted to a string, not with photoId.
                if (obj.photoId != null) {
                    ClubPhotoDetailActivity.startActivity(mContext, "${obj.groupTime}")
                }
            }
        }
    }
}
