/*
 * Lists search results, colouring the first match of the shared search term
 * SearchActivity.SEARCH_CONTENT inside each entry's str. A tap opens PhotoDetailActivity for the
 * entry's query. When searchtType is true, the same tap also records the term in a search history
 * stored as a JSON string list in MMKV. The history key depends on SearchActivity.SEARCH_TYPE.
 * SEARCH_CONTENT is read at both bind time and click time, so it must be set before the list is
 * shown.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ViewItemPhotoMemoryBinding
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.SearchPhotoResult.SearchPhotoBean
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.zgroup.activity.PhotoDetailActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity
import com.brivatec.snowball.ui.zsearch.activity.SearchActivity.Companion.SEARCH_CONTENT
import com.tencent.mmkv.MMKV

/**
 * Only a value of true turns on history saving; false and null both leave the history untouched.
 */
class PhotoMemoryListAdapter(val searchtType: Boolean? = false) : RecyclerView.Adapter<PhotoMemoryListAdapter.TopViewHolder>() {

    private var list:List<SearchPhotoBean> = emptyList()

    /**
     * Keeps the caller's list object rather than a copy, then redraws every row.
     */
    fun notifyData( mList:List<SearchPhotoBean>) {
        list = mList
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        return TopViewHolder(parent,searchtType)
    }

    override fun getItemCount(): Int = list.size
    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.onBindViewHolder(list[position],position)
    }

    /**
     * The holder gets its own searchtType from the constructor; onCreateViewHolder passes the
     * adapter's value in.
     */
    inner class TopViewHolder(parent: ViewGroup,val searchtType: Boolean? = false) : BaseViewHolder<SearchPhotoBean, ViewItemPhotoMemoryBinding>(parent, R.layout.view_item_photo_memory) {
        override fun onBindViewHolder(obj: SearchPhotoBean, position: Int) {
            super.onBindViewHolder(obj, position)
            // For str "snow photo" and term "photo", indexOf gives 5, so characters 5 to 9 are
            // coloured. Only the first occurrence is highlighted.
            val builder = SpannableStringBuilder(obj.str)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#67ABE8"))
            builder.setSpan(colorSpan, obj.str.indexOf(SEARCH_CONTENT!!), obj.str.indexOf(SEARCH_CONTENT!!) + (SEARCH_CONTENT?.length ?: 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.tvSign.text = builder
            mBinding.root.setNetClick {
                // The detail screen opens first; the history is written after that, on the same
                // tap.
                PhotoDetailActivity.startActivityV2(mContext,obj.query,"2")

                // SEARCH_ALL chooses the "sp_search_all" key; any other search type writes to
                // "sp_search_photo".
                if (searchtType == true) {
                    if (SearchActivity.SEARCH_TYPE == SearchActivity.SEARCH_ALL) {
                        // A missing or blank stored value starts a new history containing only the
                        // current term.
                        var saveStr = MMKV.defaultMMKV().decodeString("sp_search_all", "")
                        if (saveStr.isNullOrBlank()) {
                            val list = arrayListOf<String>(SEARCH_CONTENT!!)
                            MMKV.defaultMMKV().encode("sp_search_all", SnowApp.instance.gson?.toJson(list))
                        } else {
                            // The stored JSON is parsed back into a list, and a null or empty
                            // result is treated as an empty list. The term is appended only if
                            // absent, so entries stay unique and in order of first use. The value
                            // is rewritten only when the list changes.
                            var list: ArrayList<String>? = SnowApp.instance.gson?.fromJson(saveStr, object : TypeToken<ArrayList<String>>() {}.type)
                            list = if (list.isNullOrEmpty()) arrayListOf() else list
                            SEARCH_CONTENT?.let {
                                if (!list!!.contains(it)) {
                                    list!!.add(it)
                                    MMKV.defaultMMKV().encode("sp_search_all", SnowApp.instance.gson?.toJson(list))
                                }
                            }
                        }
                    } else {
                        // Same steps as the branch above, using the history key for photo-only
                        // searches.
                        var saveStr = MMKV.defaultMMKV().decodeString("sp_search_photo", "")
                        if (saveStr.isNullOrBlank()) {
                            val list = arrayListOf<String>(SEARCH_CONTENT!!)
                            MMKV.defaultMMKV().encode("sp_search_photo", SnowApp.instance.gson?.toJson(list))
                        } else {
                            var list: ArrayList<String>? = SnowApp.instance.gson?.fromJson(saveStr, object : TypeToken<ArrayList<String>>() {}.type)
                            list = if (list.isNullOrEmpty()) arrayListOf() else list
                            SEARCH_CONTENT?.let {
                                if (!list.contains(it)) {
                                    list.add(it)
                                    MMKV.defaultMMKV().encode("sp_search_photo", SnowApp.instance.gson?.toJson(list))
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
