/*
 * Shows a paged list of people, each with a toggle that adds the person to or removes them from
 * BlackListActivity.blackSelectList, a list shared with that activity. Each bind fills the avatar,
 * name, signature, verify badge, age and sex chip and hobby label, then resetFun sets the toggle
 * from list membership. Every resetFun call, on bind and on each tap, also posts true on the
 * "refreshblack" LiveEventBus channel so observers can recount the selection.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleSelectBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.BlackListActivity

class BlackListAdapter: PagedListAdapter<PeopleListResult.PeopleData, BlackListAdapter.BlackListViewHolder>(DYNAMIC_COMPARATOR) {

    companion object {
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<PeopleListResult.PeopleData>() {
            // Rows are identified by accountId and compared by their displayed fields.
            override fun areItemsTheSame(oldItem: PeopleListResult.PeopleData, newItem: PeopleListResult.PeopleData): Boolean =
                oldItem.accountId == newItem.accountId

            // Selection state is not compared here, so selecting someone never causes a diff
            // rebind. The toggle icon is updated directly by resetFun instead.
            override fun areContentsTheSame(oldItem: PeopleListResult.PeopleData, newItem: PeopleListResult.PeopleData): Boolean =
                oldItem.accountId == newItem.accountId && oldItem.headImage == newItem.headImage &&
                    oldItem.nickName == newItem.nickName && oldItem.signature == newItem.signature &&
                    oldItem.verify == newItem.verify && oldItem.age == newItem.age &&
                    oldItem.sex == newItem.sex && oldItem.hobby == newItem.hobby
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlackListViewHolder =
        BlackListViewHolder(parent)

    override fun onBindViewHolder(holder: BlackListViewHolder, position: Int) {
        getItem(position)?.let { holder.onBindViewHolder(it, position) }
    }

    class BlackListViewHolder(parent: ViewGroup) :
        BaseViewHolder<PeopleListResult.PeopleData, ItemListPeopleSelectBinding>(parent, R.layout.item_list_people_select) {
        override fun onBindViewHolder(obj: PeopleListResult.PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Fresh params on each bind give full width and wrapped height with no margins.
            var layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mBinding.root.layoutParams = layoutParams

            obj.headImage?.let {
                mBinding.ivAvatar.loadAvatarRound(it, 30)
            }
            mBinding.txtName.text = obj.nickName
            mBinding.txtSign.text = obj.signature
            // Only verify "2" shows the badge. Any other value, null included, hides it.
            mBinding.llVerify.visibility = if (obj.verify != "2") View.GONE else View.VISIBLE
            // Age 0 hides the sex icon, shows the label and uses the first background whatever the
            // sex is.
            if (obj.age == 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                // Sex 1 picks ic_nan and the blue shape. Any other value picks ic_nv and the red
                // shape.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv, 0, 0, 0)
                // Age is non-zero in this branch, so the text is always the number: age 25 shows
                // "25".
                mBinding.txtAge.text = if (obj.age == 0) "保密" else obj.age.toString()
                mBinding.txtAge.setBackgroundResource(
                    if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red
                )
            }
            // Hobby 1 picks the first label. Any other value picks the second.
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"

            // Runs last so the toggle matches the shared list on every bind and replaces the click
            // listener left by the row this holder showed before.
            resetFun(obj)
        }

        /**
         * Membership is decided by PeopleData's equals through contains. Each branch installs the
         * opposite action and then calls resetFun again, so taps alternate between add and remove
         * and the icon and listener stay in step.
         */
        fun resetFun(obj: PeopleListResult.PeopleData) {
            LiveEventBus.get().with("refreshblack").postValue(true)
            if (BlackListActivity.blackSelectList.contains(obj)) {
                mBinding.txtStatu.setImageResource(R.mipmap.ic_select_yes)
                mBinding.txtStatu.setOnClickListener {
                    // The list is changed before resetFun runs, so the recursive call sees the new
                    // membership and shows the unselected icon.
                    BlackListActivity.blackSelectList.remove(obj)
                    resetFun(obj)
                }
            } else {
                mBinding.txtStatu.setImageResource(R.mipmap.ic_select_no)
                mBinding.txtStatu.setOnClickListener {
                    BlackListActivity.blackSelectList.add(obj)
                    resetFun(obj)
                }
            }
        }

    }

}
