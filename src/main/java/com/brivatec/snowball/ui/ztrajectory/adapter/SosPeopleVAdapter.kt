/*
 * Lists each map as a row with a round avatar, the nickName followed by fixed text, and the
 * distance value followed by km. The list given to the constructor is kept, and update refills it
 * in place, then redraws all rows.
 */
package com.brivatec.snowball.ui.ztrajectory.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.internal.LinkedTreeMap
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSospeoplesavevBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class SosPeopleVAdapter(val data: ArrayList<LinkedTreeMap<String, Any>>) : RecyclerView.Adapter<SosPeopleVAdapter.SosProplrVViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SosProplrVViewHolder {
        return SosProplrVViewHolder(parent)
    }

    override fun getItemCount(): Int {
       return data.size
    }

    override fun onBindViewHolder(holder: SosProplrVViewHolder, position: Int) {
        holder.onBaseBindViewHolder(data[position], position = position)
    }

    inner class SosProplrVViewHolder(parent: ViewGroup) :
        BaseViewHolder<LinkedTreeMap<String,Any>,ItemSospeoplesavevBinding>(parent, R.layout.item_sospeoplesavev) {
        override fun onBindViewHolder(obj: LinkedTreeMap<String,Any>, position: Int) {
            super.onBindViewHolder(obj, position)
            // Rows take the parent's full width and their content's height, and this is set again
            // on each bind.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.ivAvatar.loadRoundPic(obj["headImage"].toString(),30)
            mBinding.txtName.text = obj["nickName"].toString()+" 正前来救援！"
            // The distance is shown as stored, with no rounding or unit conversion. A missing key
            // prints "nullkm".
            mBinding.txtDistance.text = obj["distance"].toString()+"km"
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
