/*
 * Binds each ClubMember of list to an item_club_member row, showing a rounded avatar, nickname,
 * age, mileage to two decimals and a creator or manager label. The tap and long-press handlers are
 * set again on every bind. They read the listener fields at click time, so a listener registered
 * after the rows were bound still receives the events.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemClubMemberBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.ClubMemberResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import java.math.BigDecimal

/**
 * Members of one club. levelFlag is the viewer's own rank in the club; a tap or a long press on a
 * row goes to the listeners with the member and its position.
 */
class ClubMembersAdapter(var list: List<ClubMemberResult.ClubMember>, val levelFlag: Int?, val clubId: String) :
    RecyclerView.Adapter<ClubMembersAdapter.MemberViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(s: ClubMemberResult.ClubMember, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(s: ClubMemberResult.ClubMember, position: Int)
    }

    /**
     * Both listeners stay null until set. Without a listener a tap does nothing, and a long press
     * is still consumed.
     */
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener) {
        onItemLongClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        return MemberViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }

    inner class MemberViewHolder(parent: ViewGroup) : BaseViewHolder<ClubMemberResult.ClubMember, ItemClubMemberBinding>(parent, R.layout.item_club_member) {
        override fun onBindViewHolder(obj: ClubMemberResult.ClubMember, position: Int) {
            super.onBindViewHolder(obj, position)
            // With a null headImage no load is started, so the avatar view keeps its current
            // drawable.
            obj.headImage?.let { mBinding.iconImage.loadRoundPic(it, 30) }
            mBinding.tvName.text = obj.nickName
            mBinding.txtAge.text = if (obj.age == 0 || obj.age == null) "保密" else obj.age.toString()
            // Mileage is rounded half-up to two places and then turned into a Double, so trailing
            // zeros drop: 3.456 gives 3.46公里 and 3.5 gives 3.5公里, not 3.50. A null mileage leaves
            // the text empty.
            mBinding.tvMiller.text = obj.mileage?.let { "${BigDecimal(it).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}公里" } ?: ""
            // rankLevel 1 is the creator, 2 a manager, 3 a plain member.
            mBinding.tvPos.text = when (obj.rankLevel) {
                1 -> "创建者"
                2 -> "管理员"
                else -> ""
            }
            // The position passed is the one captured at this bind, not looked up at click time.
            itemView.setOnClickListener { onItemClickListener?.onItemClick(obj, position) }
            itemView.setOnLongClickListener {
                onItemLongClickListener?.onItemLongClick(obj, position)
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same gesture.
                true
            }
        }
    }
}
