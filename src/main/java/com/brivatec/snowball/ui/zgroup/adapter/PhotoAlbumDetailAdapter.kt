/*
 * Shows photo beans as a grid of square thumbnails in a RecyclerView, with data held in the
 * inherited mData list. Callers push pages through notify, which either replaces or extends mData
 * and then redraws every row. Each PhotoAlbumViewHolder sizes its image from the screen width,
 * loads picUrl into it, and on tap opens ShowDetailPhotoAcitvity with the photo's id, url and
 * type. The tapped image is used as a shared element in the transition.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.ViewGroup
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ViewPhotoAlbumDetailCellBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PhotoDetailsResult.PhotoDetailBean
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zgroup.activity.ShowDetailPhotoAcitvity
import com.brivatec.snowball.utils.ScreenUtils

class PhotoAlbumDetailAdapter : BaseAdapter<PhotoDetailBean, PhotoAlbumDetailAdapter.PhotoAlbumViewHolder>() {
    /**
     * With isRefresh true the old items are dropped first; otherwise data is appended, so 20 held
     * items plus a page of 20 give 40. Every row is redrawn either way.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<PhotoDetailBean>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PhotoAlbumViewHolder, position: Int) {
        holder.onBindViewHolder(mData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoAlbumViewHolder(parent)

    override fun getItemCount() = mData.size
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
            // The listener is replaced on each bind, so a tap always acts on the bean bound most
            // recently to this holder.
            mBinding.root.setOnClickListener {
                obj?.let { data ->
                    val intent = Intent(mContext, ShowDetailPhotoAcitvity::class.java)
                    intent.putExtra("picid", data.picId)
                    intent.putExtra("picurl", data.picUrl)
                    intent.putExtra("type", data.type)
                    // The transition name comes from the string resource transitionPhotoPrice; the
                    // opened activity must give its view the same name for the image to animate
                    // across.
                    val a = ActivityOptions.makeSceneTransitionAnimation(
                            mContext as Activity,
                            mBinding.leftImage,
                            niceString(R.string.transitionPhotoPrice)
                    )
                    // The cast above requires mContext to be an Activity, since scene transitions
                    // are started from an Activity.
                    mContext.startActivity(intent, a.toBundle())
                }

            }
        }
    }
}
