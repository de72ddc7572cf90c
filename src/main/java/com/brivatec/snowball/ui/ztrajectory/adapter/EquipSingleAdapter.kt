/*
 * Shows a fixed list of owned equipment followed by one extra row for adding equipment, and binds
 * both kinds of row through a single inner view holder. The holder reads the adapter's own list
 * size to tell the two kinds apart. Tapping a row that is not worn passes its item to
 * listener.click, and tapping the extra row calls listener.add. notifySelf changes the wear flag
 * on the caller's list items in place and then rebinds every row, which moves the worn highlight.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListEquipSingleBinding
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.EquipSelfResult.EquipSelfData
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class EquipSingleAdapter(
    val list: List<EquipSelfData>,
    val listener: IEquipSwitchListener
) : RecyclerView.Adapter<EquipSingleAdapter.EquipSingleViewHolder>() {
    /**
     * There is only one view type, so the same holder class serves both item rows and the add row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipSingleViewHolder {
        return EquipSingleViewHolder(parent)
    }

    // One extra trailing item acts as the "add equipment" entry
    override fun getItemCount(): Int {
        return list.size + 1
    }

    /**
     * Marks as worn every item whose alias equals the given alias and resets all others to 0, then
     * rebinds every row; with no match, nothing stays worn.
     */
    fun notifySelf(alias: String) {
        list.forEach {
            if (it.alias == alias) {
                it.wear = 1
            } else {
                it.wear = 0
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: EquipSingleViewHolder, position: Int) {
        // The extra row has no backing item, so it gets an empty placeholder; the holder then
        // checks position again instead of looking at that data.
        if (position == list.size) {
            holder.onBindViewHolder(EquipSelfData(), position)
        } else {
            holder.onBindViewHolder(list[position], position)
        }
    }

    inner class EquipSingleViewHolder(parent: ViewGroup) :
        BaseViewHolder<EquipSelfData, ItemListEquipSingleBinding>(parent, R.layout.item_list_equip_single) {
        override fun onBindViewHolder(obj: EquipSelfData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Rows are recycled, so whatever this branch hides must be shown again by the else
            // branch (and by the wear check for halfBack and txtUse). INVISIBLE keeps the space of
            // these views, while GONE removes it.
            if (position == list.size) {
                mBinding.halfBack.visibility = View.GONE
                mBinding.txtUse.visibility = View.GONE
                mBinding.txtName.visibility = View.INVISIBLE
                mBinding.progress.visibility = View.INVISIBLE
                mBinding.txtCurrent.visibility = View.INVISIBLE
                mBinding.txtMax.visibility = View.INVISIBLE
                mBinding.ivImg.setImageResource(R.mipmap.ic_equip_add)
                mBinding.root.setOnClickListener {
                    listener.add()
                }
            } else {

                mBinding.txtName.visibility = View.VISIBLE
                mBinding.progress.visibility = View.VISIBLE
                mBinding.txtCurrent.visibility = View.VISIBLE
                mBinding.txtMax.visibility = View.VISIBLE

                // With no image URL, an icon is chosen by type; a type outside 1 to 8 sets no
                // image in this branch.
                if (obj.equipmentImg.isNullOrEmpty()) {
                    when (obj.type) {
                        1 -> {//头盔
                            mBinding.ivImg.setImageResource(R.mipmap.ic_equip_toukui_has)

                        }

                        2 -> {//眼睛
                            mBinding.ivImg.setImageResource(R.mipmap.ic_equip_yanjing_has)

                        }

                        3 -> {//雪服
                            mBinding.ivImg.setImageResource(R.mipmap.ic_equip_xuefu_has)
                        }

                        4 -> {//单板
                            mBinding.ivImg.setImageResource(R.mipmap.ic_equip_single_has)
                        }

                        5 -> {//雪裤
                            mBinding.ivImg.setImageResource(R.mipmap.ic_equip_xueku_has)
                        }

                        6 -> {//固定件
                            mBinding.ivImg.setImageResource(R.mipmap.ic_equip_guding_has)
                        }

                        7 -> {//雪鞋
                            mBinding.ivImg.setImageResource(R.mipmap.ic_equip_xuexie_has)
                        }

                        8 -> {//手掌
                            mBinding.ivImg.setImageResource(R.mipmap.ic_equip_shouzhang_has)
                        }
                    }

                } else {
                    mBinding.ivImg.loadPic(obj.equipmentImg)

                }

                mBinding.txtName.text = obj.brandName

                mBinding.txtCurrent.setTextColor(Color.parseColor("#67ABE8"))
                mBinding.txtCurrent.text = (obj.mileage ?: 0).toString()
                mBinding.txtMax.text = obj.schedule.toString()
                // The division is done in Double so a zero schedule does not throw. For example,
                // mileage 30 and schedule 120 give 25, while 0 and 0 give NaN, which toInt turns
                // into 0.
                mBinding.progress.progress =
                    ((obj.mileage ?: 0) / (obj.schedule ?: 1).toDouble() * 100).toInt()

                // The current value is highlighted only when mileage is more than 10 over
                // schedule: 111 against 100 is highlighted, but 110 is not. A null schedule counts
                // as 0 here but as 1 in the progress calculation.
                if ((obj.mileage ?: 0) - (obj.schedule ?: 0) > 10) {
                    mBinding.txtCurrent.setTextColor(Color.parseColor("#E60012"))
                } else {
                    mBinding.txtCurrent.setTextColor(Color.parseColor("#67ABE8"))
                }
                // A null schedule is shown as "/0".
                mBinding.txtMax.text = "/" + (obj.schedule ?: 0)
                // A worn row drops its click listener so that a handler from a recycled row cannot
                // stay attached; tapping the worn item does nothing.
                if (obj.wear == 1) {
                    mBinding.halfBack.visibility = View.VISIBLE
                    mBinding.txtUse.visibility = View.VISIBLE
                    mBinding.root.setOnClickListener(null)
                } else {
                    mBinding.halfBack.visibility = View.GONE
                    mBinding.txtUse.visibility = View.GONE
                    mBinding.root.setOnClickListener {
                        listener.click(obj)
                    }
                }
            }
        }
    }

    /**
     * click receives a tapped item that is not worn; add is called only from the trailing row.
     */
    interface IEquipSwitchListener {
        fun click(obj: EquipSelfData)
        fun add()
    }
}
