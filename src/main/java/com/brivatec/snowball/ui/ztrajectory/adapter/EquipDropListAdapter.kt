/*
 * Shows a fixed list of equipment records as rows with a name, a mileage label and a cover
 * picture, and opens the equipment detail screen when a row is tapped. RecyclerView asks for one
 * holder per visible row. The adapter's bind hands the record at that position to the holder,
 * which fills the views and sets the click action.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListEquipDroplistBinding
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.EquipSelfResult.EquipSelfData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.ztrajectory.activity.EquipDetailActivity

class EquipDropListAdapter(val list: List<EquipSelfData>) :
    RecyclerView.Adapter<EquipDropListAdapter.EquipDropListViewHolder>() {

    inner class EquipDropListViewHolder constructor(parent: ViewGroup) :
        BaseViewHolder<EquipSelfData, ItemListEquipDroplistBinding>(
            parent, R.layout.item_list_equip_droplist
        ) {

        override fun onBindViewHolder(obj: EquipSelfData, position: Int) {
            super.onBindViewHolder(obj, position)
            // The alias is used when it has text; a null or empty alias falls back to brandName.
            mBinding.txtName.text =
                if (obj.alias.isNullOrEmpty()) obj.brandName else obj.alias
            // A null mileage is shown as 0, so 25 reads "25km" and null reads "0km".
            mBinding.txtDistance.text = "${obj.mileage ?: 0}km"
            mBinding.txtDistance.setTextColor(Color.parseColor("#999999"))
            // Only types 1 to 8 pick a built-in cover; any other type sets no resource here.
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
            // This runs after the type switch, so a non-empty equipmentImg is loaded over the
            // built-in cover.
            if (!obj.equipmentImg.isNullOrEmpty()) {
                mBinding.ivCover.loadPic(obj.equipmentImg)
            }
            mBinding.root.setOnClickListener {
                // The ID and alias are passed as strings with a final argument of true, which
                // EquipMyListAdapter's call to the same screen leaves out.
                EquipDetailActivity.start(
                    mContext, obj.equipmentId.toString(), obj.alias.toString(), true
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipDropListViewHolder {
        return EquipDropListViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: EquipDropListViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }
}
