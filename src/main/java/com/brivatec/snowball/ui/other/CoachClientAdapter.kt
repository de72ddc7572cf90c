/*
 * Shows a list of people, each with a name and a round avatar, and lets the user remove entries.
 * The adapter keeps and mutates the ArrayList it was given, so updateData and delete clicks also
 * change the caller's list. Each removal is posted on the LiveEventBus "deleteP" channel before
 * the item leaves the list.
 */
package com.brivatec.snowball.ui.other

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCoachPeopleBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

import java.util.ArrayList

class CoachClientAdapter(
    val data: ArrayList<PeopleListResult.PeopleData>
) : RecyclerView.Adapter<CoachClientAdapter.CoachClientViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachClientViewHolder =
        CoachClientViewHolder(parent)

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * datas must be a different list from data, because data is cleared before datas is copied in.
     */
    fun updateData(datas: ArrayList<PeopleListResult.PeopleData>) {
        data.clear()
        data.addAll(datas)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CoachClientViewHolder, position: Int) {
        val item = data[position]
        holder.onBaseBindViewHolder(item, position)
    }

    inner class CoachClientViewHolder(parent: ViewGroup) :
        BaseViewHolder<PeopleListResult.PeopleData, ItemCoachPeopleBinding>(parent, R.layout.item_coach_people) {

        override fun onBindViewHolder(obj: PeopleListResult.PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)
            // The layout params are reset on every bind so that each row fills the RecyclerView's
            // width and wraps its height.
            mBinding.root.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            mBinding.txtName.text = obj.nickName

            // headImage is asserted non-null, so binding a person without one throws.
            mBinding.ivAvatar.loadAvatarRound(obj.headImage!!, 25)
            mBinding.ivDelete.setOnClickListener {
                // The position is read at click time because earlier removals shift rows. A click
                // at NO_POSITION or at an index past the list end is ignored.
                val pos = adapterPosition
                if (pos == RecyclerView.NO_POSITION || pos >= data.size) return@setOnClickListener
                // The person is posted before removal. For example, clicking the third row posts
                // data[2], and then the list shrinks by one.
                LiveEventBus.get().with("deleteP")
                    .postValue(data[pos])
                data.removeAt(pos)
                notifyDataSetChanged()
            }
        }
    }

}
