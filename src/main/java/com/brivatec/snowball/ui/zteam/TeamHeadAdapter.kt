/*
 * Shows team members as avatar items in a RecyclerView. Callers replace the whole list through
 * notify, which copies the given members into the adapter's own list and redraws every row. Each
 * row shows a rounded avatar and the nickname, shows ivLeader only for members whose level is 1,
 * and opens the member's detail screen when the avatar is tapped.
 */
package com.brivatec.snowball.ui.zteam

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemTeamAvatarBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.mina.data.TeamMemberData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class TeamHeadAdapter : RecyclerView.Adapter<TeamHeadAdapter.TeamHeadViewHolder>() {

    private var peoples: ArrayList<TeamMemberData> = ArrayList()

    /**
     * Copies the entries, so later changes to the caller's list stay hidden until notify is called
     * again.
     */
    fun notify(datas: ArrayList<TeamMemberData>) {
        peoples.clear()
        peoples.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamHeadViewHolder {
        return TeamHeadViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return peoples.size
    }

    override fun onBindViewHolder(holder: TeamHeadViewHolder, position: Int) {
        holder.onBaseBindViewHolder(peoples[position], position)
    }

    inner class TeamHeadViewHolder(parent: ViewGroup) :
        BaseViewHolder<TeamMemberData, ItemTeamAvatarBinding>(parent, R.layout.item_team_avatar) {

        override fun onBindViewHolder(obj: TeamMemberData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.ivHead.loadRoundPic(obj.headImage, 22)
            mBinding.txtName.text = obj.nickName
            mBinding.ivLeader.visibility = if (obj.level == 1) View.VISIBLE else View.GONE
            mBinding.ivHead.setOnClickListener {
                // The listener captures the member bound to this row, so a recycled view that is
                // rebound opens the member it currently shows.
                UserDetailActivity.start(mContext, obj.accountId)
            }
        }
    }
}
