/*
 * Shows a private copy of people with avatar and name, and sends the person behind a tapped check
 * view to the IRemoveListener given at construction. The adapter never removes the item itself;
 * the rows change only when the owner passes a new list to refreshData, which replaces the
 * contents and redraws every row.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class GroupSetPeopleAdapter(val listener: IRemoveListener) :
    RecyclerView.Adapter<GroupSetPeopleAdapter.GroupAvatarViewHolder>() {
    /**
     * Holds a copy, so later changes to the list passed to refreshData do not show until it is
     * called again.
     */
    private val list = arrayListOf<PeopleListResult.PeopleData>()
    fun refreshData(mList: List<PeopleListResult.PeopleData>) {
        list.clear()
        list.addAll(mList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupAvatarViewHolder {
        return GroupAvatarViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GroupAvatarViewHolder, position: Int) {
        val it = list[position]
        holder.onBindViewHolder(it, position)
    }

    interface IRemoveListener {
        fun remove(data: PeopleListResult.PeopleData)
    }

    /**
     * Declared inner so the holder can reach the adapter's listener.
     */
    inner class GroupAvatarViewHolder(parent: ViewGroup) :
        BaseViewHolder<PeopleListResult.PeopleData, ItemListPeopleBinding>(
            parent,
            R.layout.item_list_people
        ) {
        override fun onBindViewHolder(obj: PeopleListResult.PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)
            // A null headImage clears the image so a recycled row does not keep the previous
            // person's avatar.
            obj.headImage.let { if (it != null) mBinding.ivAvatar.loadAvatarRound(it,20) else mBinding.ivAvatar.setImageDrawable(null) }
            mBinding.txtName.text = obj.nickName
            // The listener captures this bind's obj and is replaced on each rebind.
            mBinding.ivCheck.setOnClickListener {
                listener.remove(obj)
            }
        }

    }
}
