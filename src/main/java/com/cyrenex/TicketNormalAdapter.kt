/*
 * Adapter for a calendar grid of ticket days, where the user taps cells to pick one day or a
 * contiguous range. Each tap changes startSelectPosition and endSelectPosition and then calls
 * notifyDataSetChanged, so every visible cell is rebound and restyled from those two indexes.
 * notifyDays swaps in a new month's list and sets the year and month used to mark today.
 * getSelectRangeDate turns the two indexes back into the chosen TicketData items.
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
import com.brivatec.snowball.net.data.TicketDateResult.TicketData
import com.brivatec.snowball.ui.adapter.BaseViewHolder

import java.util.ArrayList
import java.util.Calendar

/**
 * limit caps how many days a range may cover, and null or 0 turns the cap off. For example, with
 * limit 3 and start at 10, tapping 13 gives 13-10=3, which is at least 3, so the tap is rejected;
 * tapping 12 gives the three-day range 10..12.
 */
class TicketNormalAdapter(var datas: List<TicketData>, val limit : Int? = 0): RecyclerView.Adapter<TicketNormalAdapter.TicketNormalViewHolder>() {

    /**
     * These are compared with Calendar.YEAR and Calendar.MONTH, so mMonth must use Calendar's
     * zero-based month numbering.
     */
    var mYear = 0
    var mMonth = 0

    /**
     * Captured once when the adapter is created, and every bind compares against that moment.
     */
    val todayCalendar = Calendar.getInstance()

    /**
     * The selection indexes are kept as they are and now point into the new list.
     */
    fun notifyDays(data: ArrayList<TicketData>, year: Int, month: Int) {
        datas = data
        mYear = year
        mMonth = month
        notifyDataSetChanged()
    }

    /**
     * With no start the result is empty, and with only a start it holds that single day. With both
     * set it holds every item from start to end inclusive, for example start 4 and end 6 give
     * items 4, 5 and 6.
     */
    fun getSelectRangeDate(): ArrayList<TicketData> {
        val result = ArrayList<TicketData>()
        if (startSelectPosition == -1 && endSelectPosition == -1) {
            return result
        } else if (startSelectPosition != -1 && endSelectPosition == -1) {
            result.add(datas[startSelectPosition])
            return result
        } else {
            if (startSelectPosition <= endSelectPosition) {
                (startSelectPosition..endSelectPosition).forEach { position ->
                    result.add(datas[position])
                }
            }
            return result
        }
    }

