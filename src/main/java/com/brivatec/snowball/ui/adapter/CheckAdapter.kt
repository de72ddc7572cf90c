/*
 * A RecyclerView adapter that lists training entries with avatar, 1-based rank, name and skiing
 * time, plus a check icon that toggles each entry in and out of the companion resultMap. Because
 * resultMap lives in the companion object, selections stay held after the adapter or its list is
 * gone, until they are removed.
 */
package com.brivatec.snowball.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCheckBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.TrainResult
import java.util.ArrayList

class CheckAdapter(val list :ArrayList<TrainResult.TrainData>) : RecyclerView.Adapter<CheckAdapter.CheckViewHolder>() {

    companion object{
        // Checked items, shared by all adapter instances
        val resultMap = ArrayList<TrainResult.TrainData>()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CheckViewHolder(parent)

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: CheckViewHolder, position: Int) {
        holder.onBaseBindViewHolder(list[position], position)
    }

    class CheckViewHolder(parent: ViewGroup) :
        BaseViewHolder<TrainResult.TrainData, ItemCheckBinding>(
            parent,
            R.layout.item_check
        ) {
        override fun onBindViewHolder(obj: TrainResult.TrainData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.ivAvatar.loadAvatarRound(obj.headImage!!, 18)
            // Position is 0-based, so the first row shows "1".
            mBinding.txtNum.text = (position + 1).toString()
            mBinding.txtName.text = obj.nickName
            mBinding.txtTime.text = obj.skiingTime.toString()
            // Membership is tested with contains, which compares entries using TrainData's equals.
            if(resultMap.contains(obj)) {
                mBinding.ivCheck.setImageResource(R.mipmap.ic_check_yes)
            }else{
                mBinding.ivCheck.setImageResource(R.mipmap.ic_check_no)
            }
            // Toggles membership, then reads it again to set the icon. Only this row's icon is
            // updated, and no notify call is made.
            mBinding.ivCheck.setOnClickListener {
                if(resultMap.contains(obj)){
                    resultMap.remove(obj)
                }else {
                    resultMap.add(obj)
                }
                if(resultMap.contains(obj)) {
                    mBinding.ivCheck.setImageResource(R.mipmap.ic_check_yes)
                }else{
                    mBinding.ivCheck.setImageResource(R.mipmap.ic_check_no)
                }
            }
        }
    }
}
