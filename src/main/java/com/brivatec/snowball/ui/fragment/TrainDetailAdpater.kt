/*
 * Binds a fixed list of training runs to item_train_detail rows, one row per entry. Each row shows
 * a 1-based rank, a rounded avatar, the nickname prefixed with the run number, and the elapsed
 * time in seconds, with the divider hidden on the last row.
 */
package com.brivatec.snowball.ui.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemTrainDetailBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.TrainResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder

/**
 * The list is held by reference and not copied, so a caller who changes it must call a notify
 * method before the rows update.
 */
class TrainDetailAdpater constructor(val data: List<TrainResult.TrainData>) :
    RecyclerView.Adapter<TrainDetailAdpater.TrainDetailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainDetailViewHolder {
        return TrainDetailViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TrainDetailViewHolder, position: Int) {
        holder.onBaseBindViewHolder(data[position], position)
    }

    inner class TrainDetailViewHolder(parent: ViewGroup) :
        BaseViewHolder<TrainResult.TrainData, ItemTrainDetailBinding>(
            parent,
            R.layout.item_train_detail
        ) {
        override fun onBindViewHolder(obj: TrainResult.TrainData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.txtNum.text = (position + 1).toString()
            // headImage and skiingTime must be non-null here, because the !! operators throw
            // NullPointerException otherwise.
            mBinding.ivAvatar.loadAvatarRound(obj.headImage!!, 18)
            mBinding.txtName.text = "(第${obj.num}趟) " + obj.nickName
            // skiingTime is treated as milliseconds: for example, 12345 becomes 12.345 seconds
            // through the Double division.
            mBinding.txtTime.text = "用时：" + (obj.skiingTime!!.toDouble() / 1000) + "秒"

            // the last item hides its divider line
            if (position == data.size - 1) {
                mBinding.line.visibility = View.GONE
            } else {
                mBinding.line.visibility = View.VISIBLE
            }
        }
    }
}
