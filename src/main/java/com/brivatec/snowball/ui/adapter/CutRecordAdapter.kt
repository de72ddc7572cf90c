/*
 * Pages CutRecordData into the shared history row layout and keeps the rows in mData, inherited
 * from BaseAdapter. Callers feed pages through notify: a refresh replaces what is held, any other
 * call appends the page, and then the whole list is redrawn. Binding calls the inner holder's
 * onBindViewHolder directly with the item at that position.
 */
package com.brivatec.snowball.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCutHistoryBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.CutRecordData
import com.brivatec.snowball.ui.base.BaseAdapter

class CutRecordAdapter : BaseAdapter<CutRecordData, CutRecordAdapter.CutRecordViewHolder>() {

    /**
     * With 10 rows held, notify(false, 5 rows) leaves 15 and notify(true, 5 rows) leaves 5. An
     * empty page on refresh empties the list.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<CutRecordData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        // This rebinds every row, not just the appended range.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CutRecordViewHolder {
        return CutRecordViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: CutRecordViewHolder, position: Int) {
        val item = mData[position]
        holder.onBindViewHolder(item, position)
    }

    /**
     * The holder is declared inner, so each holder keeps a reference to its adapter.
     */
    inner class CutRecordViewHolder(parent: ViewGroup) :
        BaseViewHolder<CutRecordData,ItemCutHistoryBinding>(parent, R.layout.item_cut_history){

        override fun onBindViewHolder(obj: CutRecordData, position: Int) {
            super.onBindViewHolder(obj, position)
            val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            mBinding.root.layoutParams = layoutParams

             // Rows without a headImage show the app logo rather than a default avatar. Non-empty
             // URLs are loaded with rounding 30.
             if (obj.headImage.isNullOrEmpty()){
                 mBinding.ivAvatar.setImageResource(R.mipmap.icon_logo)
             }else{
                 obj.headImage?.let {
                     mBinding.ivAvatar.loadAvatarRound(it,30)
                 }
             }
             if (obj.nickName.isNullOrEmpty()){
                 mBinding.txtName.text = "雪团儿"
             }else{
                 mBinding.txtName.text = obj.nickName
             }
             // createTime and bargainPrice are required. A null in either throws at the !! after
             // the avatar and name are already set.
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
