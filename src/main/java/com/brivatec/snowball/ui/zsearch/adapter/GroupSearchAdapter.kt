/*
 * Shows group search results as a stack of white cards in a RecyclerView, and saves the search
 * text to history when a card is tapped. The owner passes pages through notify, which replaces or
 * adds to the shared mData and then redraws every row. Each bind reads mData to shape the card by
 * its position. It then fills in the title, tag, state, place, deadline and up to five member
 * avatars, and sets a click handler. The click opens the group detail screen and adds
 * SearchActivity.SEARCH_CONTENT to a JSON string list in MMKV, under a key chosen by
 * SearchActivity.SEARCH_TYPE.
 */
package com.brivatec.snowball.ui.zsearch.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListGroupNearBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.GroupData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.tencent.mmkv.MMKV

class GroupSearchAdapter :
    BaseAdapter<GroupData, GroupSearchAdapter.GroupSearchViewHolder>() {

    /**
     * When isRefresh is true the old rows are dropped before the new page is added; otherwise the
     * page is appended. Every row is redrawn because a row's shape depends on the list size, so
     * the row that was last before an append must be rebound as a middle row.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<GroupData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupSearchViewHolder {
        return GroupSearchViewHolder(parent)
    }

    override fun onBindViewHolder(holder: GroupSearchViewHolder, position: Int) {
        val obj = mData[position]
        holder.onBindViewHolder(obj, position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Declared inner so bind code can read the adapter's mData and compare the position with the
     * current size.
     */
    inner class GroupSearchViewHolder(parent: ViewGroup) :
        BaseViewHolder<GroupData, ItemListGroupNearBinding>(
            parent,
            R.layout.item_list_group_near
        ) {

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(obj: GroupData, position: Int) {
            super.onBindViewHolder(obj, position)

            // A fresh LayoutParams is built on each bind, so its top margin starts at zero. A
            // recycled view that was once row 0 does not keep its 10dp top margin when it is
            // rebound to another row.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = mData.niceContext().dpToPx(10)
            params.rightMargin = mData.niceContext().dpToPx(10)

            mBinding.txtSelf.visibility = View.GONE
            mBinding.llOther.visibility = View.GONE

            //数据是否只有一条
            if (position == 0) {
                // The rows join into one rounded card. A single row is rounded at the top and
                // bottom. The first of several is rounded at the top, the last is rounded at the
                // bottom, and middle rows are square. For example, with three items the shapes are
                // top, plain, bottom. The divider is hidden under the closing row.
                if (mData.size == 1) {
                    //只有一条
                    params.topMargin = mData.niceContext().dpToPx(10)
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                } else {
                    params.topMargin = mData.niceContext().dpToPx(10)
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_top_white)
                    mBinding.line.visibility = View.VISIBLE
                }
            } else {
                if (position == mData.size - 1) {
                    mBinding.root.setBackgroundResource(R.drawable.shape_round_bottom_white)
                    mBinding.line.visibility = View.INVISIBLE
                } else {
                    mBinding.root.setBackgroundResource(R.drawable.shape_white)
                    mBinding.line.visibility = View.VISIBLE
                }
            }
            mBinding.root.layoutParams = params

            //设置背景图
            when (obj.groupLable) {
                // Values 1 to 4 pick a fixed background image and 5 picks the custom one; the tag
                // text below uses the same numbers.
                1 -> {
                    //雪圈
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_snow)
                }
                2 -> {
                    //车圈
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_car)
                }
                3 -> {
                    //饭圈
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_eat)
                }
                4 -> {
                    //玩圈
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_game)
                }
                5 -> {
                    //自定义
                    mBinding.ivBack.setImageResource(R.mipmap.ic_group_back_other)

                }
            }
            mBinding.txtGroupTitle.text = obj.groupName
            mBinding.txtGroupNum.text = "${obj.groupNum}人团"
            //设置标签
            when (obj.groupLable) {
                1 -> {
                    //雪圈
                    mBinding.txtGroupTag.text = "雪团儿"
                }
                2 -> {
                    //车圈
                    mBinding.txtGroupTag.text = "车团儿"
                }
                3 -> {
                    //饭圈
                    mBinding.txtGroupTag.text = "饭团儿"
                }
                4 -> {
                    //玩圈
                    mBinding.txtGroupTag.text = "玩团儿"
                }
                5 -> {
                    //自定义
                    if (obj.lableName.isNullOrEmpty()) {
                        mBinding.txtGroupTag.text = "自定义团"
                    } else {
                        mBinding.txtGroupTag.text = obj.lableName
                    }
                }
            }

            //设置状态
            when (obj.groupState) {
                // Recruiting shows how many members are still needed, so a difference of 3 reads
                // 差3人. The failed state at 2 reuses the recruiting icon with different text.
                0 -> {
                    //招募中
                    mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "差${obj.difference}人"
                }
                1 -> {
                    //已拼成
                    mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_2)
                    mBinding.txtOk.text = "已拼成"
                }
                2 -> {
                    //拼失败
                    mBinding.imageView4.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "拼失败"
                }
            }


            mBinding.txtLocation.text = obj.destination

            obj.endTime?.let {
                // endTime is a numeric string. When it is null, the time text is cleared on this
                // bind.
                val time = it.toLong()
                mBinding.txtTime.text = "截止时间：" + mBinding.txtTime.toTimeYMDStr(time)
            } ?: run { mBinding.txtTime.text = "" }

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


            // There are five avatar slots, filled in member order, and members past the fifth are
            // not shown. For example, two members fill slots 0 and 1, while slots 2 to 4 get the
            // placeholder and their gender badges are hidden. Every slot is set on each bind, so
            // recycled views never show an earlier group's faces.
            if (obj.members != null && obj.members!!.size > 0) {
                for (i in listAvatar.indices) {
                    if (obj.members!!.size > i) {
                        // The first avatar gets a corner value of 20 and the rest get 15. A member
                        // with a null headImage shows the placeholder.
                        obj.members!![i].headImage?.let { listAvatar[i].loadAvatarRound(it, if (i == 0) 20 else 15) } ?: listAvatar[i].setImageResource(R.mipmap.ic_group_people)
                        listGender[i].visibility = View.VISIBLE
                        // Only sex 1 gets the blue male badge; any other value, including unset,
                        // gets the red female badge.
                        listGender[i].setBackgroundResource(if (obj.members!![i].sex == 1) R.drawable.shape_circle_blue else R.drawable.shape_circle_red)
                        listGender[i].setImageResource(if (obj.members!![i].sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv)
                    } else {
                        listAvatar[i].setImageResource(R.mipmap.ic_group_people)
                        listGender[i].visibility = View.GONE
                    }
                }
            } else {
                // With no members, all slots are reset to the placeholder and all gender badges
                // are hidden.
                for (avatar in listAvatar) {
                    avatar.setImageResource(R.mipmap.ic_group_people)
                }
                for (gender in listGender) {
                    gender.visibility = View.GONE
                }
            }

            // The detail screen is started first, and then the search text is recorded. Recent
            // history is therefore saved only when a result is actually opened.
            mBinding.root.setNetClick {
                GroupDetailActivity.start(mContext, obj.groupId.toString())

                //加入最近搜索
                if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_ALL) {
                    //全部
                    val saveSearch = MMKV.defaultMMKV().decodeString("sp_search_all", "")
                    // A missing or blank stored value takes the else branch, which starts the
                    // history with the current text alone.
                    if (!saveSearch.isNullOrBlank()) {
                        var list = SnowApp.instance.gson?.fromJson<ArrayList<String>>(
                            saveSearch,
                            object : TypeToken<ArrayList<String>>() {}.type
                        )
                        // If parsing gives null (for example, when gson is null) or an empty list,
                        // a new empty list is used so the current text can still be appended.
                        if (list == null || list.isEmpty()) {
                            list = arrayListOf()
                        }
                        SearchActivity.SEARCH_CONTENT?.let {
                            if (list != null) {
                                // Each entry is kept once, and new text goes on the end, so the
                                // list runs from oldest to newest. MMKV is written only when an
                                // entry was actually added.
                                if (!list!!.contains(it)) {
                                    list!!.add(it)
                                    MMKV.defaultMMKV().encode("sp_search_all", SnowApp.instance.gson?.toJson(list))
                                }
                            }
                        }
                    } else if (SearchActivity.SEARCH_CONTENT != null) {
                        // With no saved history, the list starts with just the current text.
                        val list = arrayListOf(SearchActivity.SEARCH_CONTENT!!)
                        MMKV.defaultMMKV().encode("sp_search_all", SnowApp.instance.gson?.toJson(list))
                    }
                } else {
                    //团
                    val saveSearch = MMKV.defaultMMKV().decodeString("sp_search_group", "")
                    // This mirrors the all-mode branch for the group history key: parse, dedupe,
                    // append and write only when the text is new.
                    if (!saveSearch.isNullOrBlank()) {
                        var list = SnowApp.instance.gson?.fromJson<ArrayList<String>>(
                            saveSearch,
                            object : TypeToken<ArrayList<String>>() {}.type
                        )
                        if (list == null || list.isEmpty()) {
                            list = arrayListOf()
                        }
                        SearchActivity.SEARCH_CONTENT?.let {
                            if (list != null) {
                                if (!list.contains(it)) {
                                    list.add(it)
                                    MMKV.defaultMMKV().encode("sp_search_group", SnowApp.instance.gson?.toJson(list))
                                }
                            }
                        }
                    } else if (SearchActivity.SEARCH_CONTENT != null) {
                        val list = arrayListOf(SearchActivity.SEARCH_CONTENT!!)
                        MMKV.defaultMMKV().encode("sp_search_group", SnowApp.instance.gson?.toJson(list))
                    }
                }
            }
        }
    }
}
