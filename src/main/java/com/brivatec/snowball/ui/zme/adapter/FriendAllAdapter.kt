/*
 * Binds pages of people profiles into rows. PagedListAdapter fetches each item by position, and
 * DYNAMIC_COMPARATOR lets it diff new pages by accountId and by the shown fields. The holder maps
 * raw fields to visuals: avatar or placeholder, verify badge, auth icon, sex-coloured age tag,
 * hobby text and online text. A row tap opens UserDetailActivity for that account. Each visual is
 * set in both branches on every bind, so a recycled holder keeps nothing from an earlier item.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleNearBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zhome.adapter.PeopleNearAdapter
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class FriendAllAdapter : PagedListAdapter<PeopleData, FriendAllAdapter.PeopleNearViewHolder>(DYNAMIC_COMPARATOR) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleNearViewHolder {
        return PeopleNearViewHolder(parent)
    }

    override fun onBindViewHolder(holder: PeopleNearViewHolder, position: Int) {
        // getItem returns null for a position whose item is not loaded yet, and such a position is
        // skipped here.
        getItem(position)?.let {
            holder.onBindViewHolder(it, position)
        }
    }

    class PeopleNearViewHolder(parent: ViewGroup) :
        BaseViewHolder<PeopleData, ItemListPeopleNearBinding>(parent, R.layout.item_list_people_near) {
        override fun onBindViewHolder(obj: PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Set on every bind so the row spans the RecyclerView's full width and wraps its
            // height, whatever layout params the inflated view had.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            //头像
            obj.headImage?.let {
                // A null headImage falls back to the empty-avatar image, which also replaces a
                // recycled row's old picture.
                mBinding.ivAvatar.loadAvatarRound(it, 30)
            } ?: mBinding.ivAvatar.setImageResource(R.mipmap.ic_avatar_empty)
            //用户名
            mBinding.txtName.text = obj.nickName
            //签名
            mBinding.txtSign.text = obj.signature
            //用户认证标志
            if (obj.verify == "2") {
                // Only the exact string "2" shows the badge; any other value, or null, hides it
                // with GONE, which frees its space.
                mBinding.llVerify.visibility = View.VISIBLE
            } else
                mBinding.llVerify.visibility = View.GONE
            //用户详细认证标志
            if (obj.userAuthIcon?.length ?: 0 > 0)
                // The icon loads only when userAuthIcon is non-null and non-empty. Otherwise
                // imageView is cleared.
                obj.userAuthIcon?.let {
                    mBinding.imageView.loadPic(it)
                }
            else
                mBinding.imageView.setImageDrawable(null)

            //年龄
            if (obj.age != 0) {
                //性别图标
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv, 0, 0, 0)
                mBinding.txtAge.text = if (obj.age != 0) obj.age.toString() else "保密"
                // sex 1 pairs the ic_nan icon with the blue shape; any other sex value gets ic_nv
                // with the red shape. For example, sex 2 and age 25 show "25" on red.
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            } else {
                // Age 0 removes the sex icon entirely and shows the fixed text on the blue shape,
                // whatever the sex value is.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            }
            //爱好
            mBinding.txtHobby.text = if (obj.hobby != 1) "双板" else "单板"
            //是否在线
            if (obj.online == 1) {
                // online 1 is the only value shown as online; 0 or any other code gets the offline
                // text in the grey colour.
                mBinding.txtStatu.text = "在线"
                mBinding.txtStatu.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_67abe8))
            } else {
                mBinding.txtStatu.text = "离线"
                mBinding.txtStatu.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_999999))
            }
            mBinding.root.setOnClickListener {
                // accountId is converted with toString, so UserDetailActivity receives it as text.
                UserDetailActivity.start(mContext, obj.accountId.toString())
            }
        }

    }

    companion object {

        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<PeopleData>() {
            override fun areItemsTheSame(oldItem: PeopleData, newItem: PeopleData): Boolean {
                // Identity rests on the account alone. A reloaded page holding the same accountId
                // with edited fields counts as the same row, which is then checked by
                // areContentsTheSame.
                return oldItem.accountId == newItem.accountId
            }

            // A change to any field shown in the row counts as new content and rebinds the
            // existing row. The row shows the same fields as PeopleNearAdapter's.
            override fun areContentsTheSame(oldItem: PeopleData, newItem: PeopleData): Boolean =
                PeopleNearAdapter.DYNAMIC_COMPARATOR.areContentsTheSame(oldItem, newItem)
        }
    }
}
