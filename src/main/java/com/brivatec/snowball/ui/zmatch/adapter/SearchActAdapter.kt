/*
 * Shows match search results as cards in a RecyclerView. Tapping a card opens the match screen and
 * saves the current search keyword to history. The adapter keeps its items in mData, which notify
 * fills, and hands each item to MatchViewHolder, which binds the card fields and sets the click
 * action. The click reads SearchActivity's static SEARCH_TYPE and SEARCH_CONTENT when the card is
 * tapped, so the keyword saved is the one current at that moment, not when the card was bound.
 * History is a JSON list of strings kept in MMKV under one of two keys, chosen by search type.
 */
package com.brivatec.snowball.ui.zmatch.adapter

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListMatchBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.net.data.MatchData
import com.brivatec.snowball.ui.activity.MatchActivity
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.tencent.mmkv.MMKV
import android.view.ViewGroup

class SearchActAdapter : BaseAdapter<MatchData, SearchActAdapter.MatchViewHolder>() {

    /**
     * On refresh the old items are dropped first; otherwise the new page is appended. Either way
     * the whole list is redrawn: 5 items plus a page of 5 gives 10, while a refresh with 5 gives
     * just 5.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<MatchData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchViewHolder {
        return MatchViewHolder(parent)
    }

    override fun onBindViewHolder(holder: MatchViewHolder, position: Int) {
        holder.onBindViewHolder(mData[position], position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class MatchViewHolder(parent: ViewGroup) :
        BaseViewHolder<MatchData, ItemListMatchBinding>(parent, R.layout.item_list_match) {

        override fun onBindViewHolder(obj: MatchData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Layout params are rebuilt on every bind, giving each card 10dp margins on the left,
            // top and right but none at the bottom, so only the top margin spaces consecutive
            // cards.
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = niceContext().dpToPx(10)
            params.topMargin = niceContext().dpToPx(10)
            params.rightMargin = niceContext().dpToPx(10)
            mBinding.root.layoutParams = params
            // With no cover, endTime or recognised matchType, that view is cleared.
            obj.photoCover?.let {
                mBinding.ivCover.loadRoundPic(it, 10)
            } ?: mBinding.ivCover.setImageDrawable(null)
            mBinding.txtTitle.text = obj.matchName
            // Codes "1" to "8" each pick a fixed category tag. Any other value, including null,
            // sets the tag to empty text so a recycled view shows nothing left over from its
            // previous item.
            when (obj.matchType) {
                "1" -> {
                    mBinding.txtTag.text = "#个人赛"
                }
                "2" -> {
                    mBinding.txtTag.text = "#全国赛"
                }
                "3" -> {
                    mBinding.txtTag.text = "#俱乐部赛"
                }
                "4" -> {
                    mBinding.txtTag.text = "#雪场赛"
                }
                "5" -> {
                    mBinding.txtTag.text = "#雪团儿赛"
                }
                "6" -> {
                    mBinding.txtTag.text = "#挑战赛"
                }
                "7" -> {
                    mBinding.txtTag.text = "#精彩活动"
                }
                "8" -> {
                    mBinding.txtTag.text = "#优惠活动"
                }
                else -> mBinding.txtTag.text = ""
            }
            obj.endTime?.let {
                mBinding.txtDealing.text = "截止时间：${mBinding.txtDealing.toTimeYMD(it)}"
            } ?: run { mBinding.txtDealing.text = "" }
            mBinding.txtPrice.text = "¥${obj.matchCost}"
            mBinding.txtLocation.text = obj.place
            // State 1 gets the in-progress icon and label, and 2 gets the ended label. Every other
            // value falls through to closed, and 2 and the fallback share the same icon.
            when (obj.state) {
                1 -> {
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_2)
                    mBinding.txtOk.text = "进行中"
                }
                2 -> {
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "已结束"
                }
                else -> {
                    mBinding.ivOk.setImageResource(R.mipmap.ic_group_tag_1)
                    mBinding.txtOk.text = "已关闭"
                }
            }
            // The match screen opens only when matchUrl is non-null, but the keyword is saved on
            // every tap either way.
            mBinding.root.setNetClick {
                if (obj.matchUrl != null) {
                    MatchActivity.startActivity(mContext, "${obj.matchId}")
                }
                // Add the current search keyword to the saved search history
                if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_ALL) {
                    // Read, merge, then write back under sp_search_all: stored ["ski"] with
                    // keyword "board" becomes ["ski","board"], while a keyword already present
                    // causes no write.
                    val saveList = MMKV.defaultMMKV().decodeString("sp_search_all", "")
                    if (!saveList.isNullOrBlank()) {
                        var matchSearch = SnowApp.instance.gson?.fromJson<ArrayList<String>>(
                            saveList,
                            object :
                                TypeToken<ArrayList<String>>() {}.type
                        )
                        // A stored string that parses to null or to an empty list starts again
                        // from a fresh list.
                        if (matchSearch.isNullOrEmpty()) {
                            matchSearch = arrayListOf()
                        }
                        SearchActivity.SEARCH_CONTENT?.let {
                            if (!matchSearch!!.contains(it)) {
                                matchSearch!!.add(it)
                                MMKV.defaultMMKV().encode(
                                    "sp_search_all",
                                    SnowApp.instance.gson?.toJson(matchSearch)
                                )
                            }
                        }
                    } else if (SearchActivity.SEARCH_CONTENT != null) {
                        // Nothing usable is stored yet, so a one-element list is written.
                        MMKV.defaultMMKV().encode(
                            "sp_search_all",
                            SnowApp.instance.gson?.toJson(arrayListOf(SearchActivity.SEARCH_CONTENT!!))
                        )
                    }
                } else {
                    // Any search type other than SEARCH_ALL keeps its history under sp_search_act,
                    // separate from the all-search list.
                    val saveList = MMKV.defaultMMKV().decodeString("sp_search_act", "")
                    if (!saveList.isNullOrBlank()) {
                        var matchSearch = SnowApp.instance.gson?.fromJson<ArrayList<String>>(
                            saveList,
                            object :
                                TypeToken<ArrayList<String>>() {}.type
                        )
                        if (matchSearch.isNullOrEmpty()) {
                            matchSearch = arrayListOf()
                        }
                        // A null keyword leaves history untouched, and duplicates are skipped, so
                        // each keyword appears once, in the order it was first saved.
                        SearchActivity.SEARCH_CONTENT?.let {
                            if (!matchSearch.contains(it)) {
                                matchSearch.add(it)
                                MMKV.defaultMMKV().encode(
                                    "sp_search_act",
                                    SnowApp.instance.gson?.toJson(matchSearch)
                                )
                            }
                        }
                    } else if (SearchActivity.SEARCH_CONTENT != null) {
                        MMKV.defaultMMKV().encode(
                            "sp_search_act",
                            SnowApp.instance.gson?.toJson(arrayListOf(SearchActivity.SEARCH_CONTENT!!))
                        )
                    }
                }
            }
        }
    }
}
