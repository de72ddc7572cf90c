/*
 * Lists team members as rows showing avatar, name, verification badge, age and hobby, and lets the
 * user pick one member. notify replaces the rows with a copy of the given list. Tapping a row's
 * check icon stores that member in peopleSelect and redraws all rows. Binding compares each row
 * with peopleSelect to choose the selected or unselected icon, and members whose level is 1 cannot
 * be picked.
 */
package com.brivatec.snowball.ui.zteam

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemPeopleBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.mina.data.TeamMemberData
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class TeamPeopleChangeAdapter : RecyclerView.Adapter<TeamPeopleChangeAdapter.TeamPeopleViewHolder>() {

    private var peoples: ArrayList<TeamMemberData> = ArrayList()
    /**
     * Stays null until the first pick; it is compared with ==, which uses TeamMemberData's equals.
     */
    var peopleSelect: TeamMemberData? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamPeopleViewHolder {
        return TeamPeopleViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return peoples.size
    }

    fun notify(datas: ArrayList<TeamMemberData>) {
        peoples.clear()
        peoples.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TeamPeopleViewHolder, position: Int) {
        holder.onBaseBindViewHolder(peoples[position], position)
    }

    inner class TeamPeopleViewHolder(parent: ViewGroup) :
        BaseViewHolder<TeamMemberData, ItemPeopleBinding>(parent, R.layout.item_people) {

        override fun onBindViewHolder(obj: TeamMemberData, position: Int) {
            super.onBindViewHolder(obj, position)

            // Sets each row to span the list width and wrap its height.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )

            obj.headImage?.let {
                mBinding.ivAvatar.loadAvatarRound(it, 20)
            }
            mBinding.txtName.text = obj.nickName
            mBinding.llVerify.visibility = if (obj.verify == 2) View.VISIBLE else View.GONE
            // Age 0 shows the fixed fallback text with no icon on the blue background, whatever
            // the sex.
            if (obj.age == 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                // Otherwise sex 1 gets ic_nan on blue and any other value gets ic_nv on red; for
                // example, age 25 with sex 2 shows 25 with ic_nv on red.
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (obj.sex == 1)
                        R.mipmap.ic_nan
                    else
                        R.mipmap.ic_nv, 0, 0, 0
                )
                mBinding.txtAge.text = if (obj.age != 0) obj.age.toString() else "保密"
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            }
            if (peopleSelect == obj) {
                mBinding.ivCheck.setImageResource(R.mipmap.img_team_removed)
            } else {
                mBinding.ivCheck.setImageResource(R.mipmap.img_team_remove)
            }
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"
            mBinding.ivCheck.setOnClickListener {
                if (obj.level != 1) {
                    peopleSelect = obj
                    // Every row is redrawn so that the row picked before switches back to the
                    // unselected icon.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
