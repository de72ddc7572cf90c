/*
 * Pages a list of people into selectable rows showing avatar, name, signature, a verify badge, sex
 * and hobby tags, and a toggle icon. PagedListAdapter runs DYNAMIC_COMPARATOR to decide which rows
 * to rebind. Selection is kept in neither the adapter nor the holder but in
 * FansEditActivity.fansSelect, reached through the activity class. Every bind reads it and every
 * toggle click edits it, so choices persist across scrolling and paging.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleSelectBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.FansEditActivity

class FansEditAdapter : PagedListAdapter<PeopleData, FansEditAdapter.FansEditViewHolder>(
    DYNAMIC_COMPARATOR
) {
    companion object {
        /**
         * Items are matched by accountId. Contents compare the fields shown in the row, so a row
         * whose name, avatar or other shown fields change under the same accountId is rebound.
         */
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<PeopleData>() {
            override fun areItemsTheSame(oldItem: PeopleData, newItem: PeopleData) =
                oldItem.accountId == newItem.accountId

            override fun areContentsTheSame(oldItem: PeopleData, newItem: PeopleData) =
                oldItem.accountId == newItem.accountId &&
                    oldItem.nickName == newItem.nickName &&
                    oldItem.headImage == newItem.headImage &&
                    oldItem.signature == newItem.signature &&
                    oldItem.verify == newItem.verify &&
                    oldItem.sex == newItem.sex &&
                    oldItem.hobby == newItem.hobby
        }
    }

    class FansEditViewHolder(parent: ViewGroup) :
        BaseViewHolder<PeopleData, ItemListPeopleSelectBinding>(
            parent,
            R.layout.item_list_people_select
        ) {
        override fun onBindViewHolder(obj: PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Layout params are set on each bind so the row fills the list's width and wraps its
            // height, whatever params the inflated root carried.
            mBinding.root.layoutParams =
                RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            obj.headImage?.let { mBinding.ivAvatar.loadAvatarRound(it, 30) };
            mBinding.txtName.text = obj.nickName;
            mBinding.txtSign.text = obj.signature
            // The badge shows only when verify is the string "2"; any other value, or null, hides
            // it.
            mBinding.llVerify.visibility = if (obj.verify == "2") View.VISIBLE else View.GONE
            //性别
            mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (obj.sex?.let { it == 1 } == true) R.mipmap.ic_nan else R.mipmap.ic_nv,
                0,
                0,
                0
            )
            // A sex of 1 gives the ic_nan icon set just above and a blue background; any other
            // value, null included, gives ic_nv and red.
            mBinding.txtAge.setBackgroundResource(
                if (obj.sex?.let { it == 1 } == true) R.drawable.shape_round_blue else R.drawable.shape_round_red
            )
            // A hobby of 1 shows "单"; any other value, null included, shows "双".
            mBinding.txtHobby.text =
                if (obj.hobby?.let { it == 1 } == true) "单" else "双"
            resetFun(obj);


        }

        /**
         * Sets the toggle icon from the object's current membership in fansSelect and installs the
         * opposite action. Tapping a selected row removes it and tapping an unselected one adds
         * it. Each tap then calls resetFun again, so the icon and the listener flip together.
         * Membership is tested with contains on the PeopleData object itself.
         */
        fun resetFun(obj: PeopleData) {
            if (FansEditActivity.fansSelect.contains(obj)) {
                mBinding.txtStatu.setImageResource(R.mipmap.ic_select_yes)
                mBinding.txtStatu.setOnClickListener {
                    FansEditActivity.fansSelect.remove(obj)
                    resetFun(obj)
                }
            } else {
                mBinding.txtStatu.setImageResource(R.mipmap.ic_select_no)
                mBinding.txtStatu.setOnClickListener {
                    FansEditActivity.fansSelect.add(obj)
                    resetFun(obj)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FansEditViewHolder {
        return FansEditViewHolder(parent)
    }

    /**
     * getItem returns null for a paging placeholder that has not loaded yet. Such a row stays
     * unbound until its item arrives and the adapter binds it again.
     */
    override fun onBindViewHolder(holder: FansEditViewHolder, position: Int) {
        getItem(position)?.let {
            holder.onBindViewHolder(it, position)
        }
    }
}
