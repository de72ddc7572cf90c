/*
 * Shows challenges as a paged vertical list, optionally topped by one head row that holds a
 * horizontal strip of featured challenges. getItemViewType decides the row kind: while headData
 * has entries position 0 is the head, otherwise every row is a body row, and onCreateViewHolder
 * and onBindViewHolder switch on that value. Body rows bind the paged item found at their own
 * adapter position, while the head row hands the whole headData list to a new
 * TrajectoryChallengeTopAdapter. Each time a new paged list is submitted, dataChangedListener is
 * told whether it is empty.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.HeadChallengeBinding
import com.project.snowballs.snowballs.databinding.ItemTrajectoryChallengeListBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.ChallengeListTopResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.IDataChangeListener
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryChallengeDetailActivity

class TrajectoryChallengeAllAdapter(val headData:ArrayList<ChallengeListTopResult.ChallengeData>?=ArrayList()) :
    PagedListAdapter<ChallengeListTopResult.ChallengeData, RecyclerView.ViewHolder>(DYNAMIC_COMPARATOR) {

    companion object {
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<ChallengeListTopResult.ChallengeData>() {
            override fun areItemsTheSame(
                oldItem: ChallengeListTopResult.ChallengeData,
                newItem: ChallengeListTopResult.ChallengeData
            ): Boolean {
                // Rows are matched by matchId, so entries with the same id count as one row that
                // may have moved or changed, not as a removal plus an insertion.
                return oldItem.matchId == newItem.matchId
            }

            override fun areContentsTheSame(
                oldItem: ChallengeListTopResult.ChallengeData,
                newItem: ChallengeListTopResult.ChallengeData
            ): Boolean {
                // Whole items are compared, so a row whose name, dates or cover change under the
                // same matchId is rebound.
                return oldItem == newItem
            }

        }
    }

    /**
     * Row kind for the head, returned only for position 0 while headData is non-empty.
     */
    private var TYPE_HEAD = 0
    /**
     * Set from outside to learn whether the current paged list is empty; while it is null, no
     * report is made.
     */
    var dataChangedListener: IDataChangeListener? = null
    private val TYPE_BODY = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType==TYPE_HEAD){
            return HeadViewHolder(parent)
        }else{
            TrajectoryChallengeAllViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position)==TYPE_HEAD){
            // A null headData leaves the head holder unbound.
            var obj=headData?:return
            (holder as HeadViewHolder).onBindViewHolder(obj,position)
        }else if (getItemViewType(position)==TYPE_BODY){
            // A null paged item, such as a placeholder not yet loaded, leaves the body row
            // unbound.
            var obj=getItem(position)?:return
            (holder as TrajectoryChallengeAllViewHolder).onBindViewHolder(obj,position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with headData of three items, position 0 is TYPE_HEAD and positions 1 onward
        // are TYPE_BODY; with null or empty headData, every position is TYPE_BODY.
        return if (headData.isNullOrEmpty()) {
            TYPE_BODY
        } else if (position==0){
            TYPE_HEAD
        } else {
            TYPE_BODY
        }
    }

    override fun onCurrentListChanged(
        previousList: PagedList<ChallengeListTopResult.ChallengeData>?,
        currentList: PagedList<ChallengeListTopResult.ChallengeData>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Reports empty whenever the new list has no items. For example, going from 10 items to 0
        // reports true.
        dataChangedListener?.hasDataEmpty((currentList?.size ?: 0) == 0)
    }
    class TrajectoryChallengeAllViewHolder(parent:ViewGroup) : BaseViewHolder<ChallengeListTopResult.ChallengeData, ItemTrajectoryChallengeListBinding>(parent,R.layout.item_trajectory_challenge_list){
        override fun onBindViewHolder(obj: ChallengeListTopResult.ChallengeData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Only the row at adapter position 0 shows the tag icon and label. Other rows hide
            // them explicitly because holders are recycled and may still show them.
            if (position==0){
                mBinding.ivTag.visibility=View.VISIBLE
                mBinding.txtTag.visibility=View.VISIBLE
            }else{
                mBinding.ivTag.visibility=View.GONE
                mBinding.txtTag.visibility=View.GONE
            }
            mBinding.root.apply {
                // Fresh layout params make the row span the full list width whatever the inflated
                // layout had.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The cover is loaded with corner value 10 only when a URL is present.
            obj.photoCover?.let {
                mBinding.ivImg.loadRoundPic(it,10)
            }
            mBinding.textView2.text=obj.matchName
            mBinding.textView3.text="场地要求："+obj.place
            mBinding.textView5.text="${obj.maxCount}人参加"
            // A null closingDate counts as 0, so it always shows the ended label.
            if ((obj.closingDate?:0L)<=System.currentTimeMillis()){
                mBinding.textView4.text= "已结束"
            }else{
                // Whole days left come from integer division of the remaining milliseconds by
                // 86,400,000; for example, 3.5 days left gives 3.
                val days=((obj.closingDate?:0L)-System.currentTimeMillis())/(24*60*60*1000)

                // Less than a full day left gives 0, which is shown as 1, so an open challenge
                // never reads zero days.
                mBinding.textView4.text=  "剩余${if (days>0) days else 1}天"
            }
            mBinding.root.setOnClickListener {
                // Name and id are passed as strings; a null value arrives as the text null through
                // Kotlin's toString.
                TrajectoryChallengeDetailActivity.start(mContext,obj.matchName.toString(),obj.matchId.toString())
            }
        }
    }
    inner class HeadViewHolder(parent:ViewGroup) : BaseViewHolder<ArrayList<ChallengeListTopResult.ChallengeData>, HeadChallengeBinding>(parent,R.layout.head_challenge){
        override fun onBindViewHolder(obj: ArrayList<ChallengeListTopResult.ChallengeData>, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.root.apply {
                layoutParams =
                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // A new horizontal layout manager and a new TrajectoryChallengeTopAdapter are built on
            // every bind, so the strip always shows exactly the list passed in.
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            mBinding.rvHead.layoutManager = linearLayoutManager
            // An empty list hides the clTop block, and a non-empty one shows it again, since a
            // recycled holder may carry either state.
            if (obj.isEmpty()){
                mBinding.clTop.visibility=View.GONE
            }else{
                mBinding.clTop.visibility=View.VISIBLE
            }
            val adapter = TrajectoryChallengeTopAdapter(obj)
            mBinding.rvHead.adapter = adapter
        }
    }
}
