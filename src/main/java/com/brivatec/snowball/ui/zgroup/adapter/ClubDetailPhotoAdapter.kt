/*
 * Shows up to three photo thumbnails from an album as square rounded tiles. getItemCount caps the
 * count at three, so extra entries in list are never bound. Each bind sizes the tile from the
 * screen width before loading picUrl. A tap opens ShowDetailPhotoAcitvity with the photo's id, url
 * and type as extras, plus a shared-element transition from the tile.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ViewPhotoAlbumDetailCellBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PhotoDetailsResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.ShowDetailPhotoAcitvity
import com.brivatec.snowball.utils.ScreenUtils

class ClubDetailPhotoAdapter(var list: ArrayList<PhotoDetailsResult.PhotoDetailBean>) : RecyclerView.Adapter<ClubDetailPhotoAdapter.TopViewHolder>() {


    /**
     * Replaces the list reference and redraws. Only the first three entries of the new list will
     * show.
     */
    fun notifyData(mList: ArrayList<PhotoDetailsResult.PhotoDetailBean>) {
        list = mList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int {
        // With 5 photos this returns 3, with 2 it returns 2, and with none it returns 0.
        return if (list.size<=3) list.size else 3
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }

    inner class TopViewHolder(parent: ViewGroup) : BaseViewHolder<PhotoDetailsResult.PhotoDetailBean, ViewPhotoAlbumDetailCellBinding>(parent, R.layout.view_photo_album_detail_cell) {
        override fun onBindViewHolder(obj: PhotoDetailsResult.PhotoDetailBean, position: Int) {
            super.onBindViewHolder(obj, position)

            // Three tiles share the screen width less a small gap: on a 1080-px-wide screen each
            // side is 360 px minus what dip2px returns for 3.
            val width: Int = ScreenUtils.getScreenWidth(mContext) / 3 - ScreenUtils.dip2px(mContext, 3f)
            val layoutParams: ViewGroup.LayoutParams = mBinding.leftImage.layoutParams
            layoutParams.height = width
            layoutParams.width = width
            mBinding.leftImage.layoutParams = layoutParams

            obj.picUrl?.let {
                mBinding.leftImage.loadRoundPic(it,10)
            }

            mBinding.leftImage.setOnClickListener {
                    // mContext must be an Activity here, because the cast for the transition
                    // options fails otherwise. The transition name string must match the one set
                    // on the target view for the animation to link the two images.
                    val intent = Intent(mContext, ShowDetailPhotoAcitvity::class.java)
                    intent.putExtra("picid", obj.picId)
                    intent.putExtra("picurl", obj.picUrl)
                    intent.putExtra("type", obj.type)
                    // transitionNamed是传递共享元素转场动画的图片名
                    val transitionActivityOptions: ActivityOptions =
                        ActivityOptions.makeSceneTransitionAnimation(
                            mContext as Activity,
                            mBinding.leftImage,
                            this@TopViewHolder.niceString(R.string.transitionPhotoPrice)
                        )

                    mContext!!.startActivity(intent, transitionActivityOptions.toBundle())

            }
        }
    }
}
