/*
 * Shows a fixed list of videos as a four-column grid of square thumbnails and lets the user pick
 * one. A tap stores the entry in the adapter's single selection field and rebinds the whole list,
 * so only matching cells show the selected icon. Callers read the pick back through getSelect.
 */
package com.brivatec.snowball.ui.widget.photo

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemPhotoBinding
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import java.io.File

class VideoAdapter(val list: List<EntityVideo>) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {
    /**
     * This is null until the first tap. All holders share it, so at most one entry is held, and
     * tapping the same cell again keeps it selected.
     */
    private var videoSelect:EntityVideo?=null
    inner class ViewHolder(viewGroup: ViewGroup) :
        BaseViewHolder<EntityVideo, ItemPhotoBinding>(viewGroup, R.layout.item_photo) {

        override fun onBindViewHolder(obj: EntityVideo, position: Int) {
            super.onBindViewHolder(obj, position)

            // Four items per row, square cells
            val photoWH = (screenWidth(niceContext()) - dpToPx(niceContext(), 3)) / 4
            // Each cell's side is the screen width less 3 dp, split four ways with integer
            // division. If the width is 1080 px and dpToPx gives 9 px, each cell is (1080 - 9) / 4
            // = 267 px.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(photoWH, photoWH)

            mBinding.ivBottom.setBackgroundColor(mContext.resources.getColor(android.R.color.transparent))
            // With no thumbnail path, Glide is pointed at the video file itself; otherwise the
            // thumbnail file is loaded.
            if(obj.thumbPath.isNullOrEmpty()) {
                GlideApp.with(mContext)
                    .load(Uri.fromFile(File(obj.path)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop()
                    .placeholder(R.mipmap.bg_default)
                    .into(mBinding.ivBottom)
            }else{
                GlideApp.with(mContext)
                    .load(Uri.fromFile(File(obj.thumbPath)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop()
                    .placeholder(R.mipmap.bg_default)
                    .into(mBinding.ivBottom)
            }
            mBinding.ivSelect.visibility = View.VISIBLE
            // Entries are matched by path, so every entry sharing the selected path shows the
            // selected icon.
            if(videoSelect?.path == obj.path){
                mBinding.ivSelect.setImageResource(R.mipmap.ic_photo_selected)
            }else{
                mBinding.ivSelect.setImageResource(R.mipmap.ic_photo_select)
            }
            mBinding.root.setOnClickListener {
                videoSelect = obj
                // A full refresh is needed because the previously selected cell must be rebound to
                // switch its icon back.
                this@VideoAdapter.notifyDataSetChanged()
            }
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBindViewHolder(list[position],position)

    }


    override fun getItemCount(): Int {
        return list.size
    }

    fun getSelect(): EntityVideo? {
        return videoSelect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }


}
