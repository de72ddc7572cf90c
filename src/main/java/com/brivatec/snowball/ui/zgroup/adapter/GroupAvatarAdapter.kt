/*
 * Shows people as avatar-plus-name rows. refreshData fills the adapter's own list and redraws
 * every row. Each bind hides the check mark and then takes one of two paths. An entry whose
 * accountId is -1 shows only its phone number and cannot be tapped. Any other entry shows its
 * nickname and avatar, and a tap opens that user's detail screen.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class GroupAvatarAdapter(val listener: IRemoveListener) :
    RecyclerView.Adapter<GroupAvatarAdapter.GroupAvatarViewHolder>() {
    /**
     * Owned copy: refreshData copies the caller's items in, so later edits to the caller's list do
     * not reach the adapter.
     */
    private val list = ArrayList<PeopleListResult.PeopleData>()

    fun refreshData(mList: MutableList<PeopleListResult.PeopleData>) {
        list.clear()
        list.addAll(mList)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it show only after a
     * notify call.
     */
    fun getData(): ArrayList<PeopleListResult.PeopleData> {
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupAvatarViewHolder {
        return GroupAvatarViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: GroupAvatarViewHolder, position: Int) {
        val obj = list.get(position)
        holder.onBindViewHolder(obj, position)
    }


    inner class GroupAvatarViewHolder(parent: ViewGroup) :
        BaseViewHolder<PeopleListResult.PeopleData, ItemListPeopleBinding>(
            parent,
            R.layout.item_list_people
        ) {
        override fun onBindViewHolder(obj: PeopleListResult.PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.ivCheck.visibility = View.GONE

            if (obj.accountId == -1) {
                mBinding.ivAvatar.setImageResource(R.mipmap.ic_default_avatar_black)
                mBinding.txtName.text = obj.phone
                // Clearing the listener matters because holders are recycled; otherwise a row last
                // bound to a real account would keep opening that user.
                mBinding.root.setOnClickListener(null)
            } else {
                // The default is set first, so a recycled view does not keep an older avatar when
                // headImage is null.
                mBinding.ivAvatar.setImageResource(R.mipmap.ic_default_avatar_black)
                obj.headImage?.let {
                    mBinding.ivAvatar.loadAvatarRound(it, 25)
                }
                mBinding.txtName.text = obj.nickName

                mBinding.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        UserDetailActivity.start(mContext, obj.accountId.toString())
                    }

                })
            }
        }
    }

    interface IRemoveListener {
        fun onRemove()
    }
}
