/*
 * A RecyclerView adapter shows SnowData entries as cards, and an inner view holder fills each
 * card's image, name, distance, score, comment count, prices, opening time, policy, weather and
 * business icon. Data arrives through notify, which replaces or extends mData before the whole
 * list is redrawn. A tap either posts the item on the "clickSnow" LiveEventBus channel when
 * hasParent is true or opens SnowDetailActivity with the item's siteId.
 */
package com.brivatec.snowball.ui.zgroup.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.project.snowballs.snowballs.databinding.ItemListSnowBinding
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.net.data.SnowData
import com.brivatec.snowball.ui.adapter.BaseViewHolder
import com.brivatec.snowball.ui.base.BaseAdapter
import com.brivatec.snowball.ui.widget.CustomClickListener
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity

class SnowListAdpater(val hasParent: Boolean) : BaseAdapter<SnowData, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SnowViewHolder(parent, hasParent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val snow = holder as SnowViewHolder
        // The cast holds because onCreateViewHolder only ever builds SnowViewHolder, and position
        // indexes mData directly.
        snow.onBindViewHolder(mData[position], position)


    }

    inner class SnowViewHolder(parent: ViewGroup, val hasParent: Boolean) : BaseViewHolder<SnowData, ItemListSnowBinding>(parent, R.layout.item_list_snow) {
        override fun onBindViewHolder(obj: SnowData, position: Int) {
            super.onBindViewHolder(obj, position)
            // Rows get 10dp top, left and right margins but no bottom margin, so the gap between
            // cards comes from each card's top margin.
            val params = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = niceContext().dpToPx(10)
            params.leftMargin = niceContext().dpToPx(10)
            params.rightMargin = niceContext().dpToPx(10)
            mBinding.root.apply {
                layoutParams = params
            }
            mBinding.root.setOnClickListener {

            }
            // Only onSingleClick acts, and onFastClick is left empty; with a parent the item is
            // handed to a bus listener, and otherwise the detail screen opens directly.
            mBinding.root.setOnClickListener(object : CustomClickListener() {
                override fun onSingleClick() {
                    if (hasParent){
                        LiveEventBus.get().with("clickSnow").postValue(obj)
                    }else {
                        SnowDetailActivity.start(mContext, obj.siteId.toString())
                    }
                }

                override fun onFastClick() {

                }
            })
            // When siteHeadImage or grade is null, the matching view is not touched and keeps
            // whatever a recycled row last showed.
            obj.siteHeadImage?.let { mBinding.ivCover.loadPic(it) }
            mBinding.txtName.text = obj.siteName
            mBinding.textView29.text = "${obj.distance}km"
            obj.grade?.toDouble()?.let {
                mBinding.spView.setScore(it)
            }
            mBinding.txtCommentNum.text = "${obj.count}条评论"
            // minimumPrice is shown with two decimals, so 88.5 becomes "88.50", while highestPrice
            // is printed as-is.
            mBinding.txtPrice.text = String.format("%.2f", obj.minimumPrice)//起价
            mBinding.txtPriceHeight.text = "${obj.highestPrice}"//极高价
            // OR-ing keeps the existing paint flags and adds strike-through, and repeating it on a
            // rebind changes nothing.
            mBinding.txtPriceHeight.paint.flags = mBinding.txtPriceHeight.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            mBinding.txtTime.text = obj.openTime
            mBinding.txtDes.text = obj.policy
            // INVISIBLE keeps the space reserved. The text needs both weather and temperature, so
            // "Sunny" with "-5" gives "Sunny -5°C", and a missing picUrl hides only the icon.
            if (obj.weather == null) {
                mBinding.ivWeather.visibility = View.INVISIBLE
                mBinding.txtWeather.visibility = View.INVISIBLE
            } else {
                mBinding.ivWeather.visibility = View.VISIBLE
                mBinding.txtWeather.visibility = View.VISIBLE
                val picUrl = obj.weather?.picUrl
                if (picUrl.isNullOrEmpty()) {
                    mBinding.ivWeather.visibility = View.INVISIBLE
                } else {
                    mBinding.ivWeather.loadPic(picUrl)
                }
                val weather = obj.weather?.weather
                if (weather.isNullOrEmpty()) {
                    mBinding.txtWeather.visibility = View.INVISIBLE
                } else {
                    val temperature = obj.weather?.temperature
                    if (temperature.isNullOrEmpty()) {
                        mBinding.txtWeather.visibility = View.INVISIBLE
                    } else {
                        mBinding.txtWeather.text = "$weather $temperature°C"
                    }
                }
            }
            // Only a state of 0 shows the not-business icon, and any other value shows the
            // business icon.
            if (obj.businessState == 0) {
                mBinding.ivBusiness.setImageResource(R.mipmap.icon_not_business)
            } else {
                mBinding.ivBusiness.setImageResource(R.mipmap.icon_business)
            }

        }

    }


    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * With isRefresh the list is cleared first, so an empty refresh empties it; otherwise data is
     * appended. Either way every row is redrawn.
     */
    override fun notify(isRefresh: Boolean, data: ArrayList<SnowData>) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
