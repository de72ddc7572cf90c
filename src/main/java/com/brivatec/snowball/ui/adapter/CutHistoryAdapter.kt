/*
 * Shows a fixed list of CutRecordData as rows with avatar, name, time and price, one row per
 * element. The adapter passes each element and its position to the holder through
 * onBaseBindViewHolder, and the holder fills the ItemCutHistoryBinding views from that record. The
 * list is stored as given and is never changed by this class.
 */
package com.brivatec.snowball.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCutHistoryBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.CutRecordData

class CutHistoryAdapter(
    val list :List<CutRecordData>
) : RecyclerView.Adapter<CutHistoryAdapter.CutRecordViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CutRecordViewHolder {
        return CutRecordViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CutRecordViewHolder, position: Int) {
        holder.onBaseBindViewHolder(list[position], position)
    }


    class CutRecordViewHolder(parent: ViewGroup) :
        BaseViewHolder<CutRecordData,ItemCutHistoryBinding>(parent, R.layout.item_cut_history){

        override fun onBindViewHolder(obj: CutRecordData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Each bind sets full-width, content-height params on the row root, which replaces
            // whatever params the inflated layout had.
            val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)

            mBinding.root.layoutParams = layoutParams

            // A null or empty headImage shows the bundled default avatar. Otherwise the URL is
            // loaded with rounding 30, so the let below always runs in that branch.
            if (obj.headImage.isNullOrEmpty()){
                mBinding.ivAvatar.setImageResource(R.mipmap.ic_default_avatar_black)
            }else{
                obj.headImage?.let {
                    mBinding.ivAvatar.loadAvatarRound(it,30)
                }
            }
            // A null or empty nickName falls back to the fixed placeholder name.
            if (obj.nickName.isNullOrEmpty()){
                mBinding.txtName.text = "雪团儿"
            }else{
                mBinding.txtName.text = obj.nickName
            }
            // createTime and bargainPrice must be non-null. A null in either throws at the !!
            // after the avatar and name have already been set.
            mBinding.txtTime.text = mBinding.txtTime.toTimeYMDHMS(obj.createTime!!)
            if (obj.bargainPrice!! < 0){
                mBinding.txtPrice.text = "-¥" + obj.bargainPrice
            }else{
                mBinding.txtPrice.text = "-¥" + obj.bargainPrice
            }
            mBinding.root.setOnClickListener {  }
        }
    }
}
