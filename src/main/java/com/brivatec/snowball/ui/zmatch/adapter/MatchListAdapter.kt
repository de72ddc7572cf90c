/*
 * Shows paged MatchData rows in a RecyclerView, with an optional banner header in the first row.
 * When headData is non-null, getItemViewType gives position 0 to HeaderViewHolder; that holder
 * builds a ViewPager over the banners and a row of indicator dots that a page listener keeps in
 * step. Every other position binds the paged item at the same index through MatchViewHolder. Rows
 * are diffed by matchId and createTime, and each list change tells dataChangedListener whether the
 * list is empty.
 */
package com.brivatec.snowball.ui.zmatch.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemActHeadBinding
import com.project.snowballs.snowballs.databinding.ItemListMatchBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.ActBannerListResult
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.activity.MatchActivity
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.adapter.ImagePagerDataAdapter
import com.brivatec.snowball.ui.base.IDataChangeListener

class MatchListAdapter(val headData: ArrayList<ActBannerListResult.ActBannerListData>? = null) :
    PagedListAdapter<MatchData, RecyclerView.ViewHolder>(DYNAMIC_COMPARATOR) {

    /**
     * Called from onCurrentListChanged after each new PagedList is submitted; when it is null,
     * emptiness goes unreported.
     */
    var dataChangedListener: IDataChangeListener? = null

    private val TYPE_BODY = 1
    /**
     * Returned only for position 0, and only when headData is non-null.
     */
    private var TYPE_HEAD = 0

    // 重写onCreateViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEAD) {
            HeaderViewHolder(parent)
        } else {
            // The holder gets headData so that it can tell whether a banner header is in use.
            MatchViewHolder(parent, headData)
        }
    }

    // 重写onBindViewHolder，根据不同的类型绑定不同的数据
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With headData null every position is TYPE_BODY, so the header branch is only reached
        // when banners exist.
        if (getItemViewType(position) == TYPE_HEAD) {
            //头部数据绑定
            headData?.let {
                (holder as HeaderViewHolder).onBindViewHolder(it, position)
            }
        } else if (getItemViewType(position) == TYPE_BODY) {
            // Both branches bind getItem at the raw adapter position, so with a header, item 0 is
            // covered by the banner and item 1 fills the second row; a null result (a placeholder
            // not yet loaded) skips binding.
            if (headData.isNullOrEmpty()) {
                getItem(position)?.let {
                    (holder as MatchViewHolder).onBindViewHolder(it, position)
                }
            } else {
                getItem(position)?.let {
                    (holder as MatchViewHolder).onBindViewHolder(it, position)
                }
            }
        }
    }


    // 重写设置itemViewType的方法  根据postion进行指定类型
    override fun getItemViewType(position: Int): Int {
        // With headData (ActionListFragment's, whose data source puts a placeholder item at index 0),
        // position 0 shows the banner in place of that item; with no banners it is a header of no height.
        if (headData == null) {
            // Without a banner list there is no header, so position 0 is an ordinary match row.
            return TYPE_BODY
        }
        if (position == 0) {
            return TYPE_HEAD
        }
        return TYPE_BODY
    }

    class HeaderViewHolder(parent: ViewGroup) : BaseViewHolder<ArrayList<ActBannerListResult.ActBannerListData>, ItemActHeadBinding>(
        parent,
        R.layout.item_act_head
    ) {
        override fun onBindViewHolder(obj: ArrayList<ActBannerListResult.ActBannerListData>, position: Int) {
            super.onBindViewHolder(obj, position)

            val banner = mBinding.headViewPager

            // The header is built only while the pager has no adapter, so it is set up once per
            // holder; a later bind with a different list keeps the first banners and dots.
            if (banner.adapter == null) {
                val lp = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    if (obj.isEmpty()) 0 else RecyclerView.LayoutParams.WRAP_CONTENT
                )
                mBinding.root.layoutParams = lp
                mBinding.llPicBottom.removeAllViews()
                // One dot per banner. Dot 0 starts selected to match the pager's first page.
                for (index in obj.indices) {
                    val bottom = ImageView(mContext)
                    if (index == 0) {
                        bottom.setImageResource(R.mipmap.ic_indicator_selected)
                    } else {
                        bottom.setImageResource(R.mipmap.ic_indicator_select)
                    }
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The !! throws if mContext is null; otherwise every dot gets a 5dp gap on its
                    // right.
                    layoutParams.rightMargin = mContext?.let {
                        dpToPx(it, 5)
                    }!!
                    mBinding.llPicBottom.addView(bottom, layoutParams)
                }

                // Pages are drawn from the same list that sized the dots, so page index and dot
                // index line up.
                banner.adapter = ImagePagerDataAdapter(obj,false)

                //监听位置
                mBinding.headViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // For example, with 4 banners, selecting page 2 marks dot 2 selected and
                    // resets dots 0, 1 and 3.
                    override fun onPageSelected(position: Int) {
                        for (index in 0 until mBinding.llPicBottom.childCount) {
                            if (position == index) {
                                (mBinding.llPicBottom.getChildAt(index) as ImageView).setImageResource(R.mipmap.ic_indicator_selected)
                            } else {
                                (mBinding.llPicBottom.getChildAt(index) as ImageView).setImageResource(R.mipmap.ic_indicator_select)
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
        }
    }

    class MatchViewHolder(parent: ViewGroup, val headData: ArrayList<ActBannerListResult.ActBannerListData>?) :
        BaseViewHolder<MatchData, ItemListMatchBinding>(
            parent,
            R.layout.item_list_match
        ) {

        override fun onBindViewHolder(obj: MatchData, position: Int) {
            super.onBindViewHolder(obj, position)

            // New params are made on every bind, so a recycled holder does not carry over another
            // row's margin or height.
            val lp = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // Position 1, the first row below a header, gets a 10dp top gap.
            if (position == 1){
                lp.topMargin = dpToPx(mContext, 10)
            } else {
                headData?.let {
                    if (position == 0) {
                        lp.height = 0
                    }
                }
            }
            mBinding.root.layoutParams = lp

            obj.photoCover?.let {
                // The cover is loaded only when photoCover is non-null, with rounded corners.
                loadRoundPic(mBinding.ivCover, it, 10)
            }
            mBinding.txtTitle.text = obj.matchName

            // A null or unlisted matchType clears txtTag.
            when(obj.matchType ?: ""){
                "1" -> mBinding.txtTag.text = "#个人赛"
                "2" -> mBinding.txtTag.text = "#全国赛"
                "3" -> mBinding.txtTag.text = "#俱乐部赛"
                "4" -> mBinding.txtTag.text = "#雪场赛"
                "5" -> mBinding.txtTag.text = "#雪团儿赛"
                "6" -> mBinding.txtTag.text = "#挑战赛"
                "7" -> mBinding.txtTag.text = "#精彩活动"
                "8" -> mBinding.txtTag.text = "#优惠活动"
                else -> mBinding.txtTag.text = ""
            }

            obj.endTime?.let {
                // The deadline label shows endTime formatted by toTimeYMD and is set only when
                // endTime is non-null.
                mBinding.txtDealing.text = "截止时间：${toTimeYMD(mBinding.txtDealing, it)}"
            }

            mBinding.txtPrice.text =  "¥${obj.matchCost}"
            mBinding.txtLocation.text = obj.place

            // 赛事状态 1 进行中 2 已结束
            when(obj.state ?: 0){
                1 -> {
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_2)
                    mBinding.txtOk.text = "进行中"
                }
                2 -> {
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "已结束"
                }
                else ->{
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "已关闭"
                }
            }

            // The click opens MatchActivity only when matchUrl is non-null, yet it passes matchId
            // as a string, not the URL.
            mBinding.root.setNetClick {
                obj.matchUrl?.let {
                    MatchActivity.startActivity(mContext,  obj.matchId.toString())
                }
            }
        }
    }

    // 这是一个全局变量，用来提供DiffUtil判断当前插入或改变的数据在原数据集中有没有
    companion object {
        val DYNAMIC_COMPARATOR: DiffUtil.ItemCallback<MatchData> =
            object : DiffUtil.ItemCallback<MatchData>() {
                // 判断两个Item是否是同一个Item，依据matchId
                override fun areItemsTheSame(
                    oldItem: MatchData,
                    newItem: MatchData
                ): Boolean {
                    // Identity is matchId alone, so reloaded rows with the same id are treated as
                    // moves or updates, not as new rows.
                    return oldItem.matchId == newItem.matchId
                }

                // 判断两个Item的内容是否一致，依据createTime
                // 内容无差异的Item会保留原样，不会闪烁刷新
                override fun areContentsTheSame(
                    oldItem: MatchData,
                    newItem: MatchData
                ): Boolean {
                    // Contents count as equal when createTime matches, so changes to other fields
                    // with an unchanged createTime do not rebind the row.
                    return oldItem.createTime == newItem.createTime
                }
            }
    }

    // 监听集合数据的改变，通知数据是否为空
    override fun onCurrentListChanged(previousList: PagedList<MatchData>?, currentList: PagedList<MatchData>?) {
        // The superclass call comes before reporting; a null currentList counts as size 0, so the
        // listener is told the list is empty.
        super.onCurrentListChanged(previousList, currentList)
        // Reports empty whenever the current list has no items.
        dataChangedListener?.hasDataEmpty((currentList?.size ?: 0) == 0)
    }

}
