/*
 * Binds second-level comment replies into a RecyclerView. Each row comes from TopViewHolder, built
 * on BaseViewHolder, which supplies mBinding and mContext. Binding fills the avatar, name, text,
 * time, hobby and age badges, and it shows a delete button only on the current user's own replies.
 * Tapping delete leaves the list unchanged and posts the reply on the reply_delete event channel;
 * rows change only when notifyData supplies a new list.
 */
package com.brivatec.snowball.ui.zhomepage.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSecondCommentsListBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.toTimeYMDHM
import com.brivatec.snowball.net.data.VideoCommentsReplyResult.VideoCommentsData.VideoCommentsReplyData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity

class CommentsSecondListAdapter(var list: ArrayList<VideoCommentsReplyData>) :
    RecyclerView.Adapter<CommentsSecondListAdapter.TopViewHolder>() {

    /**
     * Replaces the list reference and redraws every row, because no per-item change information is
     * passed in.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyData(mList: ArrayList<VideoCommentsReplyData>) {
        list = mList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        val getList = list[position]
        holder.onBindViewHolder(getList, position)
    }

    inner class TopViewHolder(parent: ViewGroup) :
        BaseViewHolder<VideoCommentsReplyData, ItemSecondCommentsListBinding>(
            parent,
            R.layout.item_second_comments_list
        ) {

        override fun onBindViewHolder(
            obj: VideoCommentsReplyData,
            position: Int
        ) {
            super.onBindViewHolder(obj, position)
            // The avatar loads only when a head image is present; otherwise a recycled holder may
            // keep the previous row's image.
            obj.fromHeadImg?.let {
                mBinding.ivHead.loadAvatarRound(it,18)
            }

            mBinding.apply {
                ivName.text = obj.fromNickName
                tvCommentsContent.text = obj.content
                tvTime.text = tvTime.toTimeYMDHM(obj.createTime)
                ivHead.setOnClickListener {
                    UserDetailActivity.start(mContext, obj.fromUid, false)
                }
                // fromUid must be non-null or this throws. Both ids are trimmed before comparison,
                // so delete shows only when the reply's author matches the logged-in account. With
                // no logged-in user, self is null and delete stays hidden.
                val uid = obj.fromUid!!.trim()
                val self = SnowApp.mInstance.mDataRepository.user?.accountId?.trim()
                if(uid == self){
                    tvdelete.visibility = View.VISIBLE
                }
                else{
                    tvdelete.visibility = View.GONE
                }
                // A hobby value of 1 selects the first label; any other value, including 0,
                // selects the second.
                txtHobby.text = if(obj.hobby==1) "单板" else "双板"
                //sex: 1男,否则女
                txtAge.apply {
                    // Age 0 counts as undisclosed and shows no sex icon, a placeholder label and
                    // the blue background. For any other age, for example 25 with sex 2, the row
                    // shows 25 with the female icon on a red background.
                    if (obj.age!=0) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(if(obj.sex==1) R.mipmap.ic_nan else R.mipmap.ic_nv,0,0,0)
                        text = if (obj.age!=0) obj.age.toString() else "保密"
                        setBackgroundResource(
                            if (obj.sex==1) R.drawable.shape_round_blue
                            else R.drawable.shape_round_red
                        )
                    } else {
                        mBinding.txtAge.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                        text = "保密"
                        mBinding.txtAge.setBackgroundResource(
                            R.drawable.shape_round_blue
                        )
                    }
                }

                tvdelete.setOnClickListener {
                    LiveEventBus.get().with("reply_delete").postValue(obj)
                }
            }
        }

    }

}
