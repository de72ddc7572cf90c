/*
 * A RecyclerView adapter that shows coach entries, each with a round avatar, a name, a star score
 * and a review count. The adapter's list is read when a row is bound and again when it is tapped,
 * so notifyData swaps the list and redraws every row. A tap on the row goes to the registered
 * listener. Taps on the stars or the count open the comments screen, taps on the appointment label
 * open booking, and taps on the avatar open the user detail screen.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSnowDetailCoachListBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.AppointmentCoachPageActivity
import com.brivatec.snowball.ui.zgroup.activity.CoachCommentsScreenActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

/**
 * The list is a public var, so replacing it directly without calling notifyData leaves the rows on
 * screen out of date.
 */
class SnowDetailCoachAdapter (var list: List<SnowDetailResult.SiteCoachList.CoachInfo>):
    RecyclerView.Adapter<SnowDetailCoachAdapter.TopViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(s: List<SnowDetailResult.SiteCoachList.CoachInfo>,position: Int)
    }

    /**
     * Stays null until setOnItemClickListener is called, and row taps do nothing until then.
     */
    private var clicklistener: OnItemClickListener? = null
    fun notifyData(mList: ArrayList<SnowDetailResult.SiteCoachList.CoachInfo>) {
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
    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }


    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<SnowDetailResult.SiteCoachList.CoachInfo, ItemSnowDetailCoachListBinding>(parent, R.layout.item_snow_detail_coach_list) {
        override fun onBindViewHolder(obj: SnowDetailResult.SiteCoachList.CoachInfo, position: Int) {
            super.onBindViewHolder(obj, position)
            obj.headImage?.let {
                mBinding.ivHead.loadRoundPic(it,25)
            }
            mBinding.tvName.text = obj.coachName
            obj.grade?.let { mBinding.csStar.setScore(it) }
            // For example, a count of 12 shows "12人评价".
            mBinding.tvCommmentCount.text = "${obj.count}人评价"
            //通知条目点击监听
            mBinding.root.setOnClickListener {
                // Passes the adapter's whole current list together with the bound position, so the
                // listener looks up the coach itself.
                clicklistener?.onItemClick(list,position)
            }
            //跳转到点击领队评论界面
            mBinding.csStar.setOnClickListener {
                // Opens comments only when both coachId and coachName are non-null; otherwise the
                // tap is ignored.
                obj.coachId?.let {  coachId ->
                    obj.coachName?.let { coachName ->
                        CoachCommentsScreenActivity.startActivity(mContext,coachId,coachName)
                    }
                   }
            }
            mBinding.tvCommmentCount.setOnClickListener {
                obj.coachId?.let {  coachId ->
                   obj.coachName?.let { coachName ->
                       CoachCommentsScreenActivity.startActivity(mContext,coachId,coachName)
                   }
                }
            }

            //预约该领队
            mBinding.tvAppointment.setOnClickListener {
                // The name passed is permanentSite directly followed by coachName, with no
                // separator between them.
                AppointmentCoachPageActivity.startActivity(mContext,obj.coachId.toString(),obj.permanentSite + obj.coachName,obj.headImage.toString())
            }

            //点击领队头像跳转个人主页
            mBinding.ivHead.setOnClickListener {
                UserDetailActivity.start(mContext,obj.coachId.toString())
            }
        }
    }
}
