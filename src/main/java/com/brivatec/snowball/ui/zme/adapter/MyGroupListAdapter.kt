/*
 * Shows a paged list of groups as stacked white cards, rounding the first and last rows so the
 * visible rows read as one card. Before each bind the adapter hands its current list to the
 * holder. The holder uses that list's size to pick the row's background, margins and divider. It
 * then fills the label image and tag from groupLable, the status from groupState, the end time,
 * and up to five member avatars with gender badges. Tapping a row opens that group's detail
 * screen, and rows are diffed by groupId.
 */
package com.brivatec.snowball.ui.zme.adapter

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListGroupNearBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity

class MyGroupListAdapter :
    PagedListAdapter<GroupData, MyGroupListAdapter.MyGroupViewHolder>(DYNAMIC_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyGroupViewHolder {

        // The holder is given the list that is current at each bind, and the position styling
        // below uses that list's size.
        return MyGroupViewHolder(currentList, parent)
    }

    override fun onBindViewHolder(holder: MyGroupViewHolder, position: Int) {
        // A holder keeps the list it was created with, so the list is refreshed here. Otherwise a
        // replaced list would give the wrong size for the edge styling.
        holder.pagedList = currentList
        // getItem returns null for a placeholder row that is not yet loaded, and then the holder
        // keeps whatever it showed before.
        getItem(position)?.let { holder.onBindViewHolder(it, position) }
    }

    /**
     * pagedList is mutable so the adapter can swap it on every bind.
     */
    class MyGroupViewHolder(
        var pagedList: PagedList<GroupData>?,
        parent: ViewGroup
    ) : BaseViewHolder<GroupData, ItemListGroupNearBinding>(parent, R.layout.item_list_group_near) {

        override fun onBindViewHolder(obj: GroupData, position: Int) {
            super.onBindViewHolder(obj, position)
            // With no list nothing below runs, and only the click listener is set. Inside this
            // block, size is the list's size.
            pagedList?.apply {
                // A fresh LayoutParams on each bind starts with a zero top margin, so only row 0
                // gets the 10 dp top gap.
                val lp = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.leftMargin = niceContext().dpToPx(10)
                lp.rightMargin = niceContext().dpToPx(10)
                mBinding.txtSelf.visibility = View.GONE
                mBinding.llOther.visibility = View.GONE
                // Position 0 is checked before size - 1, so a one-item list takes the first
                // branch. Example: with size 3, row 0 is rounded on top with a divider, row 1 is
                // plain with a divider, and row 2 is rounded at the bottom with no divider. With
                // size 1, the single row is rounded at both ends with no divider.
                when (position) {
                    0 -> {
                        if (size == 1) {
                            lp.topMargin = niceContext().dpToPx(10)
                            mBinding.root.setBackgroundResource(R.drawable.shape_round_top_bottom_white)
                            mBinding.line.visibility = View.INVISIBLE
                        } else {
                            lp.topMargin = niceContext().dpToPx(10)
                            mBinding.root.setBackgroundResource(R.drawable.shape_round_top_white)
                            mBinding.line.visibility = View.VISIBLE
                        }
                    }
                    size - 1 -> {
                        mBinding.root.setBackgroundResource(R.drawable.shape_round_bottom_white)
                        mBinding.line.visibility = View.INVISIBLE
                    }
                    else -> {
                        mBinding.root.setBackgroundResource(R.drawable.shape_white)
                        mBinding.line.visibility = View.VISIBLE
                    }
                }
                mBinding.root.layoutParams = lp
                // Labels 1 to 4 each have a fixed image and tag text. Label 5 shows lableName as
                // the tag, falling back to fixed text when it is null or empty.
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
                mBinding.txtGroupNum.text = "${obj.groupNum}人团"
                when (obj.groupLable) {
                    1 -> {
                        mBinding.txtGroupTag.text = "雪团儿"
                    }
                    2 -> {
                        mBinding.txtGroupTag.text = "车团儿"
                    }
                    3 -> {
                        mBinding.txtGroupTag.text = "饭团儿"
                    }
                    4 -> {
                        mBinding.txtGroupTag.text = "玩团儿"
                    }
                    5 -> {
                        mBinding.txtGroupTag.text =
                            if (obj.lableName.isNullOrEmpty()) "自定义团" else obj.lableName
                    }
                }
                // State 0 builds its text from obj.difference. States 1 and 2 show fixed text, and
                // state 2 reuses state 0's icon.
                when (obj.groupState) {
                    0 -> {
                        mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_1)
                        mBinding.txtOk.text = "差${obj.difference}人"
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
                // A null end time clears the text.
                obj.endTime?.let { endTime ->
                    mBinding.txtTime.text =
                        "截止时间：${mBinding.txtTime.toTimeYMDStr(endTime)}"
                } ?: run { mBinding.txtTime.text = "" }
                val listAvatar = arrayListOf(
                    mBinding.ivAvatar1, mBinding.ivAvatar2, mBinding.ivAvatar3,
                    mBinding.ivAvatar4, mBinding.ivAvatar5
                )
                val listGender = arrayListOf(
                    mBinding.ivGender1, mBinding.ivGender2, mBinding.ivGender3,
                    mBinding.ivGender4, mBinding.ivGender5
                )
                // All five avatars are reset to the placeholder first, so a recycled row does not
                // keep another group's photos.
                mBinding.ivAvatar1.setImageResource(R.mipmap.ic_group_people)
                mBinding.ivAvatar2.setImageResource(R.mipmap.ic_group_people)
                mBinding.ivAvatar3.setImageResource(R.mipmap.ic_group_people)
                mBinding.ivAvatar4.setImageResource(R.mipmap.ic_group_people)
                mBinding.ivAvatar5.setImageResource(R.mipmap.ic_group_people)
                // Slots map one to one onto the first five members, and extra members are not
                // shown. Example: three members fill slots 0 to 2, while slots 3 and 4 keep the
                // placeholder and hide their gender badge.
                if (obj.members.isNullOrEmpty().not()) {
                    for (i in 0 until listAvatar.size) {
                        if (obj.members != null && obj.members!!.size > i) {
                            // A member without headImage gets the placeholder. The first avatar is
                            // loaded with 20 and the others with 15.
                            obj.members!![i].headImage?.let { headImg ->
                                listAvatar[i].loadAvatarRound(headImg, if (i == 0) 20 else 15)
                            } ?: listAvatar[i].setImageResource(R.mipmap.ic_group_people)
                            listGender[i].visibility = View.VISIBLE
                            // Only sex 1 gets the blue circle and ic_nan. Any other value,
                            // including a null member, gets the red circle and ic_nv.
                            listGender[i].setBackgroundResource(
                                if (obj.members!![i]?.sex == 1) R.drawable.shape_circle_blue else R.drawable.shape_circle_red
                            )
                            listGender[i].setImageResource(if (obj.members!![i]?.sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv)
                        } else {
                            listAvatar[i].setImageResource(R.mipmap.ic_group_people)
                            listGender[i].visibility = View.GONE
                        }
                    }
                } else {
                    // With no members, every slot shows the placeholder and every gender badge is
                    // hidden.
                    for (view in listAvatar) {
                        view.setImageResource(R.mipmap.ic_group_people)
                    }
                    for (view in listGender) {
                        view.visibility = View.GONE
                    }
                }
            }
            // The listener is set on every bind, so it captures the group currently shown and
            // passes that group's id as a string.
            mBinding.root.setOnClickListener{
                GroupDetailActivity.start(mContext, obj.groupId.toString())
            }
        }
    }

    companion object {
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<GroupData>() {

            override fun areItemsTheSame(oldItem: GroupData, newItem: GroupData): Boolean {
                // Two items count as the same row when their groupId matches, whatever their other
                // fields hold.
                return oldItem.groupId == newItem.groupId
            }

            // Whole items are compared, so DiffUtil rebinds a row when other fields of the same
            // group change.
            override fun areContentsTheSame(oldItem: GroupData, newItem: GroupData): Boolean {
                return oldItem == newItem
            }
        }
    }
}
