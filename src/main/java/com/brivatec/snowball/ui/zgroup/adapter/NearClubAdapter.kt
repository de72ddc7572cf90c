/*
 * Shows clubs with a name and a round picture, and a tap anywhere on a row opens
 * ClubDetailActivity for that club. notifyData stores the new list reference as given, without
 * copying, and redraws all rows, so later changes the caller makes to that list appear on the next
 * bind.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemNearClubListBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.ClubListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity

/**
 * A public var, so code outside the adapter can also replace the list without triggering a redraw.
 */
class NearClubAdapter(var list: List<ClubListResult.ClubListDetailBean.ClubDetail>) : RecyclerView.Adapter<NearClubAdapter.TopViewHolder>() {

    fun notifyData(mList: List<ClubListResult.ClubListDetailBean.ClubDetail>) {
        list = mList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        // Reads the list by position with no bounds check, so the list must not shrink without a
        // notify call.
        holder.onBindViewHolder(list[position], position)
    }


    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<ClubListResult.ClubListDetailBean.ClubDetail, ItemNearClubListBinding>(
            parent,
            R.layout.item_near_club_list
        ) {
        override fun onBindViewHolder(obj: ClubListResult.ClubListDetailBean.ClubDetail, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.tvClubName.text = obj.clubName
            // The image is cleared first; with no photoHead, no image is loaded and the view
            // stays empty.
            mBinding.civHeadIcon.setImageDrawable(null)
            obj.photoHead?.let {mBinding.civHeadIcon.loadRoundPic(it,34)}
            // Set again on each bind so the tap always opens the club currently shown in this
            // recycled row, passing mContext and that club.
            mBinding.root.setOnClickListener {
               ClubDetailActivity.startActivity(mContext,obj)
            }
        }
    }

}
