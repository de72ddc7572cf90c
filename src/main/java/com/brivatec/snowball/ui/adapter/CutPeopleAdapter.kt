/*
 * Lists the people who took part in a price cut, one row per CutData.BargainRecord, with avatar,
 * name and the amount each person cut. The adapter binds through holder.onBaseBindViewHolder, and
 * the holder uses friendId to choose between a placeholder row and a real-user row. Real-user rows
 * open that user's detail screen when clicked.
 */
package com.brivatec.snowball.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemCutPeopleBinding
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.net.data.CutData
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class CutPeopleAdapter(
    val peoples :List<CutData.BargainRecord>
    ) : RecyclerView.Adapter<CutPeopleAdapter.CutPeopleViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CutPeopleViewHolder {
        return CutPeopleViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return peoples.size
    }

    override fun onBindViewHolder(holder: CutPeopleViewHolder, position: Int) {
        holder.onBaseBindViewHolder(peoples[position], position)
    }


    class CutPeopleViewHolder(parent: ViewGroup) :
        BaseViewHolder<CutData.BargainRecord,ItemCutPeopleBinding>(parent, R.layout.item_cut_people){

        override fun onBindViewHolder(obj: CutData.BargainRecord, position: Int) {
            super.onBindViewHolder(obj, position)
            // A friendId of 0 marks a record with no user behind it. It gets the bundled avatar
            // and the fixed name, and any click handler is removed.
            if (obj.friendId == 0){
                // Clearing the listener matters because holders are recycled. A holder that last
                // showed a real user would otherwise still open that user's page.
                mBinding.root.setOnClickListener(null)
                mBinding.ivAvatar.setImageResource(R.mipmap.ic_default_avatar_black)//雪团儿
                mBinding.txtName.text = "雪团儿"
                mBinding.txtPrice.text = "-¥" + obj.bargainPrice
            } else {
                // A non-null headImage is loaded with rounding 20. With null, the ImageView is
                // left untouched.
                obj.headImage?.let {
                    mBinding.ivAvatar.loadAvatarRound(it,20)
                }
                // A null or empty nickName falls back to a fixed placeholder name that differs
                // from the one used for friendId 0.
                if (obj.nickName.isNullOrEmpty()){
                    mBinding.txtName.text = "未知"
                }else{
                    mBinding.txtName.text = obj.nickName
                }
                mBinding.txtPrice.text = "-¥" + obj.bargainPrice
                // friendId is passed as its decimal string, so 42 becomes "42". mContext comes
                // from BaseViewHolder.
                mBinding.root.setOnClickListener { UserDetailActivity.start(mContext,obj.friendId.toString()) }
            }
        }
    }
}
