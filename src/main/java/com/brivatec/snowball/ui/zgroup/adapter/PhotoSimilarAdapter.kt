/*
 * Shows similar-picture results as square, round-cornered thumbnails, each sized to about a third
 * of the screen width. The adapter holds the list and hands each item and position to its inner
 * view holder, which sizes the image, loads it, and sets the row's behaviour. The constructor flag
 * applies to every row: when it is 1, the search icon is hidden and tapping a row opens a detail
 * screen with a shared-element transition on the image. For any other value the icon is shown and
 * the bind sets no click listener.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemPhotoSimilarLabelBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceString
import com.brivatec.snowball.net.data.PictureSimilarResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.ShowDetailPhotoAcitvity
import com.brivatec.snowball.utils.ScreenUtils

class PhotoSimilarAdapter(var mList:ArrayList<PictureSimilarResult.PictureSimilarData> = arrayListOf()
                          ,var flag : Int
) : RecyclerView.Adapter<PhotoSimilarAdapter.TopViewHolder>() {


    /**
     * Swaps in the caller's list as the new reference, without copying it. It then redraws every
     * row, because no per-item changes are worked out.
     */
    fun notifyData(list:ArrayList<PictureSimilarResult.PictureSimilarData>){
        this.mList = list
        notifyDataSetChanged()
    }

    var mFlag = 0
    var arrList = arrayListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TopViewHolder(parent)

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(mList[position],position)
    }

    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<PictureSimilarResult.PictureSimilarData, ItemPhotoSimilarLabelBinding>(parent, R.layout.item_photo_similar_label) {

        override fun onBindViewHolder(obj: PictureSimilarResult.PictureSimilarData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Integer division truncates the third, then the converted 3dp gap is subtracted. On a
            // 1000px screen that is 333 minus the gap.
            val w = ScreenUtils.getScreenWidth(mContext)/3 - ScreenUtils.dip2px(mContext, 3f)
            val params = mBinding.leftImage.layoutParams
            params.height = w
            params.width = w
            mBinding.leftImage.layoutParams = params

            // The image loads only when picUrl is non-null.
            obj.picUrl?.let{
                mBinding.leftImage.loadRoundPic(it,10)
            }

            // The outer adapter's constructor flag is read here, which works because the holder is
            // an inner class.
            if(flag==1){
                mBinding.icSearch.visibility = View.GONE
                mBinding.root.setOnClickListener {
                    val intent = Intent(mContext, ShowDetailPhotoAcitvity::class.java)
                    intent.putExtra("picid", obj.picId)
                    intent.putExtra("picurl", obj.picUrl)
                    intent.putExtra("type", obj.type)
                    // The holder's context must be an Activity, or this cast throws. The
                    // transition name from resources ties leftImage to the matching view on the
                    // detail screen.
                    val options = ActivityOptions.makeSceneTransitionAnimation(
                        mContext as Activity,mBinding.leftImage,niceString(R.string.transitionPhotoPrice))
                    mContext.startActivity(intent, options.toBundle())
                }
            }else{
                mBinding.icSearch.visibility = View.VISIBLE
            }
        }
    }
}
