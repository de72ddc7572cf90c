/*
 * Binds a paged list of equipment brands to rows that show each brand's name and logo. Tapping a
 * row navigates, inside EquipListActivity's navigation host, to the sub-list destination with the
 * brand ID. PagedListAdapter diffs incoming pages with DYNAMIC_COMPARATOR, and each bind fetches
 * its item through getItem. Whenever the current paged list is replaced, the optional
 * dataChangedListener is told whether it is empty.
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
import com.project.snowballs.snowballs.databinding.ItemListEquipBinding
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.EquipListResult.EquipListData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.IDataChangeListener
import com.brivatec.snowball.ui.ztrajectory.activity.EquipListActivity

class EquipListAdapter : PagedListAdapter<EquipListData, EquipListAdapter.EquipListViewHolder>(DYNAMIC_COMPARATOR) {

    var dataChangedListener: IDataChangeListener? = null

    companion object {
        val DYNAMIC_COMPARATOR: DiffUtil.ItemCallback<EquipListData> =
            object : DiffUtil.ItemCallback<EquipListData>() {
                override fun areItemsTheSame(
                    oldItem: EquipListData, newItem: EquipListData
                ): Boolean {
                    // Both checks compare only brandId. An entry whose name or image changed under
                    // the same brandId therefore counts as unchanged, and the diff does not rebind
                    // it.
                    return oldItem.brandId == newItem.brandId
                }

                override fun areContentsTheSame(
                    oldItem: EquipListData, newItem: EquipListData
                ): Boolean {
                    return oldItem.brandId == newItem.brandId
                }
            }
    }

    class EquipListViewHolder constructor(parent: ViewGroup) :
        BaseViewHolder<EquipListData, ItemListEquipBinding>(parent, R.layout.item_list_equip) {

        override fun onBindViewHolder(obj: EquipListData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Rows are set to full width and content height on every bind, replacing the params
            // the inflated layout had.
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            mBinding.root.layoutParams = params
            mBinding.txtName.text = obj.brandName
            // A recycled holder may still hold a pending or finished load from an earlier brand.
            // Clearing it and nulling the drawable keeps that logo from showing when brandImage is
            // null, or before the new image arrives.
            GlideApp.with(mBinding.ivBranLogo).clear(mBinding.ivBranLogo)
            mBinding.ivBranLogo.setImageDrawable(null)
            obj.brandImage?.let { mBinding.ivBranLogo.loadPic(it) }
            mBinding.root.setOnClickListener {
                val args = Bundle()
                args.putString("brandId", obj.brandId.toString())
                // The context cast requires the row to live inside EquipListActivity; any other
                // host throws ClassCastException.
                val navController = Navigation.findNavController(mContext as EquipListActivity, R.id.equip_nav_host_fragment)
                navController.navigate(R.id.action_equipListFragment_to_equipSunListFragment, args)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipListViewHolder {
        return EquipListViewHolder(parent)
    }

    override fun onBindViewHolder(holder: EquipListViewHolder, position: Int) {
        // getItem can return null for a position whose page has not loaded yet; the holder is then
        // left unbound.
        getItem(position)?.let {
            holder.onBindViewHolder(it, position)
        }
    }

    override fun onCurrentListChanged(
        previousList: PagedList<EquipListData>?, currentList: PagedList<EquipListData>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // A null list counts as size 0, and empty is reported whenever the current list is empty.
        // Going from null to 0 items and from 5 items to 0 both report true.
        dataChangedListener?.hasDataEmpty((currentList?.size?:0) == 0)
    }
}
