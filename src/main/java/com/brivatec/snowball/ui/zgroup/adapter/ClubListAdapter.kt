/*
 * Shows a list of clubs in a RecyclerView and opens a club's detail screen when its row is tapped.
 * The adapter keeps one list, which notifyData replaces as a whole, and each TopViewHolder fills
 * its row from a single ClubDetail. When searchType is true, a tap also records the current search
 * text held in SearchActivity's shared SEARCH_CONTENT. The text goes into a JSON string array
 * stored in MMKV, under "sp_search_all" when SEARCH_TYPE equals SEARCH_ALL and under
 * "sp_search_club" otherwise.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemAllClubListBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.ClubListResult
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.tencent.mmkv.MMKV

/**
 * searchType is nullable and defaults to false. Only an explicit true turns on history writing,
 * because the click handler compares it with == true.
 */
class ClubListAdapter(val searchType: Boolean? = false) :
    RecyclerView.Adapter<ClubListAdapter.TopViewHolder>() {

    /**
     * The list starts empty, so getItemCount returns 0 until notifyData is called.
     */
    private var list = listOf<ClubListResult.ClubListDetailBean.ClubDetail>()

    /**
     * Stores the given list itself rather than a copy, then redraws every row, because
     * notifyDataSetChanged carries no per-item change information.
     */
    fun notifyData(mList: List<ClubListResult.ClubListDetailBean.ClubDetail>) {
        this.list = mList
        notifyDataSetChanged()
    }

    /**
     * Every row uses the same view type, and the adapter's searchType is passed down so each
     * holder knows whether its taps record history.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder =
        TopViewHolder(parent, searchType)

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) =
        holder.onBindViewHolder(list[position], position)

    /**
     * This holder's own searchType parameter shadows the adapter's, and the click handler reads
     * this one.
     */
    inner class TopViewHolder(parent: ViewGroup, val searchType: Boolean? = false) :
        BaseViewHolder<ClubListResult.ClubListDetailBean.ClubDetail, ItemAllClubListBinding>(
            parent,
            R.layout.item_all_club_list
        ) {
        override fun onBindViewHolder(
            obj: ClubListResult.ClubListDetailBean.ClubDetail,
            position: Int
        ) {
            super.onBindViewHolder(obj, position)
            mBinding.apply {
                tvTotalMileage.text = "总里程：${obj.mileage}公里"
                // A null photoHead skips the logo load call entirely.
                obj.photoHead?.let { cirClubLogo.loadRoundPic(it, 45) }
                tvAdress.text = obj.province + "  " + obj.city
                tvClubName.text = obj.clubName
                tvOriginatorName.text ="发起人：${obj.leader}"
                // When count is above 3, the total is appended after memberNames. For example,
                // count 5 gives memberNames followed by "...等5人", while count 3 shows memberNames
                // alone.
                if(obj.count!! > 3){
                tvMembersName.text = "${obj.memberNames}...等${obj.count}人"
                }else{
                    tvMembersName.text = obj.memberNames
                }
                tvActName.text = obj.activityName
                // The activity row and its divider are hidden together when activityId is "0" or
                // "-1". They are shown for any other value, including null.
                if(obj.activityId == "0"|| obj.activityId =="-1"){
                    linAct.visibility= View.GONE
                    viewline.visibility= View.GONE
                }else{
                    linAct.visibility= View.VISIBLE
                    viewline.visibility= View.VISIBLE
                }
                // The detail screen opens on every tap. The history is only written when
                // searchType is true and there is search text.
                root.setNetClick {
                    // Navigation happens before the history check, so no storage branch below can
                    // stop the detail screen from opening.
                    ClubDetailActivity.startActivity(mContext,obj)
                    if(searchType==true && SearchActivity.SEARCH_CONTENT != null){
                        if(SearchActivity.SEARCH_TYPE==SearchActivity.SEARCH_ALL){
                            // Whatever decodeString returns is judged by the blank check below,
                            // and a null result also goes to the fresh-list branch.
                            var saveStr = MMKV.defaultMMKV().decodeString("sp_search_all", "")
                            // A missing or blank stored value starts a new list holding only the
                            // current text.
                            if(saveStr.isNullOrBlank()){
                                var list  = arrayListOf(SearchActivity.SEARCH_CONTENT!!)
                                MMKV.defaultMMKV().encode("sp_search_all",SnowApp.instance.gson?.toJson(list))
                            }else{
                                // The parse yields null when gson is null. The next check replaces
                                // a null or empty result with a new list, so the append below
                                // still runs.
                                var list: ArrayList<String?>? = SnowApp.instance.gson?.fromJson(
                                    saveStr,
                                    object : TypeToken<ArrayList<String?>?>() {}.type
                                )
                                if (list.isNullOrEmpty()) {
                                    list = arrayListOf<String?>()
                                }
                                // findIndex is a Boolean, not an index: it is true when the text
                                // is already stored and null if SEARCH_CONTENT is null. Only false
                                // leads to the append, so the stored list holds no duplicates and
                                // keeps first-seen order.
                                val findIndex =  SearchActivity.SEARCH_CONTENT?.let { it1 -> list?.contains(it1) }
                                if (findIndex == false) {
                                    SearchActivity.SEARCH_CONTENT?.let { it1 -> list?.add(it1) }
                                    // The whole list is serialised again and overwrites the key.
                                    // This code does not trim it, so it grows by one entry for
                                    // each new distinct term.
                                    MMKV.defaultMMKV().encode("sp_search_all",SnowApp.instance.gson?.toJson(list))
                                }
                            }
                        }else{
                            // The same procedure as the branch above, applied to the club-only
                            // history key.
                            var saveStr = MMKV.defaultMMKV().decodeString("sp_search_club", "")

                            if(saveStr.isNullOrBlank()){
                                var list  = arrayListOf(SearchActivity.SEARCH_CONTENT!!)
                                MMKV.defaultMMKV().encode("sp_search_club",SnowApp.instance.gson?.toJson(list))
                            }else{
                                var list: ArrayList<String?>? = SnowApp.instance.gson?.fromJson(
                                    saveStr,
                                    object : TypeToken<ArrayList<String?>?>() {}.type
                                )
                                if (list.isNullOrEmpty()) {
                                    list = arrayListOf<String?>()
                                }
                                val findIndex =  SearchActivity.SEARCH_CONTENT?.let { it1 -> list?.contains(it1) }
                                if (findIndex == false) {
                                    SearchActivity.SEARCH_CONTENT?.let { it1 -> list?.add(it1) }
                                    MMKV.defaultMMKV().encode("sp_search_club",SnowApp.instance.gson?.toJson(list))
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
