/*
 * Shows system notices about orders as a paged RecyclerView list. The adapter diffs incoming pages
 * with DYNAMIC_COMPARATOR and passes each non-null item to SystemNoticeViewHolder, which fills the
 * item_list_system_notice binding. Group-type and group-state codes are turned into fixed text
 * labels. The type, price, insurance and group-state rows appear only for group type "1", and
 * tapping the enter arrow opens OrderListActivity.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListSystemNoticeBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.SystemNoticeResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.OrderListActivity

class SystemNoticeAdapter: PagedListAdapter<SystemNoticeResult.SystemNoticeData, SystemNoticeAdapter.SystemNoticeViewHolder>(
    DYNAMIC_COMPARATOR
) {
    companion object {
        /**
         * Rows are matched by orderId, so two notices with the same orderId count as one row, and
         * the diff then checks whether it changed rather than treating it as an insertion.
         */
        val DYNAMIC_COMPARATOR =
            object : DiffUtil.ItemCallback<SystemNoticeResult.SystemNoticeData>() {
                override fun areItemsTheSame(
                    oldItem: SystemNoticeResult.SystemNoticeData,
                    newItem: SystemNoticeResult.SystemNoticeData
                ): Boolean {
                    return oldItem.orderId == newItem.orderId
                }

                override fun areContentsTheSame(
                    oldItem: SystemNoticeResult.SystemNoticeData,
                    newItem: SystemNoticeResult.SystemNoticeData
                ): Boolean {
                    // Contents count as unchanged only when every field matches, so a notice whose
                    // title, state or price changed under the same orderId is rebound by a diff.
                    return oldItem == newItem
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemNoticeViewHolder {
       return SystemNoticeViewHolder(parent)
    }

    /**
     * getItem returns null for rows whose page has not loaded yet; such rows are skipped and keep
     * whatever the recycled holder last showed.
     */
    override fun onBindViewHolder(holder: SystemNoticeViewHolder, position: Int) {
        val item = getItem(position)
        if(item!=null){
            holder.onBindViewHolder(item,position)
        }
    }

    class SystemNoticeViewHolder(parent: ViewGroup):BaseViewHolder<SystemNoticeResult.SystemNoticeData,ItemListSystemNoticeBinding>(parent,R.layout.item_list_system_notice){
        override fun onBindViewHolder(obj: SystemNoticeResult.SystemNoticeData, position: Int) {
            super.onBindViewHolder(obj, position)

            // Fresh layout params are built on each bind and replace those from inflation, giving
            // 10dp top, left and right margins; with no bottom margin, spacing between rows comes
            // from the top margin alone.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = niceContext().dpToPx(10)
            params.leftMargin = niceContext().dpToPx(10)
            params.rightMargin = niceContext().dpToPx(10)
            mBinding.root.layoutParams = params

            // The cover is loaded with a corner value of 5 only when snowImg is non-null;
            // otherwise ivCover is left as it was.
            obj.snowImg?.let {
                mBinding.ivCover.loadRoundPic(it,5)
            }
            mBinding.txtTitle.text = obj.title
            mBinding.txtName.text = obj.content
            mBinding.txtOrder.text = obj.orderId
            mBinding.txtGood.text = obj.orderName

            // Codes "1" to "5" each set a fixed label, and "5" prefers the lableName from the
            // server, falling back to the fixed text when lableName is null or empty; any other
            // code leaves txtType unchanged.
            when(obj.groupType){
                "1"->{
                    mBinding.txtType.text = "雪团"
                }
                "2"->{
                    mBinding.txtType.text = "车团"
                }
                "3"->{
                    mBinding.txtType.text = "饭团"
                }
                "4"->{
                    mBinding.txtType.text = "玩团"
                }
                "5"->{
                    if(obj.lableName.isNullOrEmpty()){
                        mBinding.txtType.text = "自定义团"
                    }else{
                        mBinding.txtType.text = obj.lableName
                    }

                }
            }
            mBinding.txtPrice.text = "${obj.totalPrice}"
            mBinding.txtInstrun.text  = "${obj.insuranceprice}"
            // A null createTime is replaced by 0L before toTimeYMD formats it.
            mBinding.txtTime.text = mBinding.txtTime.toTimeYMD(obj.createTime ?: 0L)


            // Codes "0" to "3" each map to a fixed label; any other value leaves the previous text
            // in place.
            when(obj.groupState){
                "0"->{
                    mBinding.txtGroupState.text = "拼团中"
                }
                "1"->{
                    mBinding.txtGroupState.text = "拼团成功"
                }
                "2"->{
                    mBinding.txtGroupState.text = "拼团失败"
                }
                "3"->{
                    mBinding.txtGroupState.text = "未付款"
                }
            }

            // The order state string is shown as received, with no mapping.
            mBinding.txtOrderState.text = obj.state

            // The listener is set again on each bind, and every row opens OrderListActivity with 0
            // regardless of which notice was tapped.
            mBinding.ivEnter.setOnClickListener {
                OrderListActivity.start(mContext,0)
            }

            // Group-specific fields are only shown for group type "1"
            if(obj.groupType == "1"){
                // Both branches set all eight views, so a recycled row never keeps the visibility
                // of its last item; for example, groupType "2" collapses them with GONE and the
                // card shrinks.
                mBinding.textView3.visibility = View.VISIBLE
                mBinding.txtType.visibility = View.VISIBLE

                mBinding.textView4.visibility = View.VISIBLE
                mBinding.txtPrice.visibility = View.VISIBLE

                mBinding.textView5.visibility = View.VISIBLE
                mBinding.txtInstrun.visibility = View.VISIBLE

                mBinding.textView7.visibility = View.VISIBLE
                mBinding.txtGroupState.visibility = View.VISIBLE
            }else{
                mBinding.textView3.visibility = View.GONE
                mBinding.txtType.visibility = View.GONE

                mBinding.textView4.visibility = View.GONE
                mBinding.txtPrice.visibility = View.GONE

                mBinding.textView5.visibility = View.GONE
                mBinding.txtInstrun.visibility = View.GONE

                mBinding.textView7.visibility = View.GONE
                mBinding.txtGroupState.visibility = View.GONE
            }
        }

    }
}
