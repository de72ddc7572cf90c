/*
 * Shows a list of groups as card rows in a RecyclerView, and the rows stack into one rounded white
 * panel with divider lines between them. The adapter passes each GroupData and its position to the
 * inner view holder. The holder reads the adapter's list to pick the corner shape and top margin,
 * and to fill the invitation banner on the first row. Each bind resets the shared views, fills in
 * the title, tag, state, destination, deadline and up to five member avatars, and sets a click
 * that opens the detail screen.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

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

/**
 * The holder reads this list's size to choose the row shape, and on the first row it scans every
 * entry.
 */
class SnowGroupAdapter(val list: List<GroupData>) :
    RecyclerView.Adapter<SnowGroupAdapter.SnowGroupViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnowGroupViewHolder {
        return SnowGroupViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SnowGroupViewHolder, position: Int) {
        holder.onBindViewHolder(list[position], position)
    }

    /**
     * It is declared inner so the binding code can read the adapter's list.
     */
    inner class SnowGroupViewHolder(parent: ViewGroup) :
        BaseViewHolder<GroupData, ItemListGroupNearBinding>(
            parent, R.layout.item_list_group_near
        ) {

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(obj: GroupData, position: Int) {
            super.onBindViewHolder(obj, position)
            // New params are built on every bind, so only the first row gets a top margin and
            // every row gets 10dp side margins.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = niceContext().dpToPx(10)
            params.rightMargin = niceContext().dpToPx(10)
            // Recycled rows keep their old visibility, so both header views are hidden first and
            // only position 0 shows them again.
            mBinding.txtSelf.visibility = View.GONE
            mBinding.llOther.visibility = View.GONE
            // With three items, row 0 has round top corners and a line, row 1 is plain with a
            // line, and row 2 has round bottom corners and no line; a single item is rounded on
            // all sides with no line.
            if (position == 0) {
                if (list.size == 1) {
                    params.topMargin = niceContext().dpToPx(10)
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                } else {
                    params.topMargin = niceContext().dpToPx(10)
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_white)
                    mBinding.line.visibility = View.VISIBLE
                }
            } else if (position == list.size - 1) {
                mBinding.root.setBackgroundResource(R.drawable.shape_round_bottom_white)
                mBinding.line.visibility = View.INVISIBLE
            } else {
                mBinding.root.setBackgroundResource(R.drawable.shape_white)
                mBinding.line.visibility = View.VISIBLE
            }
            // The count is rebuilt over the whole list each time row 0 binds; addStatus values
            // [0,1,0] give 2, and a count of 0 is still shown.
            if (position == 0) {
                //判断有无邀请的拼团
                var otherNums = 0
                list.forEach {
                    if (it.addStatus == 0) {
                        otherNums++
                    }
                }
                mBinding.txtSelf.visibility = View.INVISIBLE
                mBinding.llOther.visibility = View.VISIBLE
                mBinding.txtOtherSmall.visibility = View.VISIBLE
                mBinding.txtOtherSmall.text = "当前有" + otherNums + "个团正在邀请您加入！"
            }
            mBinding.root.layoutParams = params
            //插画
            when (obj.groupLable) {
                // A groupLable outside 1 to 5 sets no image here and no tag text below, and a
                // groupState outside 0 to 2 sets neither icon nor text, so a recycled row keeps
                // what it showed before.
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
            //标题
            mBinding.txtGroupTitle.text = obj.groupName
            //几人团
            mBinding.txtGroupNum.text = obj.groupNum.toString() + "人团"
            //拼团类型标签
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
                5 -> { //其他团可能会有自定义
                    // Label 5 shows lableName when it has text; when it is null or empty, it falls
                    // back to the generic custom label.
                    if ((obj.lableName ?: "").isNullOrEmpty()) {
                        mBinding.txtGroupTag.text = "自定义团"
                    } else {
                        mBinding.txtGroupTag.text = obj.lableName
                    }
                }
            }
            //拼团状态
            when (obj.groupState) {
                0 -> {
                    mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_1)
                    // An open group shows how many people are still missing, taken from
                    // difference.
                    mBinding.txtOk.text = "差" + obj.difference + "人"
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
            //去往地
            mBinding.txtLocation.text = obj.destination
            //截止时间
            obj.endTime?.let {
                // A null endTime clears the text so a recycled row does not show an old deadline.
                mBinding.txtTime.text = "截止时间：" + mBinding.txtTime.toTimeYMDStr(it)
            } ?: run { mBinding.txtTime.text = "" }
            //头像
            val listAvatar = mutableListOf(
                mBinding.ivAvatar1,
                mBinding.ivAvatar2,
                mBinding.ivAvatar3,
                mBinding.ivAvatar4,
                mBinding.ivAvatar5
            )
            //性别
            val listGender = mutableListOf(
                mBinding.ivGender1,
                mBinding.ivGender2,
                mBinding.ivGender3,
                mBinding.ivGender4,
                mBinding.ivGender5
            )
            // Only the first five members are drawn; slot 0 gets corner radius 20 and the rest get
            // 15.
            val listPeople = obj.members
            if (listPeople != null && listPeople.isNotEmpty()) {
                for (index in 0 until listAvatar.size) {
                    // With three members, slots 0 to 2 show people and slots 3 and 4 show the
                    // placeholder with their gender badge hidden.
                    if (listPeople.size > index) {
                        // The placeholder is set before loading, so a member with a null headImage
                        // shows the placeholder rather than a recycled face.
                        listAvatar[index].setImageResource(R.mipmap.ic_group_people)
                        listPeople[index].headImage?.let {
                            listAvatar[index].loadAvatarRound(
                                it,
                                if (index == 0) 20 else 15
                            )
                        }
                        listGender[index].visibility = View.VISIBLE
                        // Only sex == 1 gives the blue circle and the ic_nan icon; null or any
                        // other value gives red and ic_nv.
                        listGender[index].setBackgroundResource(
                            if (listPeople[index].sex != null && listPeople[index].sex == 1) R.drawable.shape_circle_blue else R.drawable.shape_circle_red
                        )
                        listGender[index].setImageResource(
                            if ((listPeople[index].sex ?: 2) == 1) R.mipmap.ic_nan else R.mipmap.ic_nv
                        )
                    } else {
                        listAvatar[index].setImageResource(R.mipmap.ic_group_people)
                        listGender[index].visibility = View.GONE
                    }
                }
            } else {
                // When members is null or empty, all five slots show the placeholder and every
                // gender badge is hidden.
                listAvatar.forEach {
                    it.setImageResource(R.mipmap.ic_group_people)
                }
                listGender.forEach {
                    it.visibility = View.GONE
                }
            }
            mBinding.root.setOnClickListener {
                // The detail screen gets the group id as a string, and mContext comes from the
                // base holder.
                GroupDetailActivity.start(mContext, obj.groupId.toString())
            }
        }
    }
}
