/*
 * Shows the same people rows as the multi-select list, but for picking a single person. `notify`
 * fills or extends `mData`, and each bind fills avatar, name, signature, badge, age chip and hobby
 * label in the same way. The bind then hides the tick icon and makes the whole row clickable. A
 * tap returns that person to the caller and closes the screen. The host context must be a
 * `PeopleSelectSingleActivity`, since the click handler casts `mContext` to it.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleSelectBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.PeopleListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zgroup.activity.PeopleSelectSingleActivity
import java.io.Serializable

class PeopleSelectSingleAdapter : BaseAdapter<PeopleListResult.PeopleData, PeopleSelectSingleAdapter.PeopleNearViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleNearViewHolder =
            PeopleNearViewHolder(parent)

    override fun onBindViewHolder(holder: PeopleNearViewHolder, position: Int) =
            holder.onBindViewHolder(mData[position], position)

    /**
     * A refresh replaces all rows with `data`, while a later page is appended.
     * `notifyDataSetChanged` then rebinds every row.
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
            mBinding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            obj.headImage?.let { mBinding.ivAvatar.loadAvatarRound(it, 30) }
            mBinding.txtName.text = obj.nickName
            mBinding.txtSign.text = obj.signature
            mBinding.llVerify.visibility = if (obj.verify == "2") View.VISIBLE else View.GONE
            // Age 0 shows "保密" on a blue chip with no icon. Otherwise `sex` of 1 picks `ic_nan`
            // and blue, and any other value picks `ic_nv` and red.
            if (obj.age==0){
                //涉密
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            }else{
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == 1 ) R.mipmap.ic_nan else R.mipmap.ic_nv,0,0,0)
                // Only a null age can produce "保密" on this branch, because 0 was handled above.
                mBinding.txtAge.text = if (obj.age==0 || obj.age == null) "保密" else obj.age.toString()
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            }
            mBinding.txtHobby.text = if (obj.hobby==1) "单板" else "双板"
            // The per-row tick icon is hidden, because selection here is a single tap on the row.
            mBinding.txtStatu.visibility = View.GONE
            // On a tap the person is put into a fresh Intent, the host's result is set to
            // `RESULT_OK` and the host finishes. The caller therefore gets exactly one person per
            // pick.
            mBinding.root.setOnClickListener{
                val intent = Intent()
                // The caller must read the extra under the key "result_add_single" and cast it
                // back to `PeopleData`.
                intent.putExtra("result_add_single",obj as Serializable)
                (mContext as PeopleSelectSingleActivity).setResult(Activity.RESULT_OK,intent)
                (mContext as PeopleSelectSingleActivity).finish()
            }
        }

    }

}
