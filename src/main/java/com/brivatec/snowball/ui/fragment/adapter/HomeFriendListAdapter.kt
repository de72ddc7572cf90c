/*
 * Fills a list of user rows, one per PeopleData entry held in the base adapter's mData. A
 * controller's results arrive through notify, which either replaces or extends mData and then
 * redraws every row. Each visible row is filled by HomeFriendViewHolder from the entry at its
 * position. Tapping a row opens that user's detail screen.
 */
package com.brivatec.snowball.ui.fragment.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListPeopleNearBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.net.data.PeopleListResult.PeopleData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class HomeFriendListAdapter : BaseAdapter<PeopleData, HomeFriendListAdapter.HomeFriendViewHolder>() {

    /**
     * A refresh empties mData before appending, so the new page replaces the old rows; otherwise
     * the page is added after the existing rows. notifyDataSetChanged redraws all rows in both
     * cases.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<PeopleData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeFriendViewHolder {
        return HomeFriendViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: HomeFriendViewHolder, position: Int) {
        holder.onBindViewHolder(mData[position], position)
    }

    class HomeFriendViewHolder(parent: ViewGroup) :
        BaseViewHolder<PeopleData, ItemListPeopleNearBinding>(
            parent,
            R.layout.item_list_people_near
        ) {

        override fun onBindViewHolder(obj: PeopleData, position: Int) {
            super.onBindViewHolder(obj, position)

            // Sets each row to the full width of the list and the height of its own content, on
            // every bind.
            mBinding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            obj.headImage?.let {
                mBinding.ivAvatar.loadAvatarRound(it, 30)
            }
            mBinding.txtName.text = obj.nickName
            mBinding.txtSign.text = obj.signature
            mBinding.llVerify.visibility = if(obj.verify=="2")View.VISIBLE else View.GONE
            // A null or empty auth icon clears the image, so a recycled row does not keep the icon
            // of the user it showed before.
            if ((obj.userAuthIcon?.length?:0) > 0){
                obj.userAuthIcon?.let {
                    mBinding.imageView.loadPic(it)
                }
            } else {
                mBinding.imageView.setImageDrawable(null)
            }
            // An age of 0 removes the sex icon and shows the fixed private label on a blue
            // background. Any other value, null included, takes the else branch: sex 1 picks
            // ic_nan and a blue background, and any other sex picks ic_nv and red. A null age
            // still shows the private label there.
            if (obj.age == 0) {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                mBinding.txtAge.text = "保密"
                mBinding.txtAge.setBackgroundResource(R.drawable.shape_round_blue)
            } else {
                mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(if (obj.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv, 0, 0, 0)
                mBinding.txtAge.text = if (obj.age == 0 || obj.age == null) "保密" else obj.age.toString()
                mBinding.txtAge.setBackgroundResource(if (obj.sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red)
            }
            // Only hobby 1 picks the first label; every other value, null included, gets the
            // second.
            mBinding.txtHobby.text = if (obj.hobby == 1) "单板" else "双板"
            // Only online == 1 counts as online; any other value shows the offline text in
            // color_999999.
            if (obj.online == 1){
                mBinding.txtStatu.setText("在线")
                mBinding.txtStatu.setTextColor(ContextCompat.getColor(mBinding.txtStatu.context, R.color.color_67abe8))
            }else{
                mBinding.txtStatu.setText("离线")
                mBinding.txtStatu.setTextColor(ContextCompat.getColor(mBinding.txtStatu.context, R.color.color_999999))
            }

            // The listener is replaced on each bind, so it always opens the detail screen of the
            // user currently bound to this row, with the account id passed as text.
            mBinding.root.setOnClickListener {
                UserDetailActivity.start(mContext, obj.accountId.toString())
            }
        }
    }
}
