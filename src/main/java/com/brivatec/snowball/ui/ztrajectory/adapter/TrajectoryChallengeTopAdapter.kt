/*
 * Shows featured challenges as fixed-width cards in the horizontal strip of the challenge list
 * head. The list is held in a var: notifyData swaps it and redraws every card, and getItemCount
 * and onBindViewHolder always read the current value. Each card sets its own width, margins, title
 * and cover, and opens the challenge detail screen when tapped.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemTrajectoryChallengeTopBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryChallengeDetailActivity

class TrajectoryChallengeTopAdapter(var list:List<ChallengeListTopResult.ChallengeData>) :
    RecyclerView.Adapter<TrajectoryChallengeTopAdapter.TopViewHolder>() {

    /**
     * Replaces the list reference and refreshes every row at once, with no item-level diff.
     */
    fun notifyData(mList: List<ChallengeListTopResult.ChallengeData>) {
        list = mList
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position],position)
    }

    inner class TopViewHolder(parent:ViewGroup) : BaseViewHolder<ChallengeListTopResult.ChallengeData, ItemTrajectoryChallengeTopBinding>(parent,R.layout.item_trajectory_challenge_top){
        override fun onBindViewHolder(obj: ChallengeListTopResult.ChallengeData, position: Int) {
            super.onBindViewHolder(obj, position)
            // card width is 500/750 of the screen width
            val imgWidth=niceContext().screenWidth().toDouble() / 750 * 500
            val layoutParams = RecyclerView.LayoutParams(imgWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            // 5 dp on each side puts 10 dp between neighbouring cards.
            layoutParams.leftMargin = niceContext().dpToPx(5)
            layoutParams.rightMargin=niceContext().dpToPx(5)
           mBinding.apply {
               root.layoutParams = layoutParams
               txtTitle.text = obj.matchName
               // Without a cover URL, no image load is started for the card.
               obj.photoCover?.let { ivTopBack.loadRoundPic(it,10) }
               root.setOnClickListener {
                   TrajectoryChallengeDetailActivity.start(mContext,obj.matchName.toString(),obj.matchId.toString())
               }
            }

        }
    }
}
