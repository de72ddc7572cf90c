/*
 * A RecyclerView adapter that lists saved addresses, showing name, phone, address and a check icon
 * that marks the default entry. Taps on a row do not change the list; the tapped item is posted on
 * LiveEventBus channels "address_default", "address_delete" or "address_select" for listeners
 * elsewhere, and the edit icon opens AddressActivity with it. updateSelect then lets a listener
 * move the default mark and redraw every row. When canClose is true, selecting a row also finishes
 * the hosting Activity.
 */
package com.brivatec.snowball.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemAddressListBinding
import com.brivatec.snowball.net.data.AddressListResult
import com.brivatec.snowball.ui.cut.AddressActivity

class AddressListAdapter(
    val list: List<AddressListResult.Data> ,
    val canClose:Boolean
) :
    RecyclerView.Adapter<AddressListAdapter.AddressListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressListViewHolder {
        return AddressListViewHolder(parent,canClose)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: AddressListViewHolder, position: Int) {
        holder.onBaseBindViewHolder(list[position], position)
    }

    /**
     * Sets defFlag to 1 on each entry whose uaId equals the argument's and to 0 on all others, so
     * uaIds 3, 5, 7 with argument 5 give flags 0, 1, 0. Any row's icon may change, so the whole
     * list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateSelect(delete: AddressListResult.Data) {
        list.forEach {
            if (it.uaId == delete.uaId) {
                it.defFlag = 1
            } else {
                it.defFlag = 0
            }
        }
        notifyDataSetChanged()
    }

    class AddressListViewHolder(parent: ViewGroup, val canClose: Boolean) :
        BaseViewHolder<AddressListResult.Data, ItemAddressListBinding>(
            parent,
            R.layout.item_address_list
        ) {

        override fun onBindViewHolder(obj: AddressListResult.Data, position: Int) {
            super.onBindViewHolder(obj, position)
            // Replaces the row's layout params so it spans the list's full width and wraps its
            // height.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            mBinding.txtName.text = obj.nickName
            mBinding.txtPhone.text = obj.phone
            mBinding.txtAddress.text = obj.address
            // Only a defFlag of exactly 1 shows the selected icon; any other value shows the
            // unselected one.
            when(obj.defFlag) {
                1 -> {
                    mBinding.ivCheck.setImageResource(R.mipmap.ic_address_ok)
                }
                else -> {
                    mBinding.ivCheck.setImageResource(R.mipmap.ic_address_no)
                }
            }
            // Posts only when defFlag is 0, so tapping the current default does nothing. Listeners
            // are set on every bind because recycled holders would otherwise keep an earlier item.
            mBinding.ivCheck.setOnClickListener {
                when(obj.defFlag){
                    0 ->{
                        LiveEventBus.get().with("address_default").postValue(obj)
                    }
                }
            }
            mBinding.ivEdit.setOnClickListener {
                AddressActivity.start(mContext,obj)
            }
            mBinding.ivDelete.setOnClickListener {
                LiveEventBus.get().with("address_delete").postValue(obj)
            }
            // The selection is posted before the Activity is finished, and finishing happens only
            // when canClose is true.
            mBinding.root.setOnClickListener {
                LiveEventBus.get().with("address_select").postValue(obj)
                if(canClose){
                    (mContext as Activity).finish()
                }
            }
        }
    }
}
