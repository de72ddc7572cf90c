/*
 * Shows a list of photo albums, one cell per album, with a rounded cover image, a photo count and
 * a creation date. `notify` replaces or extends `mData`, and `onBindViewHolder` passes each album
 * to its holder. A tap on a cell opens `PhotoDetailActivity` for that album, passing "1" along
 * with it. This happens only when the album has a `photoId`, and `mContext` must be an `Activity`.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ViewPhotoAlbumCellBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.PhotoData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zgroup.activity.PhotoDetailActivity

class PhotoAlbumAdapter :
    BaseAdapter<PhotoData.PhotoListDetailBean.PhotoListDetail, PhotoAlbumAdapter.PhotoAlbumViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoAlbumViewHolder =
        PhotoAlbumViewHolder(parent)

    override fun onBindViewHolder(holder: PhotoAlbumViewHolder, position: Int) =
        holder.onBindViewHolder(mData[position], position)

    /**
     * With `isRefresh` true the list is cleared before `data` is added; with false the new albums
     * follow the existing ones. Every cell is then rebound.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<PhotoData.PhotoListDetailBean.PhotoListDetail>) {
        if (isRefresh) {
            this.mData.clear()
        }
        this.mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    inner class PhotoAlbumViewHolder(parent: ViewGroup) :
        BaseViewHolder<PhotoData.PhotoListDetailBean.PhotoListDetail, ViewPhotoAlbumCellBinding>(
            parent,
            R.layout.view_photo_album_cell
        ) {
        override fun onBindViewHolder(obj: PhotoData.PhotoListDetailBean.PhotoListDetail, position: Int) {
            super.onBindViewHolder(obj, position)
            // Params are set on every bind so each cell fills the list's width and wraps its
            // height.
            val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mBinding.root.layoutParams = params
            // The cover loads only when `photoCover` is non-null, with 1 passed to `loadRoundPic`.
            obj.photoCover?.let { mBinding.leftImage.loadRoundPic(it,1) }
            // The count is followed by "张"; for example, `photoCount` 12 shows "12张".
            mBinding.tvCount.text="${obj.photoCount}张"
            // The date is formatted by `toTimeYMD` from `crateTime`. A null `crateTime` sets the
            // text to null, which leaves the date empty.
            mBinding.tvTime.text= obj.crateTime?.let { mBinding.tvTime.toTimeYMD(it) }
            mBinding.root.setOnClickListener {
                // Albums without a `photoId` ignore taps, so the detail screen is never opened
                // without one.
                if (obj.photoId!=null){
                    PhotoDetailActivity.startActivity(mContext as Activity, obj, "1")
                }
            }
        }

    }

}
