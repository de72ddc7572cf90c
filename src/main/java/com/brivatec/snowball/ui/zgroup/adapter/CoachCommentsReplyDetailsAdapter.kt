/*
 * Shows the replies under a coach comment as a plain list, with an avatar, a name, the content and
 * a minute-precision timestamp on each row. The list lives in a public var and is replaced all at
 * once through notifyData, which redraws every row with notifyDataSetChanged instead of diffing.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCoachCommentsReplyListBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.toTimeYMDHM
import com.brivatec.snowball.net.data.CoachCommentsDetailsResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class CoachCommentsReplyDetailsAdapter(var list:ArrayList<CoachCommentsDetailsResult.CoachCommentsDetailsData.CoachCommentsDetails> = ArrayList()) :
     RecyclerView.Adapter<CoachCommentsReplyDetailsAdapter.CoachCommentsDetailsViewHolder>() {

    /**
     * Stores the caller's list reference, not a copy, and then invalidates all rows.
     */
    fun notifyData(mList: ArrayList<CoachCommentsDetailsResult.CoachCommentsDetailsData.CoachCommentsDetails>) {

        list=mList

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CoachCommentsDetailsViewHolder(parent)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: CoachCommentsDetailsViewHolder, position: Int) {
        // The position is bounded by getItemCount, so indexing stays in range as long as the list
        // is only replaced through notifyData.
        val item=list[position]
        holder.onBindViewHolder(item, position)
    }
    class CoachCommentsDetailsViewHolder(parent: ViewGroup) :
        BaseViewHolder<CoachCommentsDetailsResult.CoachCommentsDetailsData.CoachCommentsDetails, ItemCoachCommentsReplyListBinding>(
            parent,
            R.layout.item_coach_comments_reply_list
        ) {

        override fun onBindViewHolder(
            obj: CoachCommentsDetailsResult.CoachCommentsDetailsData.CoachCommentsDetails,
            position: Int
        ) {
            super.onBindViewHolder(obj, position)
            val headImage = obj.headImage
            // Clearing the drawable when headImage is null stops a recycled holder from showing
            // another reply's avatar.
            if (headImage != null) {
                mBinding.ivHead.loadAvatarRound(headImage, 18)
            } else {
                mBinding.ivHead.setImageDrawable(null)
            }
            mBinding.tvName.text = obj.userName
            mBinding.tvContent.text=obj.content
            // A null createTime sets the text to null and blanks the time; otherwise toTimeYMDHM
            // formats it.
            mBinding.tvTime.text =obj.createTime?.let {
                mBinding.tvTime.toTimeYMDHM(
                    it
                )
            }

        }
    }

}
