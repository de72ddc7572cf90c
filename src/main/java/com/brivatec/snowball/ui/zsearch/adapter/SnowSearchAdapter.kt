/*
 * Lists the snow sites found by a search and binds each site's image, prices, rating, weather and
 * open state into a card. The notify method appends a page of results or replaces them on refresh.
 * Tapping a card posts the site on the SEARCHSNOW channel when it is hosted in SnowListActivity,
 * and otherwise opens SnowDetailActivity. The same tap adds SearchActivity.SEARCH_CONTENT to a
 * JSON string list in MMKV, under "sp_search_all" or "sp_search_snow" depending on
 * SearchActivity.SEARCH_TYPE. Search history is therefore saved only once a result is chosen.
 */
package com.brivatec.snowball.ui.zsearch.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListSnowBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.activity.SnowListActivity
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.tencent.mmkv.MMKV

class SnowSearchAdapter: BaseAdapter<SnowData, SnowSearchAdapter.SnowViewHolder>() {
    companion object{
         /**
          * This event key carries the chosen SnowData when the list is shown inside
          * SnowListActivity.
          */
         val SEARCHSNOW="snowselect"
    }
    /**
     * With isRefresh true the old rows are dropped first: 10 rows followed by a refresh of 5
     * leaves 5 rows. With false the new rows are appended, giving 15. Duplicates across pages are
     * kept.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<SnowData>) {
        if (isRefresh) mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnowViewHolder {
        return SnowViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SnowViewHolder, position: Int) {
            holder.onBaseBindViewHolder(mData[position],position)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class SnowViewHolder(parent: ViewGroup) :
        BaseViewHolder<SnowData, ItemListSnowBinding>(parent, R.layout.item_list_snow) {
        override fun onBindViewHolder(obj: SnowData, position: Int) {
            super.onBindViewHolder(obj, position)
            // New layout params on every bind give each card full width with 10dp top, left and
            // right margins, converted to pixels for the holder's context.
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            params.topMargin= dpToPx(niceContext(this),10)
            params.leftMargin= dpToPx(niceContext(this),10)
            params.rightMargin= dpToPx(niceContext(this),10)
            mBinding.root.layoutParams = params
            // The image is cleared when there is no head image, so a recycled card does not keep
            // the previous site's picture.
            obj.siteHeadImage?.let { mBinding.ivCover.loadPic(it) } ?: mBinding.ivCover.setImageDrawable(null)
            mBinding.txtName.text=obj.siteName
            mBinding.textView29.text="${obj.distance}km"
            // A missing grade is shown as a score of 0.0.
            mBinding.spView.setScore(obj.grade ?: 0.0)
            mBinding.txtCommentNum.text="${obj.count}条评论"
            mBinding.txtPrice.text=obj.minimumPrice.toString()
            mBinding.txtPriceHeight.text="最高${obj.highestPrice}"
            mBinding.txtTime.text=obj.openTime
            mBinding.txtDes.text=obj.policy
            // Without weather both views are hidden but keep their space, because INVISIBLE is
            // used rather than GONE.
            if (obj.weather==null){
                mBinding.ivWeather.visibility=View.INVISIBLE
                mBinding.txtWeather.visibility=View.INVISIBLE
            }else{
                // Both views are made visible first because a recycled holder may have hidden them
                // for another site. Each one is then hidden again on its own when its data is
                // missing.
                mBinding.ivWeather.visibility=View.VISIBLE
                mBinding.txtWeather.visibility=View.VISIBLE
                if(obj.weather!!.picUrl.isNullOrEmpty()){
                    mBinding.ivWeather.visibility=View.INVISIBLE
                }else{
                    mBinding.ivWeather.loadPic(obj.weather!!.picUrl ?: "")
                }
                if (obj.weather!!.weather.isNullOrEmpty()){
                    mBinding.txtWeather.visibility=View.INVISIBLE
                }else{
                    // The text needs both the condition and the temperature: values "Sunny" and
                    // "-5" show as "Sunny -5°C". If either is empty, the text view stays hidden.
                    if (obj.weather!!.temperature.isNullOrEmpty()){
                        mBinding.txtWeather.visibility=View.INVISIBLE
                    }else{
                        mBinding.txtWeather.text="${obj.weather?.weather} ${obj.weather?.temperature}°C"
                    }
                }
            }
            // Any non-zero businessState counts as open. Only 0 shows the closed icon.
            if (obj.businessState!=0){
                mBinding.ivBusiness.setImageResource(R.mipmap.icon_business)
            }else{
                mBinding.ivBusiness.setImageResource(R.mipmap.icon_not_business)
            }
            mBinding.root.setNetClick{
                // Inside SnowListActivity the chosen site is handed back through the event bus
                // instead of opening its detail page.
                if (mContext is SnowListActivity) {
                    LiveEventBus.get().with(SEARCHSNOW, SnowData::class.java).postValue(obj)
                }else {
                    SnowDetailActivity.start(mContext, obj.siteId.toString())
                }
                // SEARCH_TYPE and SEARCH_CONTENT are read from SearchActivity when the card is
                // tapped, not when it is bound, so they reflect the search current at tap time.
                if (SearchActivity.SEARCH_TYPE==SearchActivity.SEARCH_ALL){
                    val s=MMKV.defaultMMKV().decodeString("sp_search_all","")
                    // A stored non-blank value is parsed as a JSON string list. If gson is null or
                    // the parsed list is empty, an empty list is used instead.
                    if (!s.isNullOrBlank()){
                        val list=(SnowApp.instance.gson?.fromJson<ArrayList<String>>(
                            s,
                            object : TypeToken<ArrayList<String>>() {}.type
                        )?.takeIf { it.isNotEmpty() } ?: arrayListOf())
                        // The query is added only when it is not already present, so history keeps
                        // each term once, in the order first chosen. Nothing is written when the
                        // term is already there.
                        if (SearchActivity.SEARCH_CONTENT != null && !list.contains(SearchActivity.SEARCH_CONTENT) ) {
                            list.add(SearchActivity.SEARCH_CONTENT!!)
                            MMKV.defaultMMKV().encode("sp_search_all",SnowApp.instance.gson?.toJson(list))
                        }
                    }else if (SearchActivity.SEARCH_CONTENT != null){
                        val list=arrayListOf(SearchActivity.SEARCH_CONTENT!!)
                        MMKV.defaultMMKV().encode("sp_search_all",SnowApp.instance.gson?.toJson(list))
                    }
                }else{
                    // This branch repeats the history logic above under a separate key, for
                    // searches whose type is not SEARCH_ALL.
                    val s=MMKV.defaultMMKV().decodeString("sp_search_snow","")
                    if (!s.isNullOrBlank()){
                        val list=(SnowApp.instance.gson?.fromJson<ArrayList<String>>(
                            s,
                            object : TypeToken<ArrayList<String>>() {}.type
                        )?.takeIf { it.isNotEmpty() } ?: arrayListOf())
                        if (SearchActivity.SEARCH_CONTENT != null && !list.contains(SearchActivity.SEARCH_CONTENT) ) {
                            list.add(SearchActivity.SEARCH_CONTENT!!)
                            MMKV.defaultMMKV().encode("sp_search_snow",SnowApp.instance.gson?.toJson(list))
                        }
                    }else if (SearchActivity.SEARCH_CONTENT != null){
                        val list=arrayListOf(SearchActivity.SEARCH_CONTENT!!)
                        MMKV.defaultMMKV().encode("sp_search_snow",SnowApp.instance.gson?.toJson(list))
                    }
                }

            }

        }

    }
}
