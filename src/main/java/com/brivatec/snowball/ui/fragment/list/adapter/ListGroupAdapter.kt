/*
 * Binds a RecyclerView list of group cards whose items are arranged into runs of equal addStatus.
 * The adapter owns the list, and notify either replaces it or appends to it. Each holder is handed
 * that same list so that, while binding a row, it can compare the row with its neighbours and
 * count items across the whole list. From those comparisons the holder picks section headers,
 * rounded card backgrounds and top margins. It then fills the row's text, tag icons and up to five
 * member avatars, and a click opens GroupDetailActivity for the group.
 */
package com.brivatec.snowball.ui.fragment.list.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListGroupNearBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity

class ListGroupAdapter : BaseAdapter<GroupData, ListGroupAdapter.ListGroupViewHolder>() {

    /**
     * A refresh clears the current items before appending, and a plain load only appends. Either
     * way the whole list is redrawn, because no item ranges are reported.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<GroupData>) {
        if (isRefresh) {
            mData?.clear()
        }
        mData?.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListGroupViewHolder {
        // The holder keeps the adapter's list so that binding can look at the previous and next
        // items and count them.
        return ListGroupViewHolder(parent, mData)
    }

    /**
     * A null list is shown as an empty list.
     */
    override fun getItemCount(): Int = mData?.size ?: 0

    override fun onBindViewHolder(holder: ListGroupViewHolder, position: Int) {
        mData?.apply {
            holder.onBindViewHolder(get(position), position)
        }
    }

    /**
     * Binding uses the list with !!, so the list must be set before any row is bound.
     */
    class ListGroupViewHolder(parent: ViewGroup, val mData: ArrayList<GroupData>?) :
        BaseViewHolder<GroupData, ItemListGroupNearBinding>(
            parent,
            R.layout.item_list_group_near
        ) {

        override fun onBindViewHolder(obj: GroupData, position: Int) {
            super.onBindViewHolder(obj, position)

            // The layout params are rebuilt on every bind, so a recycled view starts with a top
            // margin of 0 unless this row needs one.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = niceContext().dpToPx(10)
            params.rightMargin = niceContext().dpToPx(10)
            // Both header views are hidden first, because a holder can be reused from a row that
            // showed one.
            mBinding.txtSelf.visibility = View.GONE
            mBinding.llOther.visibility = View.GONE

            // The first row shows txtSelf when addStatus is 1, and otherwise shows llOther. Later
            // rows show llOther only where the first addStatus-0 item follows a different status.
            // For statuses [1,1,0,0], row 0 gets txtSelf and row 2 gets llOther. txtSelf is made
            // INVISIBLE rather than GONE next to llOther, so it still takes up its space.
            if (position == 0) {
                if (obj.addStatus == 1) {
                    mBinding.txtSelf.visibility = View.VISIBLE
                    mBinding.llOther.visibility = View.GONE
                } else {
                    mBinding.txtSelf.visibility = View.INVISIBLE
                    mBinding.llOther.visibility = View.VISIBLE
                }
            } else {
                if (obj.addStatus == 0 && obj.addStatus != mData?.get(position - 1)?.addStatus) {
                    mBinding.txtSelf.visibility = View.INVISIBLE
                    mBinding.llOther.visibility = View.VISIBLE
                } else {
                    mBinding.txtSelf.visibility = View.GONE
                    mBinding.llOther.visibility = View.GONE
                }
            }

            // The number in the header is the count of addStatus-0 items in the whole list. For
            // [1,0,0] it shows "2". The count is worked out again on every bind.
            var other = 0
            mData!!.forEach {
                if (it.addStatus == 0) {
                    other += 1
                }
            }
            mBinding.txtOtherSmall.text = other.toString()

            // Each run of equal addStatus is drawn as one card. The first row of a run gets
            // rounded top corners and a 10dp top margin, the last row gets rounded bottom corners,
            // and a run of one row gets both. For [1,0,0,0], row 0 is top-and-bottom, row 1 is
            // top, row 2 is plain and row 3 is bottom.
            if (position == 0) {
                // The size == 1 check is evaluated first, so a list with one item never reads
                // position + 1.
                if (mData!!.size == 1 || obj.addStatus != mData!![position + 1]?.addStatus) {
                    params.topMargin = niceContext().dpToPx(10)
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                } else {
                    params.topMargin = niceContext().dpToPx(10)
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_white)
                    mBinding.line.visibility = View.VISIBLE
                }
            } else if (position == mData!!.size - 1) {
                if (obj.addStatus != mData!![position - 1]?.addStatus) {
                    params.topMargin = niceContext().dpToPx(10)
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                } else {
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                }
            } else {
                // This row is in the middle of the list, so both neighbours exist. If it differs
                // from the row above but matches the row below, it starts a run.
                if (obj.addStatus != mData!![position - 1]?.addStatus &&
                    obj.addStatus == mData!![position + 1]?.addStatus
                ) {
                    params.topMargin = niceContext().dpToPx(10)
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_white)
                    mBinding.line.visibility = View.VISIBLE
                } else if (obj.addStatus == mData!![position - 1]?.addStatus &&
                    mData!!.size > position &&
                    obj.addStatus != mData!![position + 1]?.addStatus
                ) {
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                } else {
                    // Rows that are neither the start nor the end of a run get a square white
                    // background with the divider line showing.
                    mBinding.root.setBackgroundResource(R.drawable.shape_white)
                    mBinding.line.visibility = View.VISIBLE
                }
            }
            mBinding.root.layoutParams = params

