/*
 * Shows a scrollable list of groups as cards, with nearby groups and all other groups in separate
 * blocks. Each block has a header and its own rounded background. notify fills mData,
 * onCreateViewHolder makes one holder per row, and the outer onBindViewHolder passes the row's
 * item and position to the holder's bind method. That method compares the near flag with the
 * neighbouring items in mData to choose the header, the corner shape, the top margin and the
 * divider. It then fills in the type image, tag, status, deadline, up to five member avatars and a
 * click handler. The blocks only look right when items with the same near flag sit next to each
 * other in mData.
 */
package com.brivatec.snowball.ui.zsearch.adapter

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

class GroupFindAdapter : BaseAdapter<GroupData, GroupFindAdapter.GroupFindViewHolder>() {

    /**
     * When isRefresh is true the old rows are dropped, so data replaces them; otherwise data is
     * appended after them. Every row is rebound because a row's shape depends on its neighbours:
     * after an append, the old last row may stop being the bottom of its block.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<GroupData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    inner class GroupFindViewHolder(parent: ViewGroup) :
        BaseViewHolder<GroupData, ItemListGroupNearBinding>(parent, R.layout.item_list_group_near) {

        override fun onBindViewHolder(obj: GroupData, position: Int) {
            super.onBindViewHolder(obj, position)

            // New params are made on each bind because only some branches below set topMargin. A
            // recycled view must not keep a margin from its earlier binding.
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = dpToPx(niceContext(), 10)
            params.rightMargin = dpToPx(niceContext(), 10)

            // 处理附近的圈和其他圈之间的头部分割
            mBinding.txtSelf.visibility = View.GONE
            // Both views are hidden first because holders are reused. llOther stays hidden in
            // every branch below.
            mBinding.llOther.visibility = View.GONE
            // The first row always gets a header. A near value of false or null falls to the
            // "全部拼团" text.
            if (position == 0) {
                mBinding.txtSelf.visibility = View.VISIBLE
                if (obj.near == true) {
                    mBinding.txtSelf.text = "附近的团"
                } else {
                    mBinding.txtSelf.text = "全部拼团"
                }
            } else {
                // A later row gets a header only when its near is false and differs from the row
                // before. For flags [true, true, false], headers appear at rows 0 and 2. A row
                // whose near is null gets no header.
                if (obj.near == false) {
                    if (obj.near != mData[position - 1]?.near) {
                        // 只有分割的时候才会加header
                        mBinding.txtSelf.visibility = View.VISIBLE
                        mBinding.txtSelf.text = "全部的团"
                    } else {
                        mBinding.txtSelf.visibility = View.GONE
                    }
                } else {
                    mBinding.txtSelf.visibility = View.GONE
                }
            }
            // 处理多条目item之间的背景和间距
            if (position == 0) {
                // The size check runs first, so mData[1] is not read when the list has one item. A
                // first row whose next neighbour has a different flag is also a single card.
                if (mData.size == 1 || obj.near != mData[position + 1]?.near) {
                    params.topMargin = dpToPx(niceContext(), 10)
                    // 一个条目
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                } else {
                    params.topMargin = dpToPx(niceContext(), 10)
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_white)
                    mBinding.line.visibility = View.VISIBLE
                }
            } else if (position == mData.size - 1) {
                // A list of one item never reaches here, because position 0 is handled above. A
                // flag change just before this row makes it a lone card with a top margin.
                // Otherwise it closes its block with bottom corners.
                if (obj.near != mData[position - 1]?.near) {
                    params.topMargin = dpToPx(niceContext(), 10)
                    // 一个条目
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                } else {
                    // 是最后一个
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                }
            } else {
                // A middle row compares both neighbours' near flags. It is a group top when the
                // flag changes before it, a group bottom when it changes after it, a single row when
                // it changes on both sides, and otherwise a square-cornered middle row.
                if (obj.near != mData[position - 1]?.near && obj.near == mData[position + 1]?.near) {
                    params.topMargin = dpToPx(niceContext(), 10)
                    // 分组的第一个
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_white)
                    mBinding.line.visibility = View.VISIBLE
                } else if (obj.near == mData[position - 1]?.near && obj.near != mData[position + 1]?.near) {
                    // 是最后一个
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                } else if (obj.near != mData[position - 1]?.near && obj.near != mData[position + 1]?.near) {
                    params.topMargin = dpToPx(niceContext(), 10)
                    // 一个条目
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                } else {
                    // 中间
                    mBinding.root.setBackgroundResource(R.drawable.shape_white)
                    mBinding.line.visibility = View.VISIBLE
                }
            }
            // The params are applied only after every branch has finished setting margins.
            mBinding.root.layoutParams = params
            // Values 1 to 5 pick a background image. Any other value sets no image, so the view
            // keeps the one it had before.
            when (obj.groupType) {
                1 -> { // 滑雪
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_snow)
                }
                2 -> {// 拼车
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_car)
                }
                3 -> {// 约饭
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_eat)
                }
                4 -> {// 约玩
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_game)
                }
                5 -> {// 自定义
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_other)
                }
            }
            mBinding.txtGroupTitle.text = obj.groupName
            // The member count is shown followed by the suffix 人团.
            mBinding.txtGroupNum.text = "${obj.groupNum}人团"

            // Values 1 to 4 map to fixed tag texts. For 5, the tag shows lableName, or the default
            // custom text when lableName is null or empty.
            when (obj.groupLable) {
                1 -> {// 雪
                    mBinding.txtGroupTag.text = "雪团儿"
                }
                2 -> {// 拼车
                    mBinding.txtGroupTag.text = "车团儿"
                }
                3 -> {// 约饭
                    mBinding.txtGroupTag.text = "饭团儿"
                }
                4 -> {// 约玩
                    mBinding.txtGroupTag.text = "玩团儿"
                }
                5 -> { // 自定义标签
                    if (obj.lableName.isNullOrEmpty()) {
                        mBinding.txtGroupTag.text = "自定义团"
                    } else {
                        mBinding.txtGroupTag.text = obj.lableName
                    }
                }
            }
            // State 0 shows how many people are still missing, taken from difference. States 0 and
            // 2 share the same icon and differ only in text.
            when (obj.groupState) {
                0 -> {// 正在拼团
                    mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "差${obj.difference}人"
                }
                1 -> {// 成功
                    mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_2)
                    mBinding.txtOk.text = "已拼成"
                }
                2 -> {// 失败
                    mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "拼失败"
                }
            }
            mBinding.txtLocation.text = obj.destination
            // When endTime is null the text is cleared, so a reused row does not show another
            // group's deadline.
            obj.endTime?.let {
                mBinding.txtTime.text = "截止时间：${mBinding.txtTime.toTimeYMDStr(it)}"
            } ?: run { mBinding.txtTime.text = "" }
            // The avatar and gender views are paired by index: slot n of each list belongs to the
            // same member.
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
            val members = obj.members
            if (!members.isNullOrEmpty()) {
                run {
                    // For each of the five slots, a member at that index fills it. A missing
                    // headImage falls back to the placeholder. The first avatar is passed 20 and
                    // the others 15. Members past the fifth are not shown. With three members,
                    // slots 0 to 2 are filled, and slots 3 and 4 get the placeholder with their
                    // gender badge hidden.
                    listAvatar.indices.forEach {
                        if (members.size > it) {
                            members[it].headImage?.let { image ->
                                listAvatar[it].loadAvatarRound(image, if (it == 0) 20 else 15)
                            } ?: listAvatar[it].setImageResource(R.mipmap.ic_group_people)
                            listGender[it].visibility = View.VISIBLE
                            // sex equal to 1 selects the blue background and the ic_nan image. Any
                            // other value, including null, selects red and ic_nv.
                            listGender[it].setBackgroundResource(
                                if (members[it].sex == 1) R.drawable.shape_circle_blue else R.drawable.shape_circle_red
                            )
                            listGender[it].setImageResource(
                                if (members[it].sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv
                            )
                        } else {
                            listAvatar[it].setImageResource(R.mipmap.ic_group_people)
                            listGender[it].visibility = View.GONE
                        }
                    }
                }
            } else {
                // With null or empty members, every slot shows the placeholder and no gender
                // badges.
                listAvatar.forEach {
                    it.setImageResource(R.mipmap.ic_group_people)
                }
                listGender.forEach {
                    it.visibility = View.GONE
                }
            }
            // The click opens the detail screen and passes groupId as a string.
            mBinding.root.setNetClick {
                GroupDetailActivity.start(mContext, "${obj.groupId}")
            }
        }
    }

    /**
     * The view type is ignored, because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupFindViewHolder {
        return GroupFindViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The non-null assertion throws NullPointerException if the entry stored at this position is
     * null.
     */
    override fun onBindViewHolder(holder: GroupFindViewHolder, position: Int) {
        val data = mData[position]
        holder.onBindViewHolder(data!!, position)
    }


}
