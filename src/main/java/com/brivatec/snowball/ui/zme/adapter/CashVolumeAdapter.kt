/*
 * Binds cash coupons into the same row layout as the site adapter, with the same amount, number,
 * validity, minimum-spend and badge rendering. It then opens a screen itself from the touch
 * listener. Only rows in state 0 react: a press shows the ivMb overlay, and a release hides it.
 * The release starts SnowDetailActivity with the coupon's ranges for type 0, and
 * GroupActionActivity for any other type. notifyData swaps the list whole, and each bind
 * reinstalls the touch listener so that it closes over that row's coupon.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCashVolumeListBinding
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.GroupActionActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity

class CashVolumeAdapter(
    var list: ArrayList<CashVolumeResult.CashVolumeBean.CashVolume>,
    flag: Int
) : RecyclerView.Adapter<CashVolumeAdapter.TopViewHolder>(){
    private var clicklistener: OnItemClickListener? =null
    /**
     *  刷新
     * @param mList 更新集合
     * */
    fun notifyData(mList: ArrayList<CashVolumeResult.CashVolumeBean.CashVolume>) {
        // Keeps the caller's list itself rather than a copy. notifyDataSetChanged rebinds every
        // visible row.
        this.list = mList
        notifyDataSetChanged()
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
        this.clicklistener=clicklistener
    }
    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<CashVolumeResult.CashVolumeBean.CashVolume, ItemCashVolumeListBinding>(
            parent,
            R.layout.item_cash_volume_list
        ) {
        override fun onBindViewHolder(obj: CashVolumeResult.CashVolumeBean.CashVolume, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.tvCash.text=obj.couponMoney
            mBinding.tvNumber.text="NO:"+obj.couponNumber
            mBinding.tvTime.text = "有效期："+obj.effectiveStartTime?.let { mBinding.tvTime.toTimeYMD(it) } + "至" + obj.effectiveEndTime?.let { mBinding.tvTime.toTimeYMD(it) }
            // States 0 to 2 reset the overlay and badge, which a recycled holder otherwise keeps
            // from its previous row. Other states leave them unchanged.
            when(obj.state){
                0 ->{//未使用
                   mBinding.ivMb.visibility= View.GONE
                   mBinding.ivState.visibility= View.GONE
                }
                1 ->{//已使用
                    mBinding.ivMb.visibility= View.VISIBLE
                    mBinding.ivState.visibility= View.VISIBLE
                    mBinding.ivState.setImageResource(R.mipmap.icon_yishiyong)
                }
                2 ->{//已过期
                    mBinding.ivMb.visibility= View.VISIBLE
                    mBinding.ivState.visibility= View.VISIBLE
                    mBinding.ivState.setImageResource(R.mipmap.icon_yiguoqi)
                }
                else ->{}
            }
            // A null minSpendAmount throws NullPointerException through the !!. A positive value
            // such as 30 shows a 30-yuan minimum, and 0 or less shows the no-limit label.
            if(obj.minSpendAmount!!>0){
                mBinding.tvLowestPrice.text="最低消费"+obj.minSpendAmount+"元"
            }else{
                mBinding.tvLowestPrice.text="消费无限制"
            }

            // Both branches set couponName, so the label does not depend on type.
            when(obj.type){
                0 ->{
                    mBinding.tvCashType.text=obj.couponName
                }
                else ->{
                    mBinding.tvCashType.text=obj.couponName
                }
            }

            // Only unused coupons react to touches
            mBinding.root.setOnTouchListener { v, event ->
                when(obj.state) {
                    0-> {
                        val action = event?.action
                        when (action) {
                            MotionEvent.ACTION_DOWN -> {
                                mBinding.ivMb.visibility = View.VISIBLE
                            }
                            // The listener returns true and so owns the whole gesture. That means
                            // this release arrives, and a screen opens, even if the finger has
                            // moved off the row.
                            MotionEvent.ACTION_UP -> {
                                when(obj.type){
                                    0-> {
                                        mBinding.ivMb.visibility = View.GONE
                                        // ranges passes through a string template, so start
                                        // receives its text form.
                                        SnowDetailActivity.start(mContext, "${obj.ranges}")
                                    }
                                    else ->{
                                        mBinding.ivMb.visibility = View.GONE
                                        // When mContext is null no screen starts, but the overlay
                                        // has already been hidden.
                                        mContext?.let { it1 -> GroupActionActivity.start(it1) }
                                    }
                                }

                            }
                            MotionEvent.ACTION_CANCEL -> {
                                // Both branches hide the overlay. Inside the outer state-0 branch,
                                // only the first one can run.
                                when(obj.state){
                                    0->{
                                        mBinding.ivMb.visibility = View.GONE
                                    }
                                    else ->{
                                        mBinding.ivMb.visibility = View.GONE
                                    }
                                }

                            }
                        }
                    }
                    else->{

                    }
                }
                // Returning true for every state also consumes the gesture on used and expired
                // rows, where nothing else happens.
                true
            }
        }
    }
    interface OnItemClickListener{
        fun onItemClick(s: ArrayList<CashVolumeResult.CashVolumeBean.CashVolume>, position: Int): Unit?
    }
}
