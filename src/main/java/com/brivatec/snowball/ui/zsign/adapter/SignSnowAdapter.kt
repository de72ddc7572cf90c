/*
 * Renders the site list. notify either replaces or appends the loaded items, each row binds one
 * SignSnowData into the item_sign_snow layout, and tapping a row opens SignSnowDetailActivity for
 * that site.
 */
package com.brivatec.snowball.ui.zsign.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSignSnowBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zsign.SignSnowDetailActivity
import com.brivatec.snowball.ui.zsign.data.SignSnowResult

class SignSnowAdapter : BaseAdapter<SignSnowResult.SignSnowData, SignSnowAdapter.SignSnowViewHolder>(){
    override fun notify(
        isRefresh: Boolean,
        data: ArrayList<SignSnowResult.SignSnowData>
    ) {
        // On refresh the old items are dropped first; otherwise the new page is appended. The
        // whole list is redrawn in both cases.
        if (isRefresh)
            mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignSnowViewHolder {
        return SignSnowViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: SignSnowViewHolder, position: Int) {
        // Binding is handed to the holder, which fills every view from the item at this position.
        val obj=mData[position]
        holder.onBaseBindViewHolder(obj, position)
    }
    class SignSnowViewHolder(parent: ViewGroup) : BaseViewHolder<SignSnowResult.SignSnowData, ItemSignSnowBinding>(parent,R.layout.item_sign_snow)  {
        override fun onBindViewHolder(obj: SignSnowResult.SignSnowData, position: Int) {
            super.onBindViewHolder(obj, position)
            // New params are set on each bind, so every row fills the width with 10dp top and side
            // margins, whatever params the inflater gave it.
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = mContext.dpToPx(10)
            params.leftMargin = mContext.dpToPx(10)
            params.rightMargin = mContext.dpToPx(10)

            mBinding.root.layoutParams = params
            mBinding.apply {
                ivImg.loadRoundPic(obj.siteImg,6)
                txtName.text= obj.siteName
                txtAddress.text="地址:"+obj.address
                // The distance is shown exactly as given, so 3.2 becomes 约3.2公里.
                txtDistance.text="约"+obj.distance+"公里"
                txtPeopleNums.text="${obj.person}人来过"
                // The personal check-in badge shows only for a count above zero. Otherwise it is
                // set to GONE, so a recycled row does not keep another site's count.
                if(obj.myCount>0){
                    txtSignSmall.visibility=View.VISIBLE
                    txtSignSmall.text=obj.myCount.toString()
                }else{
                    txtSignSmall.visibility=View.GONE
                }
                // The listener is set again on each bind so it captures the current obj, not the
                // one the holder first showed.
                root.setOnClickListener {
                    SignSnowDetailActivity.start(mContext, obj)
                }
            }
        }
    }
}
