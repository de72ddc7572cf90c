/*
 * Shows team members as rows with avatar, name, age badge and a toggle icon, and keeps the members
 * the user has toggled on in the public peopleSelect list, which the owning screen reads on
 * confirm. notify replaces the shown rows but leaves peopleSelect untouched, so earlier picks stay
 * selected. Each bind reads peopleSelect to choose the icon, so a recycled row shows the state of
 * the member it now holds. The click handler updates the list and the icon directly, without a
 * rebind.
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

class TeamPeopleRemoveAdapter:RecyclerView.Adapter<TeamPeopleRemoveAdapter.TeamPeopleViewHolder>() {

    private val peoples = arrayListOf<TeamMemberData>()

    /**
     * Copies datas into peoples instead of keeping the caller's list, then redraws every row.
     */
    fun notify(datas: ArrayList<TeamMemberData>){
        peoples.clear()
        peoples.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Members toggled on. contains and remove match by TeamMemberData equality, so rows whose
     * members are equal share one selection state.
     */
    val peopleSelect = arrayListOf<TeamMemberData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamPeopleViewHolder {
        return TeamPeopleViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return peoples.size
    }

    override fun onBindViewHolder(holder: TeamPeopleViewHolder, position: Int) {
        val info = peoples[position]

        holder.onBaseBindViewHolder(info, position)
    }


    inner class TeamPeopleViewHolder(parent: ViewGroup):BaseViewHolder<TeamMemberData, ItemPeopleBinding>(parent, R.layout.item_people) {
        override fun onBindViewHolder(obj: TeamMemberData, position: Int) {
            super.onBindViewHolder(obj, position)

            // Sets full-width, wrap-content params on every bind, so each row fills the list width
            // whatever the inflated layout declared.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            obj.headImage?.let {mBinding.ivAvatar.loadAvatarRound(it, 20)}
            mBinding.txtName.text = obj.nickName
            // Age 0 shows a fixed text with no sex icon and the blue background. Otherwise sex 1
            // picks ic_nan and blue, and any other value picks ic_nv and red.
            if (obj.age == 0){
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            }else{
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if(obj.sex==1)R.mipmap.ic_nan else R.mipmap.ic_nv, 0, 0, 0)
                mBinding.txtAge.text = if (obj.age!=0)obj.age.toString() else "保密"
                mBinding.txtAge.setBackgroundResource(if (obj.sex==1)R.drawable.shape_round_blue else R.drawable.shape_round_red)
            }
            if(peopleSelect.contains(obj)){
                mBinding.ivCheck.setImageResource(R.mipmap.img_team_removed)
            }else{
                mBinding.ivCheck.setImageResource(R.mipmap.img_team_remove)
            }
            mBinding.txtHobby.text = if (obj.hobby==1) "单板" else "双板"
            mBinding.ivCheck.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (peopleSelect.contains(obj)){
                        peopleSelect.remove(obj)
                        mBinding.ivCheck.setImageResource(R.mipmap.img_team_remove)
                    }else{
                        // A member with level 1 is never added, so tapping it does nothing.
                        // Deselecting is always allowed.
                        if (obj.level!=1){
                            peopleSelect.add(obj)
                            mBinding.ivCheck.setImageResource(R.mipmap.img_team_removed)
                        }
                    }
                }
            })
        }
    }
}
