/*
 * Binds pages of SnowData to cards, and Paging diffs each new list against the old one through
 * DYNAMIC_COMPARATOR. Each card gets its margins, a rounded cover when an image is present, and
 * the site name. The tap handler casts the holder's context to Activity, so the cards must be
 * inflated inside an activity, and that activity is the screen whose result they set.
 */
package com.brivatec.snowball.ui.zquick.adapter

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemSnowSelectRightBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.adapter.BaseViewHolder

/**
 * Paged list of snow sites. Tapping a site posts it on "clickSnowRight", hands it back as the
 * screen's result and closes the screen.
 */
class SnowSelectRightAdapter : PagedListAdapter<SnowData, SnowSelectRightAdapter.SnowSelectViewHolder>(DYNAMIC_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnowSelectViewHolder {
        return SnowSelectViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SnowSelectViewHolder, position: Int) {
        // getItem gives null for a position whose page is not loaded yet when placeholders are on,
        // and such a row is not bound.
        getItem(position)?.let { holder.onBindViewHolder(it, position) }
    }


    class SnowSelectViewHolder constructor(parent: ViewGroup) :
        BaseViewHolder<SnowData, ItemSnowSelectRightBinding>(
            parent, R.layout.item_snow_select_right
        ) {


        override fun onBindViewHolder(obj: SnowData, position: Int) {
            super.onBindViewHolder(obj, position)
            // The params are set on each bind: full width, a 10dp top margin and 16dp on both
            // sides.
            mBinding.root.layoutParams =
                RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = dpToPx(niceContext(), 10)
                    leftMargin = dpToPx(niceContext(), 16)
                    rightMargin = dpToPx(niceContext(), 16)
                }
            obj.siteHeadImage?.let {
                mBinding.ivCover.loadRoundPic(
                    it,
                    dpToPx(niceContext(), 10)
                )
            }
            mBinding.txtSnowName.text = obj.siteName
            mBinding.root.setOnClickListener {
                // Observers on the bus get the site first and the result extras follow. siteId and
                // highestPrice are turned into strings by templates, so a null value arrives as
                // the text "null".
                LiveEventBus.get().with("clickSnowRight").postValue(obj)
                (mContext as Activity).setResult(Activity.RESULT_OK, Intent().putExtra("snowId", "${obj.siteId}")
                    .putExtra("snowName", obj.siteName).putExtra("price", "${obj.highestPrice}"))
                (mContext as Activity).finish()


            }

        }
    }


    companion object {
        val DYNAMIC_COMPARATOR = object : DiffUtil.ItemCallback<SnowData>() {
            override fun areItemsTheSame(oldItem: SnowData, newItem: SnowData): Boolean {
                // Rows count as the same site by siteId but as unchanged by siteName alone. A new
                // highestPrice or cover under the same name therefore does not rebind the row.
                return oldItem.siteId == newItem.siteId
            }

            override fun areContentsTheSame(
                oldItem: SnowData,
                newItem: SnowData
            ): Boolean {
                return oldItem.siteName == newItem.siteName
            }
        }
    }

}
