/*
 * Shows video labels as tappable chips and tracks one selected index. Binding compares each row's
 * position with pos to pick the highlighted or gray style. A tap stores that position, redraws
 * every row, and posts the label's classId on the LiveEventBus channel "UpLoadVideoLabelAdapter"
 * for other screens to react to.
 */
package com.brivatec.snowball.ui.zhome.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCoachLabelBinding
import com.brivatec.snowball.net.data.UpLoadVideoLabelResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

class UpLoadVideoLabelAdapter(var list: ArrayList<UpLoadVideoLabelResult.UpLoadVideoLabel> = ArrayList()) : RecyclerView.Adapter<UpLoadVideoLabelAdapter.TopViewHolder>() {
    /**
     * Takes the caller's list by reference and redraws all rows; pos is kept, so an earlier
     * selection index still applies to the new list.
     */
    fun notifyData(mList: ArrayList<UpLoadVideoLabelResult.UpLoadVideoLabel>) {
        list = mList
        notifyDataSetChanged()
    }
    private var clicklistener: OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int = list.size

    /**
     * Index of the selected label, or null when nothing is selected, as at start; at most one row
     * is highlighted at a time.
     */
    var pos: Int? = null
    fun setPosition(position: Int) {
        this.pos = position
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }

    //item的点击事件
    internal fun setOnItemClickListener(clicklistener: OnItemClickListener) {
        this.clicklistener = clicklistener
    }
     interface OnItemClickListener {
        fun onItemClick(s:ArrayList<UpLoadVideoLabelResult.UpLoadVideoLabel>, position: Int)
    }
    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<UpLoadVideoLabelResult.UpLoadVideoLabel,ItemCoachLabelBinding>(parent,
            R.layout.item_coach_label) {
        override fun onBindViewHolder(obj: UpLoadVideoLabelResult.UpLoadVideoLabel, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.tvLabel.text=obj.className
            // Example: after row 2 is tapped, pos is 2, so row 2 gets the blue background with
            // white text and every other row the gray outline with gray text.
            if (pos==null||pos!=position){
                mBinding.tvLabel.setBackgroundResource(R.drawable.bg_gray_stoke_normal)
                mBinding.tvLabel.setTextColor(mContext.resources.getColor(R.color.color_999999))
            }else{
                mBinding.tvLabel.setBackgroundResource(R.drawable.shape_round_blue)
                mBinding.tvLabel.setTextColor(mContext.resources.getColor(R.color.color_ffffff))
            }
            mBinding.root.setOnClickListener {
                setPosition(position)
                LiveEventBus.get().with("UpLoadVideoLabelAdapter").postValue(obj.classId)
            }
        }
    }
}
