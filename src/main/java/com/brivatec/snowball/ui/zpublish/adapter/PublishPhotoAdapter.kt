/*
 * Shows the chosen photo paths for a publish screen in a three-column grid, with an add tile after
 * the photos until nine are held. notifyData replaces the whole list and redraws it. getItemCount
 * reserves the extra slot. onBindViewHolder passes the "local" marker for that slot, and the
 * holder turns the marker into the add tile and real paths into rounded thumbnails.
 */
package com.brivatec.snowball.ui.zpublish.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPhotoBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.activity.PicSelectActivity
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class PublishPhotoAdapter : RecyclerView.Adapter<PublishPhotoAdapter.PhotoViewHolder>(){
    private val mList = ArrayList<String>()
    fun notifyData(list:List<String>){
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }
    /**
     * For example, 4 photos give 5 items with the add tile last, while 9 or more photos give
     * exactly the list size and no add tile.
     */
    override fun getItemCount() = if (mList.size>=9) mList.size else mList.size+1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoViewHolder(itemCount,parent)

    class PhotoViewHolder(val photoSize:Int,parent: ViewGroup):
        BaseViewHolder<String,ItemListPhotoBinding>(parent,R.layout.item_list_photo) {
        override fun onBindViewHolder(obj: String, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.ivPhoto.let {
               val layoutParams = it.layoutParams as FrameLayout.LayoutParams
               // Each square tile is a third of the screen width after 50dp is taken off. For
               // example, a 1080px screen at 3x density gives (1080 - 150) / 3 = 310px.
               layoutParams.width = ((screenWidth(mContext) - dpToPx(mContext,50)) / 3)
               layoutParams.height = layoutParams.width
               layoutParams.topMargin = dpToPx(mContext,10)
                // The column comes from position mod 3: 0 aligns left, 1 aligns centre and 2
                // aligns right.
                when{
                    position % 3 ==1 -> { layoutParams.gravity = Gravity.CENTER_HORIZONTAL}
                    position % 3 ==0 -> { layoutParams.gravity = Gravity.LEFT}
                    position % 3 ==2 -> { layoutParams.gravity = Gravity.RIGHT}
                }
               it.layoutParams = layoutParams
                mBinding.root.findViewById<View>(R.id.tvAdd).visibility = if (obj == "local") View.VISIBLE else View.GONE
                if (obj == "local"){
                    it.setImageResource(R.mipmap.ic_publish_add)
                    it.scaleType = ImageView.ScaleType.FIT_XY
                    it.setOnClickListener {
                        // An add tile at position 0 means only the add tile is shown, so the
                        // "publishpop" event is posted instead of opening the picker.
                        if (position==0){
                            LiveEventBus
                                .get()
                                .with("publishpop")
                                .postValue("select")
                        }else {
                            PicSelectActivity.start(mContext, arrayListOf(),true)
                        }
                    }
                }else{
                    it.loadRoundPic(obj,5)
                    it.scaleType = ImageView.ScaleType.CENTER_CROP
                    // Holders are recycled, so a holder that was once the add tile would otherwise
                    // keep its click action after being bound to a photo.
                    it.setOnClickListener(null)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // Every position from the list size upward is the add tile.
        if (position >= mList.size) {
            holder.onBindViewHolder("local", position)
        } else {
            mList[position]?.let {
                holder.onBindViewHolder(it, position)
            }
        }
    }
}
