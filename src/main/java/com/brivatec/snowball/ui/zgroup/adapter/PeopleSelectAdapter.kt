/*
 * Shows a list of people rows and lets the user tick several of them, with the ticked set held in
 * the static `PeopleSelectActivity.selectList` rather than in the adapter. `notify` fills or
 * extends `mData`, and `onBindViewHolder` passes each item to the holder. The holder fills the
 * row's avatar, name, signature, badge, age chip and hobby label. It then calls `resetFun`, which
 * matches the tick icon and its click action to the shared list. Membership is tested with
 * `contains`, so it relies on `PeopleData` equality.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleSelectBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectActivity

class PeopleSelectAdapter : BaseAdapter<PeopleListResult.PeopleData, PeopleSelectAdapter.PeopleNearViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleNearViewHolder =
            PeopleNearViewHolder(parent)

    override fun onBindViewHolder(holder: PeopleNearViewHolder, position: Int) =
            holder.onBindViewHolder(mData[position], position)

    /**
     * With `isRefresh` true the old rows are dropped and only `data` remains; with false `data` is
     * appended as a further page. Either way every row is rebound.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<PeopleListResult.PeopleData>) {
        if (isRefresh) {
            this.mData.clear()
        }
        this.mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mData.size

    inner class PeopleNearViewHolder(parent: ViewGroup) :
            BaseViewHolder<PeopleListResult.PeopleData, ItemListPeopleSelectBinding>(parent, R.layout.item_list_people_select) {

        override fun onBindViewHolder(obj: PeopleListResult.PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Layout params are set on each bind so the row spans the list's width and wraps its
            // content height.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The avatar loads only when `headImage` is non-null, with 30 passed to
            // `loadAvatarRound`.
            obj.headImage?.let { mBinding.ivAvatar.loadAvatarRound(it, 30) }
            mBinding.txtName.text = obj.nickName
            mBinding.txtSign.text = obj.signature
            mBinding.llVerify.visibility = if (obj.verify == "2") View.VISIBLE else View.GONE
            // Age 0 gets a neutral chip with no icon, the fixed "保密" text and the blue shape. Any
            // other age takes its icon and colour from `sex`: 1 gives `ic_nan` and blue, any other
            // value gives `ic_nv` and red.
            if (obj.age==0){
                //涉密
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            }else{
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == 1 ) R.mipmap.ic_nan else R.mipmap.ic_nv,0,0,0)
                // Age 0 never reaches this branch, so only a null age gives "保密" here. For
                // example, age 25 shows "25".
                mBinding.txtAge.text = if (obj.age==0 || obj.age == null) "保密" else obj.age.toString()
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            }
            // A hobby of 1 shows "单板"; any other value, null included, shows "双板".
            mBinding.txtHobby.text = if (obj.hobby==1) "单板" else "双板"
            resetFun(obj)

        }

        /**
         * Each call sets a new click listener that replaces the previous one. The listener changes
         * the shared list and then calls `resetFun` again, which swaps both the icon and the
         * listener. Only this row is redrawn, without notifying the adapter. For example, a tap on
         * an unticked row adds the person, then shows `ic_select_yes` and sets a listener that
         * removes them.
         */
        fun resetFun(obj: PeopleListResult.PeopleData){
            if (PeopleSelectActivity.selectList.contains(obj)){
                mBinding.txtStatu.setImageResource(R.mipmap.ic_select_yes)
                mBinding.txtStatu.setOnClickListener {
                    PeopleSelectActivity.selectList.remove(obj)
                    resetFun(obj)
                }
            }else{
                mBinding.txtStatu.setImageResource(R.mipmap.ic_select_no)
                mBinding.txtStatu.setOnClickListener {
                    PeopleSelectActivity.selectList.add(obj)
                    resetFun(obj)
                }
            }
        }

    }

}
