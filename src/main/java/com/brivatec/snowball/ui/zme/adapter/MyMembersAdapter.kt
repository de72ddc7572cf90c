/*
 * Lists membership levels, each row showing a progress bar, a description and an "Lv" label. A row
 * is marked when its level equals the signed-in user's level, read from SnowApp's data repository.
 * notifyData replaces the list and redraws every row. Taps go to an optional listener that
 * receives the whole list and the position.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemMymembersListItemBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.MyMemberResult.MyMember.MemberLevel
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class MyMembersAdapter(var list: List<MemberLevel>) : RecyclerView.Adapter<MyMembersAdapter.TopViewHolder>() {
    private var clicklistener: OnItemClickListener? = null
    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }

    /**
     * Keeps the passed list itself rather than a copy; all rows rebind with no item animations.
     */
    fun notifyData(mList: List<MemberLevel>) {
        list = mList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size

    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }

    /**
     * An inner class, so its click handler reaches the adapter's list and clicklistener.
     */
    inner class TopViewHolder(parent: ViewGroup) : BaseViewHolder<MemberLevel, ItemMymembersListItemBinding>(parent, R.layout.item_mymembers_list_item) {
        override fun onBindViewHolder(obj: MemberLevel, position: Int) {
            super.onBindViewHolder(obj, position)
            val per = obj.percentage
            mBinding.pbPer.progress = per.toInt()
            mBinding.tvPbjj.text = obj.conf
            // For example lv 3 shows "Lv3".
            mBinding.tvLevel.text = "Lv" + obj.lv
            val levelNoww = obj.lv
            // The user is read on every bind, so the marker follows whoever is signed in when the
            // row is bound. A null user gives a null level, which never matches, so the marker
            // stays hidden.
            val user = SnowApp.mInstance.mDataRepository.user
            val levelNow = user?.level
            // Compares as strings, so lv 3 matches a user level of "3".
            if (levelNoww.toString() == levelNow) {
                mBinding.tvNowLevel.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the marker's space so every row keeps the same layout.
                mBinding.tvNowLevel.visibility = View.INVISIBLE
            }
            mBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    if (clicklistener != null) {
                        if (obj != null) {
                            // Passes the adapter's current list and the position captured when the
                            // row was bound.
                            clicklistener?.onItemClick(list, position)
                        }
                    }
                }

            })

        }

    }

    interface OnItemClickListener {
        fun onItemClick(s: List<MemberLevel>, position: Int)
    }


}
