/*
 * Shows a list of people as rows with avatar, name, verification badge, age and sex tag, hobby,
 * online state and distance, and lets each row's status icon add or remove that person in the
 * shared SocialClubFriendActivity.selectList. Data enters through notify, which replaces or
 * extends mData and then redraws every row. Each bind reads selectList to pick the icon and click
 * action. Each bind and each toggle posts true on the "refreshButton" LiveEventBus channel so that
 * listeners can react to the selection.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListSocialSelectBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.ztrajectory.activity.SocialClubFriendActivity

/**
 * Only type values 1, 2 and 3 make the status icon show and toggle the selection; with any other
 * value the icon is left untouched, but each bind still posts the refresh event.
 */
class SocialAdapter(var type: Int = 0) : BaseAdapter<PeopleListResult.PeopleData, SocialAdapter.SocialAdapterViewHolder>() {
    override fun onBindViewHolder(holder: SocialAdapterViewHolder, position: Int) {
        holder.onBindViewHolder(mData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialAdapterViewHolder {
        return SocialAdapterViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * With isRefresh true the list is replaced (20 old rows plus 10 new gives 10); with false it
     * is extended (giving 30). In both cases every row is redrawn.
     */
    override fun notify(isRefresh: Boolean, data: java.util.ArrayList<PeopleListResult.PeopleData>) {
        if (isRefresh) mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    inner class SocialAdapterViewHolder(parent: ViewGroup) : BaseViewHolder<PeopleListResult.PeopleData, ItemListSocialSelectBinding>(
            parent, R.layout.item_list_social_select) {
        override fun onBindViewHolder(obj: PeopleListResult.PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)
            // The row is given full parent width and a height that wraps its content.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // When headImage is null, the load fails to the default avatar and replaces any earlier load.
            mBinding.ivAvatar.loadAvatarRound(obj.headImage ?: "", 30)
            mBinding.txtName.text = obj.nickName
            // The badge shows only when verify is exactly the string "2".
            mBinding.llVerify.visibility = if (obj.verify == "2") View.VISIBLE else View.GONE
            // An age of 0 shows a fixed text with a blue background and no sex icon. The icon has
            // to be cleared because holders are reused, and a row that last showed a sex icon
            // would otherwise keep it.
            if (obj.age == 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                // A sex of 1 gets ic_nan with a blue background; any other value, unknown ones
                // included, gets ic_nv with red.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(when (obj.sex) {
                    1 -> R.mipmap.ic_nan
                    else -> R.mipmap.ic_nv
                }, 0, 0, 0)
                mBinding.txtAge.text = "${if (obj.age == 0) "保密" else "${obj.age}"}"
                mBinding.txtAge.setBackgroundResource(when (obj.sex) { 1 -> R.drawable.shape_round_blue;else -> R.drawable.shape_round_red })
            }
            // A hobby of 1 maps to one label, and every other value maps to the second label.
            mBinding.txtHobby.text = when (obj.hobby) {
                1 -> "单板"
                else -> "双板"
            }
            // An online value of 1 gives the online text and colour color_67abe8; any other value
            // gives the offline text in color_666666.
            mBinding.tvState.text = when (obj.online) {
                1 -> "在线"
                else -> "离线"
            }
            mBinding.tvState.setTextColor(
                    when (obj.online) {
                        1 -> mContext.resources.getColor(R.color.color_67abe8)
                        else -> mContext.resources.getColor(R.color.color_666666)
                    })
            // A null or empty distance shows a placeholder; otherwise the metre unit is appended,
            // so "350" becomes "350米".
            mBinding.tvDistance.text = if (TextUtils.isEmpty(obj.distance)) "未知" else "${obj.distance}米"
            // This runs on each bind, so a reused holder's click listener is replaced by one bound
            // to its current item.
            resetFun(obj)
        }

        // Updates the selection icon and toggles membership in the shared select list on click
        fun resetFun(obj: PeopleListResult.PeopleData) {
            when (type) {
                1 -> {
                    // contains and remove decide a match with PeopleData equality.
                    if (SocialClubFriendActivity.selectList.contains(obj)) {
                        mBinding.txtStatu.setImageResource(R.mipmap.icon_social_selector)
                        // After the list changes, the listener calls resetFun again, so the icon
                        // and listener flip in place. For example, tapping an unselected row adds
                        // it, resetFun then finds it in the list and sets the selected icon with a
                        // remove listener.
                        mBinding.txtStatu.setOnClickListener {
                            SocialClubFriendActivity.selectList.remove(obj)
                            resetFun(obj)
                        }
                    } else {
                        mBinding.txtStatu.setImageResource(R.mipmap.icon_social_noselector)
                        mBinding.txtStatu.setOnClickListener {
                            SocialClubFriendActivity.selectList.add(obj)
                            resetFun(obj)
                        }
                    }
                }
                2 -> {
                    if (SocialClubFriendActivity.selectList.contains(obj)) {
                        mBinding.txtStatu.setImageResource(R.mipmap.icon_social_selector)
                        mBinding.txtStatu.setOnClickListener {
                            SocialClubFriendActivity.selectList.remove(obj)
                            resetFun(obj)
                        }
                    } else {
                        mBinding.txtStatu.setImageResource(R.mipmap.icon_social_noselector)
                        mBinding.txtStatu.setOnClickListener {
                            SocialClubFriendActivity.selectList.add(obj)
                            resetFun(obj)
                        }
                    }
                }
                3 -> {
                    if (SocialClubFriendActivity.selectList.contains(obj)) {
                        mBinding.txtStatu.setImageResource(R.mipmap.icon_social_selector)
                        mBinding.txtStatu.setOnClickListener {
                            SocialClubFriendActivity.selectList.remove(obj)
                            resetFun(obj)
                        }
                    } else {
                        mBinding.txtStatu.setImageResource(R.mipmap.icon_social_noselector)
                        mBinding.txtStatu.setOnClickListener {
                            SocialClubFriendActivity.selectList.add(obj)
                            resetFun(obj)
                        }
                    }
                } else -> {}
            }
            // postValue hands the value to the main thread, where observers of "refreshButton"
            // receive it.
            LiveEventBus.get().with("refreshButton").postValue(true)
        }
    }
}
