/*
 * Holds helper rows received as Gson maps and binds each one to an item showing a round avatar and
 * a line built from nickName. update refills the whole list and redraws every row. SosActivity
 * calls update from pushed messages, and only when the new rows differ from data.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.internal.LinkedTreeMap
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSosBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class SosAdapter : RecyclerView.Adapter<SosAdapter.SosViewHolder>() {

    /**
     * update refills this list in place rather than replacing the reference.
     */
    var data: ArrayList<LinkedTreeMap<String, Any>> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SosViewHolder {
        return SosViewHolder(parent)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: SosViewHolder, position: Int) {
        holder.onBaseBindViewHolder(data[position], position)
    }

    /**
     * datas must be a different list from data, because clear runs first and would otherwise empty
     * both before addAll.
     */
    fun update(datas: ArrayList<LinkedTreeMap<String, Any>>){
        this.data.clear()
        this.data.addAll(datas)
        notifyDataSetChanged()
    }

    inner class SosViewHolder(parent: ViewGroup) :
        BaseViewHolder<LinkedTreeMap<String, Any>, ItemSosBinding>(parent, R.layout.item_sos) {

        override fun onBindViewHolder(obj: LinkedTreeMap<String, Any>, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.root.apply {
                // Set on every bind so each row spans the list's width and wraps its content
                // height.
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }
            // A missing key yields the string "null" rather than throwing, and that string is
            // passed on as the image source.
            mBinding.ivAvatar.loadAvatarRound(obj["headImage"].toString(), 25)
            mBinding.txtContent.text = "${obj["nickName"].toString()} 正前来救援"
        }
    }
}
