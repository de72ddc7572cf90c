/*
 * Shows frequent contacts as selectable rows, each with name, phone, a type label and a check icon
 * whose image follows the item's selectedAudioFilePosition flag. Tapping a row first calls the
 * registered OnItemClickListener, then flips that flag and redraws the icon in place. The delete
 * icon only posts the contact's slId on the "deletePersonal" LiveEventBus channel and leaves the
 * list unchanged. notifyData swaps in a new list and countType and rebinds every row.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemFrequentContactsListBinding
import com.brivatec.snowball.net.data.ContactsDataResult.ContactsDataList
import com.brivatec.snowball.ui.adapter.BaseViewHolder

import java.util.ArrayList

/**
 * 常用联系人适配器
 */
class FrequentContactsAdapter(
        var list: ArrayList<ContactsDataList> = ArrayList(),
        var countType: Int
) : RecyclerView.Adapter<FrequentContactsAdapter.TopViewHolder>() {
    interface OnItemClickListener {
        /**
         * Receives the whole list and the tapped position; it runs before the flag flips, so it
         * sees the item's old selection state.
         */
        fun onItemClick(s: ArrayList<ContactsDataList>, position: Int): Unit?
    }

    private var clicklistener: OnItemClickListener? = null

    /**
     * Keeps the caller's list object itself, not a copy, so flag toggles made on tap also show in
     * the caller's list; the full rebind refreshes the positions captured by each row's click
     * handlers.
     */
    fun notifyData(mList:  ArrayList<ContactsDataList>, mType: Int) {
        list = mList
        countType = mType
        notifyDataSetChanged()
    }





    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }

    fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }

    inner class TopViewHolder(parent: ViewGroup) :
            BaseViewHolder<ContactsDataList, ItemFrequentContactsListBinding>(
                    parent, R.layout.item_frequent_contacts_list
            ) {

        override fun onBindViewHolder(obj: ContactsDataList, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.tvName.text = obj.name
            mBinding.tvIdcard.text = obj.phone

            // characterType 1 gets the first label; any other value, including 0, gets the second.
            if (obj.characterType == 1) {
                mBinding.tvCustomerType.text = "成人"
            } else {
                mBinding.tvCustomerType.text = "儿童"
            }



            // countType 1 shows the icon; any other value hides it with INVISIBLE, which keeps its
            // layout space, while the image below is still set.
            when (countType) {
                1 -> {
                    mBinding.ivState.visibility = View.VISIBLE
                    mBinding.ivState.setImageResource(R.mipmap.icon_selector_gray_hook)
                }
                else -> mBinding.ivState.visibility = View.INVISIBLE
            }
            // Both branches set an image on every bind because holders are recycled; without the
            // gray branch, a reused row could keep another item's blue icon.
            when (list[position].selectedAudioFilePosition) {
                true -> {
                    mBinding.ivState.setImageResource(R.mipmap.icon_selector_blue_hook)
                }
                false -> {
                    mBinding.ivState.setImageResource(R.mipmap.icon_selector_gray_hook)
                }
            }

            mBinding.ivDelete.setOnClickListener {
                // Only announces the slId; removing the item is left to whatever observes the
                // channel, which can then pass a new list to notifyData.
                LiveEventBus.get().with("deletePersonal").postValue(obj.slId)
            }
            mBinding.root.setOnClickListener {
                clicklistener?.onItemClick(list,position)
                // The flag flips after the listener call, so two taps on the same row go false to
                // true to false, and the icon is redrawn here without waiting for a rebind.
                list[position].selectedAudioFilePosition = !list[position].selectedAudioFilePosition
                when (list[position].selectedAudioFilePosition) {
                    true -> {
                        mBinding.ivState.setImageResource(R.mipmap.icon_selector_blue_hook)
                    }
                    false -> {
                        mBinding.ivState.setImageResource(R.mipmap.icon_selector_gray_hook)
                    }
                }
            }
        }
    }
}