    /**
     * -1 means unset. The click handler sets end only while start is set, and only to a position
     * at or after start.
     */
    var startSelectPosition = -1
    var endSelectPosition = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TicketNormalViewHolder {
        return TicketNormalViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(
        holder: TicketNormalViewHolder,
        position: Int
    ) {
        holder.onBindViewHolder(datas[position], position)
    }

    inner class TicketNormalViewHolder(parent: ViewGroup) :
        BaseViewHolder<TicketData, ItemTicketTimeBinding>(
            parent,
            R.layout.item_ticket_time
        ) {

        override fun onBindViewHolder(obj: TicketData, position: Int) {
            super.onBindViewHolder(obj, position)

            // Filler cells get an empty click listener, which replaces any listener left from an
            // earlier bind of this recycled holder. They return early, so no price, today or
            // selection styling applies.
            if(obj.isBlack){
                mBinding.txtDate.visibility = View.VISIBLE
                mBinding.txtPrice.visibility = View.GONE
                mBinding.txtDate.text = obj.day
                mBinding.txtDate.setTextColor(Color.parseColor("#CCCCCC"))
                mBinding.root.setOnClickListener{}
                mBinding.bgSelect.setBackgroundColor(
                    mContext.resources.getColor(
                        com.tencent.qcloud.tim.uikit.R.color.white
                    )
                )
                return
            }

            // Visibility is reset because a recycled holder may still carry the state of a filler
            // cell.
            mBinding.txtDate.visibility = View.VISIBLE
            //判断当前是否可选，可选显示为黑字，不可选显示为灰字；
            if(obj.isCanUse && obj.status != "-1"){
                mBinding.txtDate.setTextColor(Color.parseColor("#333333"))
                mBinding.txtPrice.setTextColor(Color.parseColor("#E35556"))

                if(obj.price=="0"){
                    mBinding.txtPrice.visibility = View.GONE
                    mBinding.txtPrice.text = ""
                }else{
                    mBinding.txtPrice.visibility = View.VISIBLE
                    mBinding.txtPrice.text = "¥${obj.price}"
                }
                // The first tap sets start. While end is unset, tapping an earlier cell moves
                // start and tapping the same or a later cell sets end. Once both are set, a tap
                // starts a new selection at that cell.
                mBinding.root.setOnClickListener {
                    if (startSelectPosition == -1) {
                        startSelectPosition = position
                    } else {
                        if(limit?:0>0 && endSelectPosition == -1){
                            // Tapping before start gives a negative difference, so it passes this
                            // check and just moves start.
                            if(position-startSelectPosition>=limit?:0){
                                niceContext().niceToast("选择日期不能超过${limit}天")
                                return@setOnClickListener
                            }
                        }

                        if (endSelectPosition == -1) {
                            if (position < startSelectPosition) {
                                startSelectPosition = position
                            } else {
                                endSelectPosition = position
                            }
                        } else {
                            startSelectPosition = position
                            endSelectPosition = -1
                        }
                    }
                    notifyDataSetChanged()
                }

                if(position % 7 == 0 || position % 7 == 6){
                    mBinding.txtDate.setTextColor(Color.parseColor("#333333"))
                    mBinding.txtPrice.setTextColor(Color.parseColor("#E35556"))
                }
            }else{
                // A day is unavailable when isCanUse is false or status is "-1".
                mBinding.txtDate.setTextColor(Color.parseColor("#CCCCCC"))
                mBinding.txtPrice.visibility = View.GONE
                mBinding.root.setOnClickListener {
                    niceContext().niceToast("不在有效日期内")
                }
            }

            // obj.day must be a non-null numeric string, or this comparison throws.
            if (todayCalendar.get(Calendar.YEAR) == mYear
                && todayCalendar.get(Calendar.MONTH) == mMonth
                && todayCalendar.get(Calendar.DAY_OF_MONTH) == obj.day?.toInt()!!
            ) {
                mBinding.txtDate.text = obj.day.toString()
                mBinding.txtDate.setTextColor(Color.parseColor("#67ABE8"))
                mBinding.txtPrice.setTextColor(Color.parseColor("#67ABE8"))
            } else {
                mBinding.txtDate.text = obj.day.toString()
            }

            // The background is reset to white first, so a recycled cell drops any selection shape
            // from its last position.
            mBinding.bgSelect.setBackgroundColor(
                mContext.resources.getColor(
                    com.tencent.qcloud.tim.uikit.R.color.white
                )
            )

            // Cells inside the range get white text. The two end cells use select_1 and the cells
            // between them use select_2, so start 3 and end 5 style cells 3 and 5 with select_1
            // and cell 4 with select_2.
            if (startSelectPosition != -1 && endSelectPosition != -1) {
                if (startSelectPosition <= position && endSelectPosition >= position) {
                    mBinding.txtDate.setTextColor(Color.parseColor("#FFFFFF"))
                    mBinding.txtPrice.setTextColor(Color.parseColor("#FFFFFF"))
                    if (position == startSelectPosition) {
                        mBinding.bgSelect.setBackgroundResource(R.drawable.shape_calendar_select_1)
                    } else if (position == endSelectPosition) {
                        mBinding.bgSelect.setBackgroundResource(R.drawable.shape_calendar_select_1)
                    } else {
                        mBinding.bgSelect.setBackgroundResource(R.drawable.shape_calendar_select_2)
                    }
                }
            } else if (startSelectPosition != -1 && position == startSelectPosition) {
                mBinding.txtDate.setTextColor(Color.parseColor("#FFFFFF"))
                mBinding.txtPrice.setTextColor(Color.parseColor("#FFFFFF"))
                mBinding.bgSelect.setBackgroundResource(R.drawable.shape_calendar_select_1)
            }

        }

    }

}
