/*
 * Shows a coach's income entries, one row per UserCashPrice with its time and an income amount.
 * Every row opens MonthMoneyActivity when tapped, whichever entry it holds. notifyData swaps in a
 * new list and redraws all rows.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCoachWalletInfoBinding
import com.brivatec.snowball.coachnet.UserCashResult.UserCashPrice
import com.brivatec.snowball.ui.activity.MonthMoneyActivity
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class CoachWalletInfoAdapter(var list: List<UserCashPrice>) :
    RecyclerView.Adapter<CoachWalletInfoAdapter.TopViewHolder>() {


    private var clicklistener: OnItemClickListener? = null//接口对象
    private var pos = 0

    var arrList = listOf<String>()
    fun notifyData(mList: List<UserCashPrice>) {
        this.list = mList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }


    /**
     * 对外提高点击事件
     */
    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }

    interface OnItemClickListener {
        fun onItemClick(s: List<UserCashPrice>, position: Int)
    }

    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<UserCashPrice, ItemCoachWalletInfoBinding>(parent, R.layout.item_coach_wallet_info) {
        override fun onBindViewHolder(obj: UserCashPrice, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.tvTime.text = obj.times
            // The price is joined as text between the income label and the currency unit, so a
            // price of 12.5 shows as 收入：12.5元.
            mBinding.tvMoney.text = "收入：" + obj.price + "元"

            mBinding.root.setOnClickListener {
                // mContext comes from BaseViewHolder, and the row's data and position are not
                // passed, so every row leads to the same screen.
                MonthMoneyActivity.start(mContext)

            }
        }


    }
}
