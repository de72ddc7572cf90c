/*
 * Binds one snow-site detail payload to the views of the host SnowDetailFragment each time the
 * observed data changes. onChanged walks the payload section by section: tickets, site info,
 * comments, groups and coaches. For each section it either hides the views when the data is null
 * or empty, or fills them and attaches click handlers built from this observer and the payload.
 * Every view lookup goes through outer.requireView(), so data must only reach this observer while
 * the fragment has a view. The only state kept between calls is the banner's page-change listener,
 * which is swapped on each reload.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.github.mikephil.charting.charts.PieChart
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.net.data.WeatherData
import com.brivatec.snowball.ui.adapter.SnowDetailBannerViewAdapter
import com.brivatec.snowball.ui.widget.ExpandView
import com.brivatec.snowball.ui.widget.StarProgressView
import com.brivatec.snowball.ui.zgroup.adapter.SnowCommentAdapter
import com.brivatec.snowball.ui.zgroup.adapter.SnowDetailCoachAdapter
import com.brivatec.snowball.ui.zgroup.adapter.SnowGroupAdapter

/**
 * The listeners created below are handed this observer, and fragment exposes the host to code that
 * holds it.
 */
internal class SnowDetailLiveObserver(private val outer: SnowDetailFragment) : Observer<SnowDetailResult.Data> {
        internal val fragment: SnowDetailFragment get() = outer
        /**
         * The listener currently attached to headViewPager, or null until a non-empty picture list
         * arrives. It is kept so a reload can detach it before adding a new one; otherwise each
         * reload would stack another listener on the pager.
         */
        private var pageChangeListener: SnowDetailPageChangeListener? = null
        /**
         * Sections whose payload field is null, such as snowSiteInfo, siteFeedList or groupInfo,
         * are left untouched, so their views keep whatever an earlier emission or the layout set.
         */
        override fun onChanged(it: SnowDetailResult.Data) {
            // config reaches initTags only when present.
            it.config?.let(outer::initTags)
            // A null ticket list and an empty one both hide the whole ticket block.
            if (it.ticketList.isNullOrEmpty()) {
                outer.requireView().findViewById<LinearLayout>(R.id.ll_ticket).visibility = View.GONE
            } else {
                outer.requireView().findViewById<LinearLayout>(R.id.ll_ticket).visibility = View.VISIBLE
                // Each ticket inflates one row into llTicketContent, in list order (the rows of an earlier load go first).
                outer.requireView().findViewById<LinearLayout>(R.id.llTicketContent).removeAllViews()
                it.ticketList?.forEachIndexed { i, ticket ->
                    val view = LayoutInflater.from(outer.context).inflate(R.layout.item_ticket, null)
                    view.findViewById<TextView>(R.id.txtTitle).text = ticket.ticketName
                    // The notice handler gets this observer and the whole payload, not the single
                    // ticket.
                    view.findViewById<TextView>(R.id.txtExplane).setOnClickListener(SnowDetailNoticeClick(this, it))
                    view.findViewById<TextView>(R.id.txtPriceRight).text = ticket.priceMarket
                    // Strike-through is added to the existing paint flags of the market price.
                    view.findViewById<TextView>(R.id.txtPriceRight).paintFlags = view.findViewById<TextView>(R.id.txtPriceRight).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    // With priceProposal 80 the text reads ¥80, while the struck-through market
                    // price gets no symbol.
                    view.findViewById<TextView>(R.id.txtPrice).text = "¥"+ticket.priceProposal
                    // Only a spare2 of exactly "1" makes the ticket bookable, with ic_yuding and
                    // the pay handler. Any other value, null included, gets the grey icon and the
                    // wait handler.
                    if ("1" == ticket.spare2) {
                        view.findViewById<ImageView>(R.id.ivYuding).setImageResource(R.mipmap.ic_yuding)
                        view.findViewById<ImageView>(R.id.ivYuding).setOnClickListener(SnowDetailTicketPayClick(ticket, this, it))
                    } else {
                        view.findViewById<ImageView>(R.id.ivYuding).setImageResource(R.mipmap.iv_yuding_gray)
                        view.findViewById<ImageView>(R.id.ivYuding).setOnClickListener(SnowDetailTicketWaitClick(this, it))
                    }
                    // The divider is hidden only on the last row. With three tickets, indexes 0
                    // and 1 show it and index 2 hides it. INVISIBLE keeps the row height
                    // unchanged.
                    view.findViewById<View>(R.id.lineBottom).visibility = if (i == it.ticketList?.size!! - 1) View.INVISIBLE else View.VISIBLE
                    outer.requireView().findViewById<LinearLayout>(R.id.llTicketContent).addView(view)
                }
            }
            it.snowSiteInfo?.let { siteInfo ->
                outer.viewModel.isComment = siteInfo.isComment ?: false
                // The optional text fields share one pattern: null or empty hides both the value
                // view and its heading. Otherwise only the text is set and visibility is left as
                // it stands, so a view hidden by an earlier emission is not shown again here.
                if (siteInfo.policy.isNullOrEmpty()) {
                    outer.requireView().findViewById<TextView>(R.id.txt_poly).visibility = View.GONE
                    outer.requireView().findViewById<TextView>(R.id.textview22).visibility = View.GONE
                } else {
                    outer.requireView().findViewById<TextView>(R.id.txt_poly).text = siteInfo.policy
                }

                if (siteInfo.label.isNullOrEmpty()) {
                    outer.requireView().findViewById<TextView>(R.id.txt_220).visibility = View.GONE
                    outer.requireView().findViewById<TextView>(R.id.textview220).visibility = View.GONE
                } else {
                    outer.requireView().findViewById<TextView>(R.id.txt_220).text = siteInfo.label
                }
                if(siteInfo.reminder.isNullOrEmpty()){
                    outer.requireView().findViewById<TextView>(R.id.txt_200).visibility = View.GONE
                    outer.requireView().findViewById<TextView>(R.id.textview200).visibility = View.GONE
                } else {
                    outer.requireView().findViewById<TextView>(R.id.txt_200).text = siteInfo.reminder
                }
                if (siteInfo.signature.isNullOrEmpty()){
                    outer.requireView().findViewById<ExpandView>(R.id.txt_jieshao).visibility = View.GONE
                    outer.requireView().findViewById<TextView>(R.id.txtJieshao).visibility = View.GONE
                } else {
                    outer.requireView().findViewById<ExpandView>(R.id.txt_jieshao).setText(siteInfo.signature)
                    outer.requireView().findViewById<ExpandView>(R.id.txt_jieshao).setOpen(false)
                }
                if (siteInfo.spare5.isNullOrEmpty()) {
                    outer.requireView().findViewById<ImageView>(R.id.ivShiyitu).visibility = View.GONE
                    outer.requireView().findViewById<TextView>(R.id.txtShiyitu).visibility = View.GONE
                } else {
                    // The fitting-picture icon only gets a click handler here; no image is loaded
                    // into it in this method.
                    outer.requireView().findViewById<ImageView>(R.id.ivShiyitu).setOnClickListener(SnowDetailPhotoPreviewClick(siteInfo, this))
                }
                //没有试衣图和介绍的时候，去掉箭头
                if(siteInfo.spare5.isNullOrEmpty()&&siteInfo.signature.isNullOrEmpty()){
                    outer.requireView().findViewById<ImageView>(R.id.ivJiantou).visibility = View.GONE
                }

                // The difficulty chart is hidden only when all three trail counts are null or 0.
                // For example, counts of 0, null and 3 still show it.
                if((siteInfo.primaryAvenue==null||siteInfo.primaryAvenue==0)&&(siteInfo.intermediateAvenue==null||siteInfo.intermediateAvenue==0)&&(siteInfo.seniorAvenue==null||siteInfo.seniorAvenue==0)){
                    outer.requireView().findViewById<TextView>(R.id.txtNandu).visibility = View.GONE
                    outer.requireView().findViewById<PieChart>(R.id.piChart).visibility = View.GONE
                    outer.requireView().findViewById<TextView>(R.id.txtChuji).visibility = View.GONE

                    outer.requireView().findViewById<TextView>(R.id.txtChujiTag).visibility = View.GONE
                    outer.requireView().findViewById<TextView>(R.id.txtZhongji).visibility = View.GONE

                    outer.requireView().findViewById<TextView>(R.id.txtZhongjiTag).visibility = View.GONE
                    outer.requireView().findViewById<TextView>(R.id.txtGaoji).visibility = View.GONE

                    outer.requireView().findViewById<TextView>(R.id.txtGaojiTag).visibility = View.GONE
                }else{
                    outer.requireView().findViewById<TextView>(R.id.txtNandu).visibility = View.VISIBLE
                    outer.requireView().findViewById<PieChart>(R.id.piChart).visibility = View.VISIBLE
                    outer.requireView().findViewById<TextView>(R.id.txtChuji).visibility = View.VISIBLE

                    outer.requireView().findViewById<TextView>(R.id.txtChujiTag).visibility = View.VISIBLE
                    outer.requireView().findViewById<TextView>(R.id.txtZhongji).visibility = View.VISIBLE

                    outer.requireView().findViewById<TextView>(R.id.txtZhongjiTag).visibility = View.VISIBLE
                    outer.requireView().findViewById<TextView>(R.id.txtGaoji).visibility = View.VISIBLE

                    outer.requireView().findViewById<TextView>(R.id.txtGaojiTag).visibility = View.VISIBLE
                    // With primaryAvenue 5 the first label reads 5条.
                    outer.requireView().findViewById<TextView>(R.id.txtChuji).text = "${siteInfo.primaryAvenue}条"
                    outer.requireView().findViewById<TextView>(R.id.txtZhongji).text = "${siteInfo.intermediateAvenue}条"
                    outer.requireView().findViewById<TextView>(R.id.txtGaoji).text = "${siteInfo.seniorAvenue}条"
                    // initView is called before setData each time the chart is shown.
                    outer.initView()
                    // A null count alongside a nonzero one is passed to the chart as 0.
                    outer.setData(siteInfo.primaryAvenue ?: 0,siteInfo.intermediateAvenue ?: 0, siteInfo.seniorAvenue ?: 0, 100f)
                }

                if (siteInfo.pricePic.isNullOrEmpty()) {
                    outer.requireView().findViewById<TextView>(R.id.txtPiaojia).visibility = View.GONE
                    outer.requireView().findViewById<ImageView>(R.id.ivPiaojia).visibility = View.GONE
                 } else {
                     outer.requireView().findViewById<TextView>(R.id.txtPiaojia).visibility = View.VISIBLE
                     outer.requireView().findViewById<ImageView>(R.id.ivPiaojia).visibility = View.VISIBLE
                    // The price picture is loaded rounded with radius 8, and the click handler
                    // receives the same site info.
                    outer.requireView().findViewById<ImageView>(R.id.ivPiaojia).loadRoundPic(siteInfo?.pricePic,8)
                    outer.requireView().findViewById<ImageView>(R.id.ivPiaojia).setOnClickListener(SnowDetailPricePhotoClick(siteInfo, this))
                }
                // The expand handler is attached to the arrow even when the arrow was hidden
                // above.
                outer.requireView().findViewById<ImageView>(R.id.ivJiantou).setOnClickListener(SnowDetailExpandClick(siteInfo, this))

                outer.requireView().findViewById<TextView>(R.id.txt_title).text = siteInfo.siteName
                outer.requireView().findViewById<TextView>(R.id.txt_site_name).text = siteInfo.siteName
                // The star bar is updated only when grade is present, but the score text below is
                // set either way.
                siteInfo.grade?.let { s ->
                    outer.requireView().findViewById<StarProgressView>(R.id.cs_star).setScore(s.toDouble())
                }
                outer.requireView().findViewById<TextView>(R.id.txt_star).text = "${siteInfo.grade}分"
                // Weather uses INVISIBLE rather than GONE, so its row keeps its space when there
                // is no data.
                if (siteInfo.weather ==null) {
                    outer.requireView().findViewById<ImageView>(R.id.ivWeather).visibility = View.INVISIBLE
                    outer.requireView().findViewById<TextView>(R.id.txt_weather).visibility = View.INVISIBLE

                } else {
                    outer.requireView().findViewById<ImageView>(R.id.ivWeather).visibility = View.VISIBLE
                    outer.requireView().findViewById<TextView>(R.id.txt_weather).visibility = View.VISIBLE
                    val weatherData: WeatherData? = siteInfo.weather
                        if (weatherData?.picUrl.isNullOrEmpty()) {
                            outer.requireView().findViewById<ImageView>(R.id.ivWeather).visibility = View.INVISIBLE
                        } else {
                             outer.requireView().findViewById<ImageView>(R.id.ivWeather).loadPic(path = weatherData?.picUrl ?: "")
                        }
                        // The text needs both weather and temperature. For example, Sunny and -5
                        // give "Sunny -5°C".
                        if(weatherData?.weather.isNullOrEmpty()||weatherData?.temperature.isNullOrEmpty()){
                            outer.requireView().findViewById<TextView>(R.id.txt_weather).visibility = View.INVISIBLE
                        }else{
                            outer.requireView().findViewById<TextView>(R.id.txt_weather).text = "${siteInfo.weather?.weather} ${siteInfo.weather?.temperature}°C"
                        }
                }

                // The icon is loaded again whenever weather exists, with an empty path when picUrl
                // is null.
                siteInfo.weather?.let { s ->
                    outer.requireView().findViewById<ImageView>(R.id.ivWeather).loadPic(path = s.picUrl ?: "")
                }




                // count is printed as is, so 120 gives 120人评价.
                outer.requireView().findViewById<TextView>(R.id.txt_comment_num).text = "${siteInfo.count}人评价"
                if (siteInfo.address.isNullOrEmpty())  {
                    outer.requireView().findViewById<TextView>(R.id.txt_location).visibility = View.GONE
                    outer.requireView().findViewById<TextView>(R.id.textview20).visibility = View.GONE
                } else {
                    outer.requireView().findViewById<TextView>(R.id.txt_location).text = siteInfo.address
                    // The map handler is attached only when an address is shown.
                    outer.requireView().findViewById<TextView>(R.id.txt_location).setOnClickListener(SnowDetailMapClick(this))
                }
                if (siteInfo.openTime.isNullOrEmpty()) {
                    outer.requireView().findViewById<TextView>(R.id.txt_des).visibility = View.GONE
                    outer.requireView().findViewById<TextView>(R.id.textview21).visibility = View.GONE
                } else {
                    outer.requireView().findViewById<TextView>(R.id.txt_des).text = siteInfo.openTime
                }
                // One dot is added per picture, the first white and the rest gray, each with a 5
                // dp right margin converted by dpToPx.
                if (!siteInfo.snowPidList.isNullOrEmpty()) {
                    outer.requireView().findViewById<LinearLayout>(R.id.llPicBottom).removeAllViews()
                    for (index in 0 until siteInfo.snowPidList!!.size) {
                        val imageView = ImageView(outer.context)
                        if (index == 0) {
                            imageView.setImageResource(R.mipmap.ic_white_circle)
                        } else {
                            imageView.setImageResource(R.mipmap.ic_gray_circle)
                        }
                        val rl = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // outer.context!! requires the fragment to still be attached.
                        rl.rightMargin = dpToPx(outer.context!!, 5)
                        outer.requireView().findViewById<LinearLayout>(R.id.llPicBottom).addView(imageView, rl)
                    }
                    // The counter starts at page 1 over the number of dots just added, so 4
                    // pictures give 1/4张. The child count equals the list size because the
                    // container was cleared first.
                    outer.requireView().findViewById<TextView>(R.id.txtPic).text = "1/${outer.requireView().findViewById<LinearLayout>(R.id.llPicBottom).childCount}张"
                    // Each reload with pictures installs a fresh adapter over the new list.
                    outer.requireView().findViewById<ViewPager>(R.id.headViewPager).adapter = SnowDetailBannerViewAdapter(siteInfo.snowPidList)
                    // The old listener is removed before the new one is added, so the pager never
                    // holds more than one listener from this observer.
                    pageChangeListener?.let { old -> outer.requireView().findViewById<ViewPager>(R.id.headViewPager).removeOnPageChangeListener(old) }
                    pageChangeListener = SnowDetailPageChangeListener(this).also { listener ->
                        outer.requireView().findViewById<ViewPager>(R.id.headViewPager).addOnPageChangeListener(listener)
                    }
                }
                // minimumPrice is rendered with toString, without a currency prefix.
                outer.requireView().findViewById<TextView>(R.id.txt_price).text = siteInfo.minimumPrice.toString()
                // Only an explicit true shows the collected icon; false and null show the
                // uncollected one.
                if (siteInfo.beLike == true) {
                    outer.requireView().findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_collect_ok)
                } else {
                    outer.requireView().findViewById<ImageView>(R.id.iv_collect).setImageResource(R.mipmap.ic_collect_no)
                }
                // The pay and quick buttons are clickable only when businessState is exactly 1.
                // Any other value, null included, disables them and gives them the grey
                // backgrounds.
                if (siteInfo.businessState!=1) {
                    outer.requireView().findViewById<RelativeLayout>(R.id.rl_pay).isClickable = false
                    outer.requireView().findViewById<RelativeLayout>(R.id.rl_pay).setBackgroundResource(R.drawable.shape_round_half_right_666666)
                    outer.requireView().findViewById<TextView>(R.id.txtQuick).isClickable = false
                    outer.requireView().findViewById<TextView>(R.id.txtQuick).setBackgroundResource(R.drawable.shape_round_half_left_666666)
                } else {
                    outer.requireView().findViewById<RelativeLayout>(R.id.rl_pay).isClickable = true
                    outer.requireView().findViewById<RelativeLayout>(R.id.rl_pay).setBackgroundResource(R.drawable.shape_round_half_blue)
                    outer.requireView().findViewById<TextView>(R.id.txtQuick).isClickable = true
                    outer.requireView().findViewById<TextView>(R.id.txtQuick).setBackgroundResource(R.drawable.shape_round_half_left_f19ec2)
                }
                // The business icon uses a different cut-off: only exactly 0 shows
                // icon_not_business. A state of 2 or null therefore shows icon_business while the
                // buttons above stay disabled.
                if (siteInfo.businessState!=0) {
                    outer.requireView().findViewById<ImageView>(R.id.ivBusiness).setImageResource(R.mipmap.icon_business)
                } else {
                    outer.requireView().findViewById<ImageView>(R.id.ivBusiness).setImageResource(R.mipmap.icon_not_business)
                }
            }
            outer.requireView().findViewById<ConstraintLayout>(R.id.cl_comment).apply {
                // the result of this check is not used
                with(outer) { !isCover(this@apply) && viewModel.isComment == false }
            }
            // Each emission that carries the list creates a new layout manager and adapter.
            it.siteFeedList?.let{ siteFeedList ->
                outer.requireView().findViewById<RecyclerView>(R.id.rv_comment).layoutManager = LinearLayoutManager(outer.context)
                outer.requireView().findViewById<RecyclerView>(R.id.rv_comment).adapter = SnowCommentAdapter(siteFeedList)
            }
            // groupInfo is passed whole to SnowGroupAdapter, which builds the list from it.
            it.groupInfo?.let { path ->
                //       设置rv的adapter
                outer.requireView().findViewById<RecyclerView>(R.id.rl_recycleView).layoutManager = LinearLayoutManager(outer.context)
                outer.requireView().findViewById<RecyclerView>(R.id.rl_recycleView).adapter = SnowGroupAdapter(path)
            }

            // The coach grid gets a four-column vertical layout on every emission, even when
            // siteCoachList is null.
            val mLayoutManager = GridLayoutManager(outer.context, 4, RecyclerView.VERTICAL, false)
            outer.requireView().findViewById<RecyclerView>(R.id.recycle_coach).layoutManager = mLayoutManager
            it.siteCoachList?.let { siteCoachList ->
                if (siteCoachList.coachList?.isEmpty() == true) {
                    outer.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutCoach).visibility = View.GONE
                } else {
                    outer.requireView().findViewById<ConstraintLayout>(R.id.constraintLayoutCoach).visibility = View.VISIBLE
                }
                outer.requireView().findViewById<RecyclerView>(R.id.recycle_coach).adapter = siteCoachList.coachList?.let { coachList ->
                    SnowDetailCoachAdapter(coachList)
                }
                // coachCount is interpolated as is, so 12 gives 当前雪场有12个认证教练.
                outer.requireView().findViewById<TextView>(R.id.tvCountCoach).text = "当前雪场有${siteCoachList.coachCount}个认证教练"
            }
        }
    }
