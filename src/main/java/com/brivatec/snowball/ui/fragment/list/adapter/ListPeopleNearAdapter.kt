/*
 * Fills a RecyclerView with people records, one item_list_people_near row each. The adapter keeps
 * rows in mData, which comes from BaseAdapter. notify either replaces that list or appends to it,
 * then redraws every row. onBindViewHolder hands each item to the holder through
 * onBaseBindViewHolder. The holder fills the row from one PeopleData: avatar, name, signature,
 * badges, age tag, hobby label and online state. It also sets a click that opens
 * UserDetailActivity with the item's accountId.
 */
package com.brivatec.snowball.ui.fragment.list.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleNearBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class ListPeopleNearAdapter :
    BaseAdapter<PeopleListResult.PeopleData, ListPeopleNearAdapter.ListPeopleNearViewHolder>() {
    /**
     * With isRefresh true the new data replaces the old rows; with false it goes after them. For
     * example, 20 rows plus a page of 10 gives 30. notifyDataSetChanged redraws every row in both
     * cases.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<PeopleListResult.PeopleData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListPeopleNearViewHolder {
        return ListPeopleNearViewHolder(parent);
    }

    override fun getItemCount(): Int {
        return mData.size

    }

    override fun onBindViewHolder(holder: ListPeopleNearViewHolder, position: Int) {
        holder.onBaseBindViewHolder(mData[position], position)
    }

    class ListPeopleNearViewHolder(parent: ViewGroup) :
        BaseViewHolder<PeopleListResult.PeopleData, ItemListPeopleNearBinding>(
            parent,
            R.layout.item_list_people_near,
        ) {
        override fun onBindViewHolder(obj: PeopleListResult.PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Layout params are rebuilt on each bind so the row spans the list's width and wraps
            // its height.
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.root.layoutParams = layoutParams
            // The value is copied to a local so the null check smart-casts. A null URL shows the
            // empty-avatar image, which also replaces a picture left from a recycled row.
            val headImage = obj.headImage
            if (headImage != null) {
                mBinding.ivAvatar.loadAvatarRound(headImage, 30)
            } else {
                mBinding.ivAvatar.setImageResource(R.mipmap.ic_avatar_empty)
            }
            mBinding.txtName.text = obj.nickName
            mBinding.txtSign.text = obj.signature
            // The badge shows only when verify is exactly the string "2"; any other value, null
            // included, hides it.
            mBinding.llVerify.visibility = if (obj.verify == "2") View.VISIBLE else View.GONE
            // The auth icon shows only for a non-null, non-empty URL. Otherwise it is hidden, so a
            // recycled row does not keep an old icon.
            if (obj.userAuthIcon?.isNotEmpty() == true) {
                mBinding.imageView.visibility = View.VISIBLE
                mBinding.imageView.loadPic(obj.userAuthIcon!!)
            } else {
                mBinding.imageView.visibility = View.GONE
            }
            // Any age other than 0 takes this branch, including null, which then shows "保密". sex 1
            // picks ic_nan and the blue shape; any other sex picks ic_nv and the red shape. For
            // example, age 24 with sex 2 shows "24" with ic_nv on red.
            if (obj.age != 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv,
                    0,
                    0,
                    0
                )
                mBinding.txtAge.text =
                    if (obj.age != 0 && obj.age != null) obj.age.toString() else "保密"
                mBinding.txtAge.setBackgroundResource(
                    if (obj.sex == 1)
                        R.drawable.shape_round_blue
                    else
                        R.drawable.shape_round_red
                )
            } else {
                // Age 0 clears the icon, shows "保密" and always uses the blue shape, whatever sex
                // is.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(
                    R.drawable.shape_round_blue
                )
            }
            // hobby 1 gives "单板"; any other value, null included, gives "双板".
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"
            // online 1 shows "在线" in #67ABE8; anything else shows "离线" in #999999.
            if (obj.online == 1) {
                mBinding.txtStatu.setTextColor(Color.parseColor("#67ABE8"))
                mBinding.txtStatu.text = "在线"
            } else {
                mBinding.txtStatu.setTextColor(Color.parseColor("#999999"))
                mBinding.txtStatu.text = "离线"
            }
            // The click is set again on each bind, so it always uses the current item's accountId,
            // turned into a string.
            mBinding.root.setNetClick {
                UserDetailActivity.start(mContext, obj.accountId.toString())
            }
        }
    }
}
