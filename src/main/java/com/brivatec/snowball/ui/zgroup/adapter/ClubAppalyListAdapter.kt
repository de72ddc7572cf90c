/*
 * Shows a club's join applications as list rows and lets the viewer act on each one. The adapter
 * passes each ClubApply from list to TopViewHolder, which fills in the avatar, name, rounded
 * mileage, age and sex badge, creation time and a status button. Tapping the button on a pending
 * row (status 0) calls applyJoin on the shared data repository, and a 200 reply marks the row as
 * agreed. The delete text and the whole row report back through LiveEventBus and through the
 * listener set with setOnItemClickListener. New data arrives through notifyData, which redraws
 * every row.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemClubMemberAppalyBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.ClubApplyResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import java.math.BigDecimal

class ClubAppalyListAdapter(var list: List<ClubApplyResult.ClubApply>) : RecyclerView.Adapter<ClubAppalyListAdapter.TopViewHolder>() {



    /**
     * Swaps in the new list reference and rebinds all rows. An empty list simply shows no rows.
     */
    fun notifyData(mList: List<ClubApplyResult.ClubApply>) {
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
        holder.onBindViewHolder(list[position], position)
    }

    /**
     * Holders are recycled, so views are set again on each bind and click listeners are
     * re-attached to capture the current obj. A null headUrl leaves the avatar as the recycled
     * view last showed it.
     */
    inner class TopViewHolder(parent: ViewGroup) : BaseViewHolder<ClubApplyResult.ClubApply, ItemClubMemberAppalyBinding>(parent, R.layout.item_club_member_appaly) {
        override fun onBindViewHolder(obj: ClubApplyResult.ClubApply, position: Int) {
            super.onBindViewHolder(obj, position)
            obj.headUrl?.let {
                mBinding.iconImage.loadRoundPic(it, 30)
            }
            mBinding.tvName.text = obj.nickName

            // Mileage is rounded half-up to two places and then turned back into a Double, so
            // 3.456 shows as 3.46 and a whole 5 shows as 5.0.
            mBinding.tvMiller.text = "${obj.mileage?.let { BigDecimal(it).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble() }}公里"

            //判断性别
            if (obj.age == 0) {
                // Age 0 clears the gender icon and shows the hidden-age text on a blue badge.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                // Only sex 1 gets the ic_nan icon and the blue badge. Any other value, null
                // included, gets ic_nv and red.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex!=1) R.mipmap.ic_nv else R.mipmap.ic_nan, 0, 0, 0)
                // A null age reaches this branch and still shows the hidden-age text, but it keeps
                // the gender icon and colour.
                mBinding.txtAge.text = if (obj.age==0 || obj.age == null)"保密" else obj.age.toString()
                mBinding.txtAge.setBackgroundResource(if (obj.sex!=1) R.drawable.shape_round_red else R.drawable.shape_round_blue)
            }

            mBinding.tvPos.text = obj.creattime?.let { mBinding.tvPos.toTimeYMDHMS(it) }
            // Status 0 leaves the button blue, while 1, 2 and 3 grey it out with a final label.
            // Other values change nothing, so the recycled view keeps its previous label.
            when(obj.status){
                0->{
                    mBinding.tvAgree.setBackgroundResource(R.drawable.shape_round_blue)
                    mBinding.tvAgree.text = "同意"
                }
                1->{
                    mBinding.tvAgree.setBackgroundResource(R.drawable.shape_round_999999)
                    mBinding.tvAgree.text = "已同意"
                }
                2->{
                    mBinding.tvAgree.setBackgroundResource(R.drawable.shape_round_999999)
                    mBinding.tvAgree.text = "已拒绝"
                }
                3->{
                    mBinding.tvAgree.setBackgroundResource(R.drawable.shape_round_999999)
                    mBinding.tvAgree.text = "已过期"
                }
            }
            // The check reads the status captured at bind time, so rows not in status 0 ignore
            // taps.
            mBinding.tvAgree.setOnClickListener {
                if (obj.status ==0){
                    SnowApp.mInstance.mDataRepository.applyJoin(obj.clubid.toString(),obj.accountid.toString()).subscribe({
                        // Only a 200 code updates the button in place and posts "key_refresh_club"
                        // so listeners reload the club data. Other codes leave the row unchanged;
                        // request errors also show a toast.
                        if (it.code == 200) {

                            mBinding.tvAgree.setBackgroundResource(R.drawable.shape_round_999999)
                            mBinding.tvAgree.text = "已同意"
                            LiveEventBus.get().with("key_refresh_club").postValue(true)
                        }
                    }, {
                        niceToast(mContext, it.message)
                    })
                }
            }
            // The row itself is not removed here. The account id is posted on "deleteApply" for
            // whichever observer handles it.
            mBinding.tvDelete.setOnClickListener {
                LiveEventBus.get().with("deleteApply").postValue(obj.accountid)
            }

            mBinding.iconImage.setOnClickListener {
                UserDetailActivity.start(mContext, obj.accountid.toString())
            }

            // position is the one captured at bind time, not read again at click time. Nothing
            // happens until a listener is set.
            mBinding.root.setOnClickListener {
                if (clicklistener != null) {
                    clicklistener?.onItemClick(obj, position)
                }
            }
        }
    }

    private var clicklistener: OnItemClickListener? = null

    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }

    /**
     * Receives a whole-row tap with the tapped item and its bound position.
     */
    interface OnItemClickListener{
        fun onItemClick(clubApply: ClubApplyResult.ClubApply,position: Int)
    }
}
