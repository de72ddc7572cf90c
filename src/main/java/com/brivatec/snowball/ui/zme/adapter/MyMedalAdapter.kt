/*
 * Shows medals as icon-and-name rows and reports taps with the whole list, the tapped position and
 * a flag. notifyData swaps both the list and the flag, then redraws every row. The holder is an
 * inner class, so a tap reads the adapter's current listener, list and flag. The listener is
 * optional.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemMymedalListItemBinding
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.MedalListResult.MedalList.MedalListDetail
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class MyMedalAdapter(var list: ArrayList<MedalListDetail>, var flag: Boolean) : RecyclerView.Adapter<MyMedalAdapter.TopViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, and taps do nothing until then.
     */
    private var clicklistener: OnItemClickListener? = null
    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }

    /**
     * Keeps the passed list itself rather than a copy, and notifyDataSetChanged rebinds all rows
     * without item animations.
     */
    fun notifyData(mList: ArrayList<MedalListDetail>, falg: Boolean) {
        list = mList
        flag = falg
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
     * An inner class, so click handling can reach clicklistener, list and flag on the adapter.
     */
    inner class TopViewHolder(parent: ViewGroup) : BaseViewHolder<MedalListDetail, ItemMymedalListItemBinding>(parent, R.layout.item_mymedal_list_item) {
        override fun onBindViewHolder(obj: MedalListDetail, position: Int) {
            super.onBindViewHolder(obj, position)
            // A null medalUrl leaves the icon empty on its grey background.
            mBinding.circleIcon.setImageDrawable(null)
            obj.medalUrl?.let {
                mBinding.circleIcon.loadPic(it)
            }
            mBinding.tvName.text=obj.medalName
            // position is captured at bind time, and list and flag are read when the tap happens.
            mBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    if (clicklistener != null) {
                        if (obj != null) {
                            clicklistener?.onItemClick(list, position,flag)
                        }
                    }
                }

            })

        }

    }

    /**
     * Gets the full list, the tapped index and the flag that notifyData or the constructor last
     * set.
     */
    interface OnItemClickListener {
        fun onItemClick(s: ArrayList<MedalListDetail>, position: Int,falg:Boolean)
    }


}
