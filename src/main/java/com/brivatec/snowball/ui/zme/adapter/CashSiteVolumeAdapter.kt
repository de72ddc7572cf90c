/*
 * Binds a list of cash coupons into item_cash_volume_list rows that show amount, number, validity
 * dates, minimum spend and a used or expired badge. A row tap is reported to one registered
 * OnItemClickListener, which receives the whole list and the row index. The adapter keeps the
 * current list, and notifyData swaps that list out whole. Each bind installs a touch listener that
 * shows the ivMb overlay during a press and turns the release into a click.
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

class CashSiteVolumeAdapter(
    var list: ArrayList<CashVolumeResult.CashVolumeBean.CashVolume>,
    flag: Int
) : RecyclerView.Adapter<CashSiteVolumeAdapter.TopViewHolder>(){
    /**
     * Set by setOnItemClickListener. While it is null, a release still hides the overlay but
     * performs no click.
     */
    private var clicklistener: OnItemClickListener? =null
    /**
     *  刷新
     * @param mList 更新集合
     * */
    fun notifyData(mList: ArrayList<CashVolumeResult.CashVolumeBean.CashVolume>) {
        // Assigns the reference without copying, so later edits the caller makes to mList appear
        // on the next bind. notifyDataSetChanged then rebinds every visible row.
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
            // Both dates are formatted by the toTimeYMD extension on tvTime. A null date skips the
            // conversion.
            mBinding.tvTime.text = "有效期："+obj.effectiveStartTime?.let { mBinding.tvTime.toTimeYMD(it) } + "至" + obj.effectiveEndTime?.let { mBinding.tvTime.toTimeYMD(it) }
            // States 0 to 2 reset the overlay and badge, which a recycled holder otherwise keeps
            // from its previous row. Any other state leaves them as the recycled view had them.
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
            // minSpendAmount must be non-null, because the !! throws NullPointerException. For
            // example, 50 shows a 50-yuan minimum, while 0 or less shows the no-limit label.
            if(obj.minSpendAmount!!>0){
                mBinding.tvLowestPrice.text="最低消费"+obj.minSpendAmount+"元"
            }else{
                mBinding.tvLowestPrice.text="消费无限制"
            }

            // Both branches set couponName, so the label is the same for every type.
            when(obj.type){
                0 ->{
                    mBinding.tvCashType.text=obj.couponName
                }
                else ->{
                    mBinding.tvCashType.text=obj.couponName
                }
            }

            // The listener returns true and takes the whole gesture; its ACTION_UP performs the
            // root's click, which a click from outside a touch (accessibility) reaches too. ivMb
            // shows while pressed.
            mBinding.root.setOnClickListener { if (clicklistener!=null) clicklistener?.onItemClick(list,position) }
            mBinding.root.setOnTouchListener { v, event ->
                val action=event?.action

                when(action){
                    MotionEvent.ACTION_DOWN ->{
                        mBinding.ivMb.visibility= View.VISIBLE
                    }
                    MotionEvent.ACTION_UP->{
                        if (clicklistener!=null){
                            if (obj!=null) v.performClick()
                        }
                        mBinding.ivMb.visibility= View.GONE
                    }
                    MotionEvent.ACTION_CANCEL->{
                        mBinding.ivMb.visibility= View.GONE
                    }
                }
                true
            }
        }
    }
    /**
     * Receives the adapter's list and the position captured when the row was bound, not a position
     * looked up at click time.
     */
    interface OnItemClickListener{
        fun onItemClick(s: ArrayList<CashVolumeResult.CashVolumeBean.CashVolume>, position: Int)
    }
}