            // groupLable values 1 to 5 choose the background image. Any other value sets nothing,
            // so a recycled holder keeps its previous image.
            when (obj.groupLable) {
                1 -> {
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_snow)
                }
                2 -> {
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_car)
                }
                3 -> {
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_eat)
                }
                4 -> {
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_game)
                }
                5 -> {
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_other)
                }
            }

            mBinding.txtGroupTitle.text = obj.groupName
            mBinding.txtGroupNum.text = obj.groupNum.toString() + "人团"
            when (obj.groupLable) {
                1 -> {
                    mBinding.txtGroupTag.text = "雪团儿"
                }
                2 -> {
                    mBinding.txtGroupTag.text = "车团儿"
                }
                3 -> {
                    mBinding.txtGroupTag.text = "吃团儿"
                }
                4 -> {
                    mBinding.txtGroupTag.text = "玩团儿"
                }
                // Label 5 shows the group's own lableName when it has one, and otherwise a fixed
                // default tag.
                5 -> {
                    if (obj.lableName.isNullOrEmpty()) {
                        mBinding.txtGroupTag.text = "自定义团"
                    } else {
                        mBinding.txtGroupTag.text = obj.lableName
                    }
                }
            }
            // State 0 shows how many members are still needed, using difference. States 1 and 2
            // show fixed text. Tag icon 1 is used for states 0 and 2, and tag icon 2 for state 1.
            when (obj.groupState) {
                0 -> {

                    mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text =
                        "差" + obj.difference.toString() + "人"


                }
                1 -> {

                    mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_2)
                    mBinding.txtOk.text = "已拼成"

                }
                2 -> {

                    mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "拼失败"

                }
            }
            mBinding.txtLocation.text = obj.destination
            // When there is no end time, the text is set to empty so that a reused row does not
            // show an old deadline.
            if (obj.endTime != null) {
                val thisTime = obj.endTime!!
                mBinding.txtTime.text = "截止时间" + mBinding.txtTime.toTimeYMDStr(thisTime)
            } else {
                mBinding.txtTime.text = ""
            }

            // The avatar slots and gender dots are paired by index, which gives five member slots
            // at most.
            val listAvatar = arrayListOf(
                mBinding.ivAvatar1,
                mBinding.ivAvatar2,
                mBinding.ivAvatar3,
                mBinding.ivAvatar4,
                mBinding.ivAvatar5
            )
            val listGender = arrayListOf(
                mBinding.ivGender1,
                mBinding.ivGender2,
                mBinding.ivGender3,
                mBinding.ivGender4,
                mBinding.ivGender5
            )

            // For each slot index below the member count, the member's headImage is loaded, with
            // 20 passed for the first slot and 15 for the others. A null headImage falls back to
            // the placeholder through the elvis operator. The dot is blue when sex is 1 and red
            // otherwise. With 3 members, slots 0 to 2 are filled and slots 3 and 4 show the
            // placeholder with no dot.
            if (obj.members?.size != null && obj.members?.size!! > 0) {
                for (i in 0 until listAvatar.size) {
                    if (obj.members?.size!! > i) {
                        obj.members?.get(i)?.headImage?.apply {
                            listAvatar[i].loadAvatarRound(
                                this,
                                if (i == 0) {
                                    20
                                } else {
                                    15
                                }
                            )
                        } ?: listAvatar[i].setImageResource(R.mipmap.ic_group_people)
                        listGender[i].visibility = View.VISIBLE
                        listGender[i].setBackgroundResource(
                            if (obj.members?.get(i)?.sex == 1) {
                                R.drawable.shape_circle_blue
                            } else {
                                R.drawable.shape_circle_red
                            }
                        )
                    } else {
                        listAvatar[i].setImageResource(R.mipmap.ic_group_people)
                        listGender[i].visibility = View.GONE
                    }
                }
            } else {
                // A null or empty member list resets all five slots to the placeholder image with
                // no gender dot.
                listAvatar.forEach {
                    it.setImageResource(R.mipmap.ic_group_people)
                }
                listGender.forEach {
                    it.visibility = View.GONE
                }
            }

            // The group id is passed to the detail screen as a string.
            mBinding.root.setNetClick {
                GroupDetailActivity.start(mContext, obj.groupId.toString())
            }
        }
    }


}
