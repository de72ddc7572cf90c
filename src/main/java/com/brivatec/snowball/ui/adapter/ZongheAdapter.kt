/*
 * Shows a ranked list of training results in a RecyclerView, one row per TrainAllData entry. For
 * each row, the adapter passes the entry and its position to the holder's base bind call, then
 * hides the divider on the last row. The holder fills in the rank, avatar, name, round and two
 * times.
 */
package com.brivatec.snowball.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemZongheBinding
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.TrainResult

class ZongheAdapter(val list :  List<TrainResult.TrainAllData>) : RecyclerView.Adapter<ZongheAdapter.ZongheViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZongheViewHolder {
       return ZongheViewHolder(parent)
    }

    override fun getItemCount(): Int {
      return  list.size
    }

    override fun onBindViewHolder(holder: ZongheViewHolder, position: Int) {
       holder.onBaseBindViewHolder(list.get(position),position)
        // The divider only separates rows. With 3 entries, positions 0 and 1 keep it VISIBLE and
        // position 2 sets it GONE. Both branches set it because holders are reused.
        if(position==list.size-1){
            holder.lineGone(View.GONE)
        }else{
            holder.lineGone(View.VISIBLE)
        }
    }

    class  ZongheViewHolder(parent: ViewGroup) :
        BaseViewHolder<TrainResult.TrainAllData, ItemZongheBinding>(
            parent,
            R.layout.item_zonghe
        ) {
        override fun onBindViewHolder(obj: TrainResult.TrainAllData, position: Int) {
            super.onBindViewHolder(obj, position)
            mBinding.root.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // The rank starts at one, so position 0 shows 1.
            mBinding.txtNum.text=(position+1).toString()
            // headImage must not be null here, since the !! throws before the remaining fields are
            // set.
            mBinding.ivAvatar.loadRoundPic(obj.headImage!!,20)
            mBinding.txtName.text=obj.nickName
            mBinding.txtLun.text="第"+obj.mNum+"轮"
            mBinding.txtTimeFast.text=obj.minTime.toString()
            mBinding.txtTimeTotal.text=obj.skiingTime.toString()
        }

        fun lineGone(visible:Int){
            mBinding.line.visibility = visible
        }
    }
}
