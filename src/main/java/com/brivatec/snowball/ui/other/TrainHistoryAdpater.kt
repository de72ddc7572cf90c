/*
 * Binds each training to a card row that shows its name, creation time, coach and member summary.
 * It also wires three buttons that open the detail screen, the puzzle screen or the people picker.
 * The holder relies on BaseViewHolder for mBinding and mContext, which are read after the super
 * call. The add button hands the training id to TrainHistoryActivity through its companion field,
 * not through the launched screen.
 */
package com.brivatec.snowball.ui.other

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemTrainHistoryBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.MyTrainResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectCustomTitleActivity

class TrainHistoryAdpater(val data:List<MyTrainResult.MyTrainData>):RecyclerView.Adapter<TrainHistoryAdpater.TrainHistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainHistoryViewHolder {
        return TrainHistoryViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TrainHistoryViewHolder, position: Int) {
        holder.onBaseBindViewHolder(data[position],position)
    }

    inner class TrainHistoryViewHolder(parent: ViewGroup) : BaseViewHolder<MyTrainResult.MyTrainData, ItemTrainHistoryBinding>(parent, R.layout.item_train_history) {
        override fun onBindViewHolder(obj: MyTrainResult.MyTrainData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Rebuilds the layout params on every bind: full width, content height and a 10dp
            // margin on each side.
            val params = androidx.recyclerview.widget.RecyclerView.LayoutParams(androidx.recyclerview.widget.RecyclerView.LayoutParams.MATCH_PARENT, androidx.recyclerview.widget.RecyclerView.LayoutParams.WRAP_CONTENT)
            params.topMargin = mContext.dpToPx(10)
            params.bottomMargin = mContext.dpToPx(10)
            params.leftMargin = mContext.dpToPx(10)
            params.rightMargin = mContext.dpToPx(10)
            mBinding.root.layoutParams = params

            mBinding.txtName.text=obj.chatName
            // A null createTime is passed to the formatter as 0.
            mBinding.txtTime.text="时间："+mBinding.txtTime.toTimeYMDHMS(obj.createTime?.toLong()?:0)
            mBinding.txtCoach.text="教练："+obj.nickName
            // For example, memberName "A" and memberSize 3 give the member prefix followed by
            // "A等共3人".
            mBinding.txtMember.text="成员："+obj.memberName+"等共"+obj.memberSize+"人"
            mBinding.txtDetail.setOnClickListener {
                // The last argument tells whether the training's accountId equals the current
                // user's accountId.
                TrainDetailActivity.start(mContext,obj.chatId.toString(),obj.accountId==SnowApp.instance.mDataRepository.getUser()?.accountId)
            }
            mBinding.txtPin.setOnClickListener {
                PuzzleActivity.start(mContext, obj.chatId.toString(),obj.mNum.toString())
            }
            mBinding.txtAdd.setOnClickListener {
                // Stores the id before the picker opens, because the "addpeople2" handler reads
                // TRAINID to decide which training to join.
                TrainHistoryActivity.TRAINID=obj.chatId.toString()
                PeopleSelectCustomTitleActivity.start(mContext, "邀请训练", "发起邀请", arrayListOf())
            }
        }
    }
}
