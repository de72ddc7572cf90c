/*
 * Renders a grid of ticket dates as a RecyclerView adapter. Padding days and unavailable days are
 * greyed out, the one chosen day is highlighted, and selectable days carry a single shared price.
 * Tapping a selectable day stores it in selectDate and rebinds every cell, so the highlight moves
 * to that day. notifyDays swaps the list, type, day count and price together, then refreshes
 * everything.
 */
package com.cyrenex

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemTicketTimeBinding
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class TiketTimeAdapter(
    var datas: List<TicketDateResult.TicketData>,//显示的date列表
    var mType: Int,
    var mDays: Int,
    var mPrice:String
) : RecyclerView.Adapter<TiketTimeAdapter.TicketTimeViewHolder>() {

    /**
     * Holds the tapped day. Cells are matched against it by their day value, not by object
     * identity.
     */
    var selectDate: TicketDateResult.TicketData? = null
    private var ticketTimeListener: TiketTimeAdapter.ITicketTimeListener? = null
    fun setTicketTimeListener(listener: TiketTimeAdapter.ITicketTimeListener) { ticketTimeListener = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TiketTimeAdapter.TicketTimeViewHolder {
        return TicketTimeViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: TiketTimeAdapter.TicketTimeViewHolder, position: Int) {
        holder.onBindViewHolder(datas[position],position)
    }

    /**
     * Replaces all four values before one full refresh. selectDate is kept, so a day with the same
     * value in the new list stays highlighted.
     */
    fun notifyDays(data: ArrayList<TicketDateResult.TicketData>, type: Int, days: Int, price:String) {
        datas = data
        mType = type
        mDays = days
        mPrice = price
        notifyDataSetChanged()
    }


    inner class TicketTimeViewHolder(parent: ViewGroup) :
        BaseViewHolder<TicketDateResult.TicketData, ItemTicketTimeBinding>(
            parent,
            R.layout.item_ticket_time
        ) {

        override fun onBindViewHolder(obj: TicketDateResult.TicketData, position: Int) {
            super.onBindViewHolder(obj, position)

            // Resets the background on every bind because holders are recycled. Otherwise a reused
            // cell would keep the selection shape from an earlier day.
            mBinding.bgSelect.setBackgroundColor(mContext.resources.getColor(com.tencent.qcloud.tim.uikit.R.color.white))

            // For isBlack padding cells, an empty click listener replaces any listener left on a
            // recycled view, so a stale tap cannot change the selection.
            if (obj.isBlack) {
                mBinding.txtDate.visibility = View.VISIBLE
                mBinding.txtPrice.visibility = View.GONE

                mBinding.txtDate.setTextColor(Color.parseColor("#CCCCCC"))

                mBinding.txtDate.text = obj.day

                mBinding.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(it: View) {
                    }
                })
            } else {
                mBinding.txtDate.visibility = View.VISIBLE
                mBinding.txtDate.text = obj.day.toString()

                // 判断可否选择
                if (!obj.isCanUse || obj.status == "-1") {
                    // A day is treated as unusable when isCanUse is false or status is the string
                    // "-1". Tapping it only shows a toast.
                    mBinding.txtDate.setTextColor(Color.parseColor("#CCCCCC"))
                    mBinding.txtPrice.visibility = View.GONE

                    mBinding.root.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(it: View) {
                            niceContext().niceToast("不在有效日期内")
                        }
                    })
                } else {
                    // The selected cell gets white text on the selection shape. Clicks are
                    // cleared, and the early return skips the seven-column recolouring further
                    // down.
                    if (selectDate != null && selectDate?.day == obj.day) {
                        mBinding.bgSelect.setBackgroundResource(R.drawable.shape_calendar_select_1)
                        mBinding.txtDate.setTextColor(Color.parseColor("#FFFFFF"))

                        // The price is hidden only for null, empty, "0" or "0.0", compared as
                        // text. So "12.5" shows as "¥12.5", while "0.00" still shows.
                        if(mPrice.isNullOrEmpty() || mPrice=="0" || mPrice=="0.0"){
                            mBinding.txtPrice.visibility = View.GONE
                        }else{
                            mBinding.txtPrice.visibility = View.VISIBLE
                            mBinding.txtPrice.text="¥"+mPrice
                            mBinding.txtPrice.setTextColor(Color.parseColor("#FFFFFF"))
                        }

                        mBinding.root.setOnClickListener(null)

                        return
                    }else{
                        mBinding.txtDate.setTextColor(Color.parseColor("#333333"))
                    }
                    // Unselected usable days follow the same price-hiding rule as the selected
                    // day, but with red price text.
                    if(mPrice.isNullOrEmpty() || mPrice=="0" || mPrice=="0.0"){
                        mBinding.txtPrice.visibility = View.GONE
                    }else{
                        mBinding.txtPrice.setTextColor(Color.parseColor("#E35556"))
                        mBinding.txtPrice.visibility = View.VISIBLE
                        mBinding.txtPrice.text="¥"+mPrice
                    }

                    // 可日期选择
                    mBinding.root.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(it: View) {
                            // Rebinding every cell, not just this one, lets the previously
                            // selected cell return to its normal look.
                            selectDate = obj
                            notifyDataSetChanged()
                        }
                    })


                    // Matches the first and last cell of each seven-cell row, for example
                    // positions 0, 6, 7 and 13 (13 % 7 = 6).
                    if (position %  7 == 0 || position %  7 == 6) {
                        mBinding.txtDate.setTextColor(Color.parseColor("#333333"))
                        mBinding.txtPrice.setTextColor(Color.parseColor("#E35556"))
                    }
                }
            }
        }
    }

    /**
     * A callback that receives the chosen TicketData. It is registered through
     * setTicketTimeListener.
     */
    interface ITicketTimeListener {
        fun onDaySelect(day: TicketDateResult.TicketData)
    }
}
