/*
 * Shows a row of round avatars, one for each map in the list, each loaded from its headImage value
 * with radius 30. The adapter keeps the list given to its constructor. Update clears and refills
 * that same list, then redraws every row, so the caller's list changes as well.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.LinkedTreeMap
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSospeoplesavehBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.ui.adapter.BaseViewHolder

data class SosPeopleHAdapter(val data: ArrayList<LinkedTreeMap<String, Any>>) : RecyclerView.Adapter<SosPeopleHAdapter.SosProplrHViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SosProplrHViewHolder {
        return SosProplrHViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SosProplrHViewHolder, position: Int) {
        holder.onBaseBindViewHolder(data[position], position = position)
    }

    inner class SosProplrHViewHolder(parent: ViewGroup) :
        BaseViewHolder<LinkedTreeMap<String,Any>, ItemSospeoplesavehBinding>(parent,R.layout.item_sospeoplesaveh) {
        override fun onBindViewHolder(obj: LinkedTreeMap<String,Any>, position: Int) {
            super.onBindViewHolder(obj, position)
            // Both dimensions wrap the content, so the avatars sit side by side at their own size.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.ivAvatar.loadRoundPic(obj["headImage"].toString(),30)
        }
    }

    /**
     * Clear runs before addAll, so passing the adapter's own list leaves it empty.
     */
    fun update(datas: MutableList<LinkedTreeMap<String, Any>>) {
        data.clear()
        data.addAll(datas)
        notifyDataSetChanged()
    }
}
