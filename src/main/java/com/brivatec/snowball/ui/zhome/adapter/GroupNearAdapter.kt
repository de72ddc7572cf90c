/*
 * Shows a paged list of groups as cards in a RecyclerView, drawing consecutive rows that share the
 * same addStatus as one rounded block with a header. The adapter gives each holder the current
 * PagedList at every bind, and the holder compares the item's addStatus with its neighbours to
 * choose the header, corner background, divider and top margin. After each list change, an
 * optional listener is told whether the list is empty. Rows are diffed by groupId, and a tap on a
 * card opens GroupDetailActivity with that id.
 */
package com.brivatec.snowball.ui.zhome.adapter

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
import com.brivatec.snowball.ui.base.IDataChangeListener
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity

class GroupNearAdapter() :
    PagedListAdapter<GroupData, GroupNearAdapter.NearGroupViewHolder>(DYNAMIC_COMPARATOR) {

    /**
     * Optional receiver of empty-state reports; while it is null, list changes are not reported.
     */
    var dataChangedListener: IDataChangeListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearGroupViewHolder {
        // Each holder is given the list that is current at every bind and reads neighbouring
        // rows from that list.
        return NearGroupViewHolder(currentList, parent)
    }

    override fun onBindViewHolder(holder: NearGroupViewHolder, position: Int) {
        // Holders are recycled across list submissions, so the list is reassigned here before
        // binding; without it, neighbour lookups would read a stale list.
        holder.pagedList = currentList
        // getItem returns null for a placeholder position, and then nothing is rebound, so the
        // view keeps its earlier contents.
        getItem(position)?.let {
            holder.onBindViewHolder(it, position)
        }
    }

    override fun onCurrentListChanged(
        previousList: PagedList<GroupData>?,
        currentList: PagedList<GroupData>?
    ) {
        // The superclass call runs before the empty check so that its own list-change handling is
        // kept.
        super.onCurrentListChanged(previousList, currentList)
        // This reports empty when the current list has size 0, with a null list counted as 0. For
        // example, a first submit of an empty list reports true.
        dataChangedListener?.hasDataEmpty((currentList?.size ?: 0) == 0)
    }

    /**
     * Holds the list that the adapter assigns before each bind, and uses it for lookups at
     * position - 1 and position + 1.
     */
    class NearGroupViewHolder(
        var pagedList: PagedList<GroupData>?,
        parent: ViewGroup
    ) :
        BaseViewHolder<GroupData, ItemListGroupNearBinding>(parent, R.layout.item_list_group_near) {
        override fun onBindViewHolder(obj: GroupData, position: Int) {
            super.onBindViewHolder(obj, position)
            // The property is a var, so it is copied to a local to allow the null check and smart
            // cast.
            val pagedList = this.pagedList
            if (pagedList != null) {
                // New params are built at every bind and topMargin stays 0 unless a block start
                // sets it, so a recycled view does not keep an old margin.
                val layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                layoutParams.leftMargin = niceContext(pagedList).dpToPx(10)
                layoutParams.rightMargin = niceContext(pagedList).dpToPx(10)

                // Both headers are reset first, so a row that matches no branch below shows
                // neither header. For example, a row with addStatus 1 that follows a row with
                // addStatus 0 matches no branch.
                mBinding.txtSelf.visibility = View.GONE
                mBinding.llOther.visibility = View.GONE
                // Header rules. A first row whose addStatus is not 1 shows the "other" header, and
                // so does a row with addStatus 0 whose predecessor differs. A first row with
                // addStatus 1 shows txtSelf. For statuses [1,1,0,0], row 0 shows txtSelf, row 2
                // shows the other header, and rows 1 and 3 show none. The position == 0 checks
                // come first, so position - 1 is only read for later rows.
                if (position == 0 && (obj.addStatus == null || obj.addStatus != 1)) {
                    mBinding.txtSelf.visibility = View.INVISIBLE
                    mBinding.llOther.visibility = View.VISIBLE
                } else if ((obj.addStatus != null && obj.addStatus == 0) && obj.addStatus != (pagedList.get(position - 1)?.addStatus)) {
                    mBinding.txtSelf.visibility = View.INVISIBLE
                    mBinding.llOther.visibility = View.VISIBLE
                } else if (position == 0 && obj.addStatus == 1) {
                    mBinding.txtSelf.visibility = View.VISIBLE
                    mBinding.llOther.visibility = View.GONE
                } else if ((obj.addStatus != null && obj.addStatus == 1) && obj.addStatus == (pagedList.get(position - 1)?.addStatus)) {
                    mBinding.txtSelf.visibility = View.GONE
                    mBinding.llOther.visibility = View.GONE
                }
                // Counts every row in the list with addStatus 0 and shows that number in the
                // header. It walks the whole list at each bind.
                var i = 0
                pagedList.forEach {
                    if (it.addStatus != null && it.addStatus == 0) i++
                }
                mBinding.txtOtherSmall.text = i.toString()

                // Background by place in the block. At position 0, the row gets a top-rounded
                // shape and a divider if a next row shares its addStatus, otherwise a fully
                // rounded shape. Both cases get a 10dp top margin.
                when {
                    position == 0 -> {
                        if (pagedList.size != 1 && (obj.addStatus == (pagedList.get(position + 1)?.addStatus))) {
                            layoutParams.topMargin = niceContext(pagedList).dpToPx(10)
                            mBinding.root.setBackgroundResource(R.drawable.shape_round_top_white)
                            mBinding.line.visibility = View.VISIBLE
                        } else {
                            layoutParams.topMargin = niceContext(pagedList).dpToPx(10)
                            mBinding.root.setBackgroundResource(R.drawable.shape_round_top_bottom_white)
                            mBinding.line.visibility = View.INVISIBLE
                        }
                    }
                    // Reached only when size is at least 2, because a single row is handled by
                    // position 0. The row closes its block with a bottom-rounded shape, or stands
                    // alone, fully rounded with a top margin, when it differs from the previous
                    // row.
                    position == pagedList.size - 1 -> {
                        if (obj.addStatus != (pagedList.get(position - 1)?.addStatus)) {
                            layoutParams.topMargin = niceContext(pagedList).dpToPx(10)
                            mBinding.root.setBackgroundResource(R.drawable.shape_round_top_bottom_white)
                            mBinding.line.visibility = View.INVISIBLE
                        } else {
                            mBinding.root.setBackgroundResource(R.drawable.shape_round_bottom_white)
                            mBinding.line.visibility = View.INVISIBLE
                        }
                    }
                    else -> {
                        // Middle rows: the row opens a block when it differs from the previous row
                        // and matches the next one, and closes a block in the reverse case. Any
                        // other case gets the plain shape with a divider. For [1,1,0], row 1
                        // matches row 0 and differs from row 2, so it is bottom-rounded.
                        if (obj.addStatus != (pagedList.get(position - 1)?.addStatus) && obj.addStatus == (pagedList.get(position + 1)?.addStatus)) {
                            layoutParams.topMargin = niceContext(pagedList).dpToPx(10)
                            mBinding.root.setBackgroundResource(R.drawable.shape_round_top_white)
                            mBinding.line.visibility = View.VISIBLE
                        } else if (obj.addStatus == (pagedList.get(position - 1)?.addStatus) && pagedList.size > position && obj.addStatus != (pagedList.get(
                                position + 1
                            )?.addStatus)
                        ) {
                            mBinding.root.setBackgroundResource(R.drawable.shape_round_bottom_white)
                            mBinding.line.visibility = View.INVISIBLE
                        } else {
                            mBinding.root.setBackgroundResource(R.drawable.shape_white)
                            mBinding.line.visibility = View.VISIBLE
                        }
                    }
                }

                // Params are applied after the margins are decided, replacing whatever the
                // recycled root had.
                mBinding.root.layoutParams = layoutParams

                // Only groupLable values 1 to 5 set an image. Any other value leaves ivBack as it
                // was.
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
                // Labels 1 to 4 use fixed tag texts. Label 5 uses lableName, or a fixed default
                // when lableName is null or empty.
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
                        if (obj.lableName.isNullOrEmpty()) {
                            mBinding.txtGroupTag.text = "自定义团"
                        } else {
                            mBinding.txtGroupTag.text = obj.lableName
                        }
                    }
                }
                // State 0 shows the difference count, while 1 and 2 show fixed texts. States 0 and
                // 2 share the same tag icon, and any other state leaves both views unchanged.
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
                // Cleared first so that a recycled view never shows an old deadline. When endTime
                // is null, the text stays empty.
                mBinding.txtTime.text = ""
                obj.endTime?.run {
                    mBinding.txtTime.text =
                        "截止时间：${toTimeYMDStr(mBinding.txtTime, this)}"
                } ?: run { mBinding.txtTime.text = "" }
                // There are only five avatar slots, so members past the fifth are not shown. Slot
                // 0 uses corner radius 20 and the rest use 15.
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
                // With members present, slot index is filled only while index < members.size. For
                // 3 members, slots 0 to 2 get images and gender dots, and slots 3 and 4 get the
                // placeholder with their dots hidden.
                if (obj.members != null && obj.members!!.size > 0) {
                    listAvatar.forEachIndexed { index, imageView ->
                        if (obj.members!!.size > index) {
                            // A null headImage falls through to the placeholder image.
                            obj.members!![index].headImage?.run {
                                imageView.loadAvatarRound(this, if (index == 0) 20 else 15)
                            } ?: imageView.setImageResource(R.mipmap.ic_group_people)

                            listGender[index].visibility = View.VISIBLE
                            // Sex 1 gives a blue dot, and every other value, including null, gives
                            // red.
                            listGender[index].setBackgroundResource(
                                when (obj.members!![index].sex) {
                                    1 -> R.drawable.shape_circle_blue
                                    else -> R.drawable.shape_circle_red
                                }
                            )
                        } else {
                            imageView.setImageResource(R.mipmap.ic_group_people)

                            listGender[index].visibility = View.GONE
                        }
                    }
                } else {
                    // With null or empty members, every slot shows the placeholder and every
                    // gender dot is hidden.
                    listAvatar.forEach { imageView ->
                        imageView.setImageResource(R.mipmap.ic_group_people)
                    }
                    listGender.forEach { imageView ->
                        imageView.visibility = View.GONE
                    }
                }
            }

            // Set outside the null check and replaced at each bind, so the click always opens the
            // group bound last, even when pagedList is null.
            mBinding.root.setOnClickListener {
                GroupDetailActivity.start(mContext, obj.groupId.toString())
            }
        }
    }

    companion object {
        /**
         * Items are matched by groupId, and their contents are compared with equals, so an item
         * whose data changed is rebound by the diff.
         */
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<GroupData>() {
            override fun areItemsTheSame(
                oldItem: GroupData,
                newItem: GroupData
            ): Boolean =
                oldItem.groupId == newItem.groupId

            override fun areContentsTheSame(
                oldItem: GroupData,
                newItem: GroupData
            ): Boolean =
                oldItem == newItem
        }
    }

}
