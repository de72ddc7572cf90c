/*
 * List adapter for people search results with multi-select. The single peopleSelect list is passed
 * by reference into every view holder, so tapping a row changes the same list the invite button
 * reads. notify either replaces the rows or appends a page. Selections survive a refresh because
 * notify never touches peopleSelect. Membership is tested with contains, so it depends on how
 * PeopleData defines equality.
 */
package com.brivatec.snowball.ui.zteam

import android.view.View
import android.view.ViewGroup
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemPeopleBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter

class TeamFollowAdapter : BaseAdapter<PeopleListResult.PeopleData, TeamFollowAdapter.TeamFollowViewHolder>() {
    var peopleSelect = ArrayList<PeopleListResult.PeopleData>()

    /**
     * isRefresh true replaces the rows; otherwise rows are appended, so a page of 20 followed by
     * another 20 gives 40.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<PeopleListResult.PeopleData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamFollowViewHolder {
        // Every holder gets the same list instance, never a copy.
        return TeamFollowViewHolder(parent, peopleSelect)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: TeamFollowViewHolder, position: Int) {
        val t = mData[position]
        holder.onBaseBindViewHolder(t, position)
    }

    class TeamFollowViewHolder(parent: ViewGroup, val peopleSelect: ArrayList<PeopleListResult.PeopleData>) : BaseViewHolder<PeopleListResult.PeopleData, ItemPeopleBinding>(parent, R.layout.item_people) {
        override fun onBindViewHolder(obj: PeopleListResult.PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)

            val headImage = obj.headImage
            if (headImage != null) {
                mBinding.ivAvatar.loadAvatarRound(headImage, 20)
            }

            mBinding.txtName.setText(obj.nickName)

            // Only a verify value of exactly "2" shows the verification mark.
            mBinding.llVerify.visibility = if (obj.verify == "2") View.VISIBLE else View.GONE

            val userAuthIcon = obj.userAuthIcon
            // A null or empty icon hides the view, so a recycled row never keeps an earlier row's
            // icon.
            if (userAuthIcon != null && userAuthIcon.length > 0) {
                mBinding.imageView.visibility = View.VISIBLE
                mBinding.imageView.loadPic(userAuthIcon)
            } else {
                mBinding.imageView.visibility = View.GONE
            }
            val age = obj.age
            // A null or non-zero age gets a gender badge: sex 1 uses ic_nan on blue, any other
            // value uses ic_nv on red. Age 25 with sex 2 shows "25" on red, and a null age shows
            // "保密". An age of 0 falls to the else branch, which shows no icon, blue and "保密".
            if (age == null || age != 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv, 0, 0, 0)
                mBinding.txtAge.text = if (age == null) "保密" else age.toString()
                obj.sex.let { mBinding.txtAge.setBackgroundResource(if (it == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red) }
            } else {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            }
            // The check icon is set again on every bind because holders are reused for other rows.
            if (peopleSelect.contains(obj)) {
                mBinding.ivCheck.setImageResource(R.mipmap.img_team_removed)
            } else {
                mBinding.ivCheck.setImageResource(R.mipmap.img_team_remove)
            }

            // Only hobby 1 gives "单板"; any other value gives "双板".
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"

            // The listener is set again on each bind, so it captures the current row. It updates
            // the list and the icon directly, without notifying the adapter.
            mBinding.ivCheck.setOnClickListener {
                if (peopleSelect.contains(obj)) {
                    peopleSelect.remove(obj)
                    mBinding.ivCheck.setImageResource(R.mipmap.img_team_remove)
                } else {
                    peopleSelect.add(obj)
                    mBinding.ivCheck.setImageResource(R.mipmap.img_team_removed)
                }
            }
        }
    }
}
