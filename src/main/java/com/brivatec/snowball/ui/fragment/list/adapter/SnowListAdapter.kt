/*
 * Shows a list of SnowData items as cards in a RecyclerView. BaseAdapter supplies mData. notify
 * either replaces that list or appends to it, then redraws every row. onBindViewHolder passes the
 * item at each position to the holder's onBaseBindViewHolder. Tapping a card opens
 * SnowDetailActivity with the item's siteId as a string.
 */
package com.brivatec.snowball.ui.fragment.list.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListSnowBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity

class SnowListAdapter(val hasParent: Boolean) : BaseAdapter<SnowData, SnowListAdapter.SnowListViewHolder>() {
    inner class SnowListViewHolder(parent: ViewGroup) :
        BaseViewHolder<SnowData, ItemListSnowBinding>(parent, R.layout.item_list_snow) {
        override fun onBindViewHolder(obj: SnowData, position: Int) {
            super.onBindViewHolder(obj, position)

            // The layout params are rebuilt on every bind: full width, content height, and 10dp
            // margins on the top, left and right, with no bottom margin.
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = niceContext().dpToPx(10)
            params.leftMargin = niceContext().dpToPx(10)
            params.rightMargin = niceContext().dpToPx(10)

            mBinding.root.layoutParams = params
            mBinding.root.setNetClick {
                SnowDetailActivity.start(mContext,obj.siteId.toString())
            }
            // The cover is cleared first so a recycled row with a null siteHeadImage does not keep
            // the previous item's image.
            mBinding.ivCover.setImageDrawable(null)
            obj.siteHeadImage?.let {
                mBinding.ivCover.loadPic(it)
            }
            mBinding.txtName.text = obj.siteName
            mBinding.textView29.text = "${obj.distance}km"
            // A null grade is shown as a score of 0.0.
            mBinding.spView.setScore(obj.grade ?: 0.0)
            mBinding.txtCommentNum.text = "${obj.count}条评论"
            // The minimum price is formatted to two decimals, so 12.5 becomes "12.50". The default
            // locale decides the decimal separator.
            mBinding.txtPrice.text = String.format("%.2f", obj.minimumPrice)
            mBinding.txtPriceHeight.text = obj.highestPrice.toString()
            // Strike-through is added to the existing paint flags so the highest price is shown
            // crossed out.
            mBinding.txtPriceHeight.paint.flags = mBinding.txtPriceHeight.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            mBinding.txtTime.text = obj.openTime
            mBinding.txtDes.text = obj.policy
            val weather = obj.weather
            // The weather views are made INVISIBLE rather than GONE, so they keep their space in
            // the layout.
            if (weather == null)
            {
                mBinding.ivWeather.visibility = View.INVISIBLE
                mBinding.txtWeather.visibility = View.INVISIBLE
            }
            else
            {
                // Both views are set visible again here because a recycled row may have hidden
                // them for an earlier item.
                mBinding.ivWeather.visibility = View.VISIBLE
                mBinding.txtWeather.visibility = View.VISIBLE
                val picUrl = weather.picUrl
                if (picUrl.isNullOrEmpty())
                {
                    mBinding.ivWeather.visibility = View.INVISIBLE
                }
                else
                {
                    mBinding.ivWeather.loadPic(picUrl)
                }
                val weatherTxt = weather.weather
                val temperature = weather.temperature
                // The text is shown only when both parts are present, so "Sunny" and "-3" give
                // "Sunny -3°C".
                if (weatherTxt.isNullOrEmpty() || temperature.isNullOrEmpty())
                {
                    mBinding.txtWeather.visibility = View.INVISIBLE
                }
                else
                {
                    mBinding.txtWeather.text = "$weatherTxt $temperature°C"
                }
            }
            //0歇业
            if (obj.businessState == 0) {
                mBinding.ivBusiness.setImageResource(R.mipmap.icon_not_business)
            } else {
                // Any businessState other than 0 shows the open icon.
                mBinding.ivBusiness.setImageResource(R.mipmap.icon_business)
            }
        }
    }

    /**
     * If isRefresh is true, the new data replaces the old list. If it is false, the data is added
     * to the end, as for a further page. Either way notifyDataSetChanged redraws all rows.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<SnowData>) {
        if (isRefresh) mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SnowListViewHolder {
        return SnowListViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: SnowListViewHolder, position: Int) {
        holder.onBaseBindViewHolder(mData[position], position)
    }
}
