/*
 * Lists CoachCommmentLabel items, each bound through a shared BaseViewHolder. notifyData swaps in
 * a new list and redraws every row, and getItemCount follows the current list's size.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCoachLabelBinding
import com.brivatec.snowball.net.data.CoachCommentScreenResult.CoachCommentScreenData.CoachCommmentLabel
import com.brivatec.snowball.ui.adapter.BaseViewHolder

/**
 * The list can also be given at construction. It defaults to an empty list, which gives zero rows.
 */
class CoachAppointmentPriceDetailAdapter(var list: ArrayList<CoachCommmentLabel> = arrayListOf()) :
    RecyclerView.Adapter<CoachAppointmentPriceDetailAdapter.TopViewHolder>() {

    private var clicklistener: OnItemClickListener? = null

    var arrList = arrayListOf<String>()

    fun notifyData(mList: ArrayList<CoachCommmentLabel>) {
        this.list = mList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder =
        TopViewHolder(parent)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) =
        holder.onBindViewHolder(list[position], position)

    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<CoachCommmentLabel, ItemCoachLabelBinding>(
            parent,
            R.layout.item_coach_appointment_price_normal
        ) {
        // Only the base bind runs here; this holder sets no view fields of its own.
        override fun onBindViewHolder(obj: CoachCommmentLabel, position: Int) {
            super.onBindViewHolder(obj, position)
        }
    }

    /**
     * 设置监听
     */
    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        // Keeps a single listener, so a later call replaces the earlier one.
        this.clicklistener = clicklistener
    }

    /**
     * The callback receives the label list and the position that was tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(s: ArrayList<CoachCommmentLabel>?, position: Int)
    }
}
