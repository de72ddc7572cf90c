/*
 * Shows a list of people, each with a select icon, and collects the ones the user ticks into one
 * removeList that the adapter creates and hands to every view holder, so all rows write into the
 * same list that getRemoveList returns. The passed-in list is only read by position and never
 * changed here. Each bind and each tap run resetFun, which redraws the icon, swaps the click
 * listener to the opposite action and posts true on the "refreshpeople" LiveEventBus channel.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleSelectBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class GroupRemoveAdapter(val list: ArrayList<PeopleListResult.PeopleData>) :
    RecyclerView.Adapter<GroupRemoveAdapter.GroupRemoveViewModel>() {

    /**
     * Returns the field itself rather than a copy, so callers see toggles made after the call as
     * well.
     */
    fun getRemoveList(): ArrayList<PeopleListResult.PeopleData> {
        return removeList;
    }

    /**
     * Membership is tested with contains and remove, so it depends on the equals of PeopleData.
     */
    private val removeList=ArrayList<PeopleListResult.PeopleData>();
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupRemoveViewModel {
        // Every holder gets the same list instance, so selection state survives view recycling.
        return GroupRemoveViewModel(parent, removeList)
    }

    override fun onBindViewHolder(holder: GroupRemoveViewModel, position: Int) {
        val it = list[position]
        if (it != null) {
            holder.onBindViewHolder(it, position)
        }
    }

    class GroupRemoveViewModel(
        parent: ViewGroup,
        val removeList: ArrayList<PeopleListResult.PeopleData>
    ) : BaseViewHolder<PeopleListResult.PeopleData, ItemListPeopleSelectBinding>(
        parent,
        R.layout.item_list_people_select
    ) {
        override fun onBindViewHolder(obj: PeopleListResult.PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Forces full width and wrap height on the row, whatever layout params inflation
            // produced.
            mBinding.root.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            obj.headImage?.let { mBinding.ivAvatar.loadAvatarRound(it,30) }
            mBinding.txtName.text = obj.nickName
            mBinding.txtSign.text = obj.signature
            mBinding.llVerify.visibility = if (obj.verify == "2") View.VISIBLE else View.GONE
            // An age of 0 shows a fixed label with no drawable and always the blue background; any
            // other age shows the number, with the drawable and background picked by whether sex
            // equals 1.
            if (obj.age == 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv, 0, 0, 0
                )
                mBinding.txtAge.text = if (obj.age == 0) "保密" else "${obj.age}"
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            }

            // A hobby of 1 gives one fixed label, and every other value, null included if the type
            // allows it, gives the other.
            mBinding.txtHobby.text = if (obj.hobby == 1) {
                "单板"
            } else {
                "双板"
            }
            resetFun(obj)
        }
         /**
          * Example: a row not yet in removeList shows ic_select_no; a tap adds obj and calls this
          * again, now contains is true, so it shows ic_select_yes and the listener now removes
          * instead. The event is posted on every call, binds included.
          */
         fun resetFun(obj: PeopleListResult.PeopleData) {
            LiveEventBus.get().with("refreshpeople").postValue(true)
            if (removeList.contains(obj)) {
                mBinding.txtStatu.setImageResource(R.mipmap.ic_select_yes)
               mBinding.txtStatu.setOnClickListener {
                  removeList.remove(obj)
                  resetFun(obj)
              }
            } else {
                mBinding.txtStatu.setImageResource(R.mipmap.ic_select_no)
           mBinding.txtStatu.setOnClickListener {
               removeList.add(obj)
             resetFun(obj)
            }
            }
        }
    }
}
