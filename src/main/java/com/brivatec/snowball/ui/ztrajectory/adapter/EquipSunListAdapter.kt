/*
 * Pages in equipment options and shows each one as a row with the brand and equipment name and a
 * cover image. Tapping a row navigates, through the nav host of the EquipListActivity that holds
 * the row, to the select screen. The item's fields are passed there as string arguments. Each time
 * the paged list changes, the adapter tells dataChangedListener whether it is now empty.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.os.Bundle
import android.view.ViewGroup

import androidx.navigation.Navigation
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListEquipSunBinding
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.EquipSunListResult.EquipSunListData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.IDataChangeListener
import com.brivatec.snowball.ui.ztrajectory.activity.EquipListActivity

class EquipSunListAdapter :
    PagedListAdapter<EquipSunListData, EquipSunListAdapter.EquipSunListViewHolder>(DYNAMIC_COMPARATOR) {

    companion object {
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<EquipSunListData>() {
            override fun areItemsTheSame(
                oldItem: EquipSunListData,
                newItem: EquipSunListData
            ): Boolean {
                return oldItem.equipmentId == newItem.equipmentId
            }

            override fun areContentsTheSame(
                oldItem: EquipSunListData,
                newItem: EquipSunListData
            ): Boolean {
                // Content equality also checks only equipmentId, so an item whose name or image
                // changed but kept its id counts as unchanged and is not rebound by the diff.
                return oldItem.equipmentId == newItem.equipmentId
            }
        }
    }

    /**
     * This must be set before the first list is submitted, or that first empty-state report is
     * missed.
     */
    var dataChangedListener: IDataChangeListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipSunListViewHolder {
        return EquipSunListViewHolder(parent)
    }

    override fun onBindViewHolder(holder: EquipSunListViewHolder, position: Int) {
        // getItem gives null for a placeholder that has not loaded yet; such a row is not rebound
        // and keeps what it showed before.
        getItem(position)?.let {
            holder.onBindViewHolder(it, position)
        }

    }

    override fun onCurrentListChanged(
        previousList: PagedList<EquipSunListData>?,
        currentList: PagedList<EquipSunListData>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // Reports empty whenever the current list is empty, with null counting as empty. Going
        // from a non-empty list to an empty one reports true.
        dataChangedListener?.hasDataEmpty((currentList?.size ?: 0) == 0)

    }

    class EquipSunListViewHolder(parent: ViewGroup) :
        BaseViewHolder<EquipSunListData, ItemListEquipSunBinding>(parent, R.layout.item_list_equip_sun) {
        override fun onBindViewHolder(obj: EquipSunListData, position: Int) {
            super.onBindViewHolder(obj, position)
            // The layout params are reset on every bind so each row fills the width and wraps its
            // height.
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            mBinding.root.layoutParams = params
            mBinding.txtName.text = obj.brandName + "  " + obj.equipmentName
            // The pending Glide request and the drawable are cleared first so that a recycled row
            // neither keeps nor later receives the previous cover, including when this item has no
            // image.
            GlideApp.with(mBinding.ivCover).clear(mBinding.ivCover)
            mBinding.ivCover.setImageDrawable(null)
            obj.equipmentImg?.let {
                mBinding.ivCover.loadPic(it)
            }
            //下一步填写详情
            mBinding.root.setOnClickListener {
                val bundle = Bundle()
                // The ids are passed as strings, so the destination must read them with getString.
                bundle.putString("brandId", obj.brandId.toString())
                bundle.putString("brandName", obj.brandName)
                bundle.putString("equipmentId", obj.equipmentId.toString())
                bundle.putString("equipmentImg", obj.equipmentImg)
                bundle.putString("equipmentName", obj.equipmentName)
                // mContext must be an EquipListActivity that contains equip_nav_host_fragment;
                // under any other host, this cast throws when the row is tapped.
                Navigation.findNavController(
                    mContext as EquipListActivity,
                    R.id.equip_nav_host_fragment
                )
                    .navigate(R.id.action_equipSunListFragment_to_equipSelectFragment, bundle)
            }
        }

    }


}
