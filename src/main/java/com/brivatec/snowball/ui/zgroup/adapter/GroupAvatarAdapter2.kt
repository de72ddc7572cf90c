/*
 * Like the other people adapter, but each row shows no name, only a round avatar and a coloured
 * gender dot. refreshData copies the caller's list into the adapter's own list and redraws
 * everything. Each bind then branches on accountId. An accountId of -1 hides the dot, shows the
 * default avatar and drops the click handler. Any other entry gets a dot, a loaded or default
 * avatar, and a tap that opens the user detail screen.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeople2Binding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class GroupAvatarAdapter2 :
    RecyclerView.Adapter<GroupAvatarAdapter2.GroupAvatarViewHolder>() {
    private val list = ArrayList<PeopleListResult.PeopleData>()
    fun refreshData(mList: MutableList<PeopleListResult.PeopleData>) {
        list.clear()
        list.addAll(mList)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so outside edits bypass notifyDataSetChanged until the
     * owner calls it.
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
        BaseViewHolder<PeopleListResult.PeopleData, ItemListPeople2Binding>(
            parent,
            R.layout.item_list_people2
        ) {
        override fun onBindViewHolder(obj: PeopleListResult.PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)

            if (obj.accountId == -1) {
                // The dot is hidden explicitly because a recycled holder may still show a dot from
                // an account row.
                mBinding.ivGender2.visibility = View.GONE
                mBinding.ivAvatar.setImageResource(R.mipmap.ic_default_avatar_black)
                mBinding.root.setOnClickListener(null)
            } else {

                mBinding.ivGender2.visibility = View.VISIBLE
                // Only sex 1 gets the blue dot; 0, 2 or any other value gets the red one.
                if (obj.sex == 1) {
                    mBinding.ivGender2.setImageResource(R.drawable.shape_circle_blue)
                } else {
                    mBinding.ivGender2.setImageResource(R.drawable.shape_circle_red)
                }

                val headImage = obj.headImage
                if (headImage != null) {
                    mBinding.ivAvatar.loadAvatarRound(headImage, 25)
                } else {
                    // Both branches set the image, so a recycled view does not keep the previous
                    // row's avatar.
                    mBinding.ivAvatar.setImageResource(R.mipmap.ic_default_avatar_black)
                }

                mBinding.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        UserDetailActivity.start(mContext, obj.accountId.toString())
                    }

                })
            }

        }
    }
}
