/*
 * Shows the user's own equipment as rows, plus one trailing entry that opens EquipListActivity
 * with the constructor's type so more can be added. RecyclerView gets list.size + 1 positions, and
 * the adapter's bind gives the last one a new empty EquipSelfData. The holder compares the
 * position with list.size to decide which layout state to apply. Records whose mileage exceeds
 * schedule by more than 10 get a highlighted distance and a visible fix marker.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListEquipMylistBinding
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.EquipSelfResult.EquipSelfData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.ztrajectory.activity.EquipDetailActivity
import com.brivatec.snowball.ui.ztrajectory.activity.EquipListActivity

class EquipMyListAdapter(val type: Int, val list: List<EquipSelfData>) :
    RecyclerView.Adapter<EquipMyListAdapter.EquipMyListViewHolder>() {

    inner class EquipMyListViewHolder constructor(parent: ViewGroup) :
        BaseViewHolder<EquipSelfData, ItemListEquipMylistBinding>(
            parent, R.layout.item_list_equip_mylist
        ) {

        override fun onBindViewHolder(obj: EquipSelfData, position: Int) {
            super.onBindViewHolder(obj, position)
            // This compares against the outer list's size. Real rows run from 0 to list.size - 1,
            // so only the trailing position equals it.
            if (position == list.size) {
                mBinding.ivCover.setImageResource(R.mipmap.ic_equip_add)
                // INVISIBLE still reserves the labels' space, whereas GONE removes the fix marker
                // from layout.
                mBinding.txtName.visibility = View.INVISIBLE
                mBinding.txtDistance.visibility = View.INVISIBLE
                mBinding.ivFix.visibility = View.GONE
                mBinding.root.setOnClickListener {
                    EquipListActivity.start(mContext, type)
                }
            } else {
                // Visibility is restored on every record bind because a recycled holder may last
                // have shown the add entry.
                mBinding.txtName.visibility = View.VISIBLE
                mBinding.txtDistance.visibility = View.VISIBLE
                mBinding.txtName.text =
                    if (obj.alias.isNullOrEmpty()) obj.brandName else obj.alias
                mBinding.txtDistance.text = "${obj.mileage ?: 0}km"
                // Null mileage and schedule both count as 0. Mileage 25 and schedule 12 give 13,
                // which is over 10, so the highlight applies; 20 and 10 give exactly 10 and keep
                // the normal style.
                if ((obj.mileage
                        ?: 0L) - (obj.schedule ?: 0) > 10
                ) {
                    mBinding.txtDistance.setTextColor(Color.parseColor("#E50011"))
                    mBinding.ivFix.visibility = View.VISIBLE
                } else {
                    mBinding.txtDistance.setTextColor(Color.parseColor("#999999"))
                    mBinding.ivFix.visibility = View.GONE
                }
                // As in the drop list, only types 1 to 8 set a built-in cover, and a non-empty
                // equipmentImg then loads over it.
                when (obj.type) {
                    1 -> {
                        mBinding.ivCover.setImageResource(R.mipmap.ic_equip_toukui_has)
                    }
                    2 -> {
                        mBinding.ivCover.setImageResource(R.mipmap.ic_equip_yanjing_has)
                    }
                    3 -> {
                        mBinding.ivCover.setImageResource(R.mipmap.ic_equip_xuefu_has)
                    }
                    4 -> {
                        mBinding.ivCover.setImageResource(R.mipmap.ic_equip_single_has)
                    }
                    5 -> {
                        mBinding.ivCover.setImageResource(R.mipmap.ic_equip_xueku_has)
                    }
                    6 -> {
                        mBinding.ivCover.setImageResource(R.mipmap.ic_equip_guding_has)
                    }
                    7 -> {
                        mBinding.ivCover.setImageResource(R.mipmap.ic_equip_xuexie_has)
                    }
                    8 -> {
                        mBinding.ivCover.setImageResource(R.mipmap.ic_equip_shouzhang_has)
                    }
                }
                if (!obj.equipmentImg.isNullOrEmpty()) {
                    mBinding.ivCover.loadPic(obj.equipmentImg)
                }
                mBinding.root.setOnClickListener {
                    EquipDetailActivity.start(mContext, obj.equipmentId.toString(), obj.alias.toString())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipMyListViewHolder {
        return EquipMyListViewHolder(parent)
    }

    // One extra trailing item acts as the "add equipment" entry.
    override fun getItemCount(): Int {
        return list.size + 1
    }

    override fun onBindViewHolder(holder: EquipMyListViewHolder, position: Int) {
        if (position == list.size) {
            // There is no list element at the trailing position, so a new empty EquipSelfData is
            // bound instead; list[position] there would be out of bounds.
            holder.onBaseBindViewHolder(EquipSelfData(), position)
        } else {
            holder.onBaseBindViewHolder(list[position], position)
        }
    }
}
