/*
 * Shows the detail page of the site whose id is in SnowDetailActivity.siteid: onActivityCreated
 * gets the view model, sizes the header offset, wires the listeners, requests the details and then
 * subscribes to live data. Scrolling drives the title bar's fade and the section tab highlight,
 * and tab clicks scroll back to each section. expandLL and closeLL animate the height of llContent
 * and share the isAnimationing flag, so only one of them runs at a time; a finished expand reveals
 * the pie chart when any avenue count is above zero. Calling, sharing and ticket buying run
 * through a permission request or EasyPopup dialogs.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.flexbox.FlexboxLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.loadRoundPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.ui.zgroup.activity.CoachTotalActivity
import com.brivatec.snowball.ui.zgroup.activity.DynamicListCountActivity
import com.brivatec.snowball.ui.zgroup.activity.MatchCommonActivity
import com.brivatec.snowball.ui.zgroup.activity.SiteClubRankActivity
import com.brivatec.snowball.ui.zgroup.activity.SnowCommentActivity
import com.brivatec.snowball.ui.zgroup.activity.SnowDetailPhotoListActivity
import com.brivatec.snowball.ui.zgroup.viewmodel.SnowDetailViewModel
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.ui.zme.activity.SnowDetailActivity
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.EasyPopup
import kotlinx.android.synthetic.main.snow_detail_fragment.*

class SnowDetailFragment : Fragment(), OnChartValueSelectedListener {
    // The fragment takes no arguments; the site id is read from SnowDetailActivity.siteid each
    // time details are requested.
    companion object {
        fun newInstance() = SnowDetailFragment()
    }

    internal lateinit var viewModel: SnowDetailViewModel
    // True from onAnimationStart until end or cancel; while it is set, expandLL and closeLL return
    // at once, so a tap during an animation is ignored.
    private var isAnimationing: Boolean = false
    // 116dp in pixels, set in onActivityCreated: the scroll distance over which the title fades in
    // and the offset that scrollToView leaves above a section. At density 3 it is 348.
    var totalTop: Int = 0
    var isOpen: Boolean = false
    // Holds the latest ticket popup so its own click listeners can dismiss it; each
    // createTicketPay call replaces it.
    private var mPayPop: EasyPopup? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.snow_detail_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the fragment's view.
        viewModel = ViewModelProviders.of(this).get(SnowDetailViewModel::class.java)
        totalTop = (116f * resources.displayMetrics.density).toInt()
        // Observers are registered after the request; LiveData still hands its latest value to an
        // observer once it becomes active, so an early result is not lost.
        initListener()
        viewModel.getDetailApi(SnowDetailActivity.siteid)
        initLive()
    }

    private fun initLive() {
        // Any post on "addsnowcomment" clears isComment and fetches the details again.
        LiveEventBus.get().with("addsnowcomment").observe(this, Observer {
            viewModel.isComment = false
            viewModel.getDetailApi(SnowDetailActivity.siteid)
        })
        // Only a true value acts. The icon and toast follow snowInfo.beLike as it stands when true
        // arrives, then "refresh_snow_collect" is posted for other observers; with no snowInfo
        // nothing happens.
        viewModel.liveCollectData.observe(this, Observer<Boolean> {
            if (it == true) {
                viewModel.snowInfo?.let { itInfo ->
                    if (itInfo.beLike == true) {
                        iv_collect.setImageResource(R.mipmap.ic_collect_ok)
                        niceToast(niceContext(),"收藏成功")
                    } else {
                        iv_collect.setImageResource(R.mipmap.ic_collect_no)
                        niceToast(niceContext(),"收藏取消")
                    }
                    LiveEventBus.get().with("refresh_snow_collect").postValue(true)
                }
            }
        })
        // Detail results are handled by SnowDetailLiveObserver, which gets this fragment.
        viewModel.liveDetailData.observe(this, SnowDetailLiveObserver(this))
    }

    // Grows llContent from 0 to the height from getLLContentHeight, with the duration in
    // milliseconds equal to that pixel height, so a 670 px target takes 670 ms.
    internal fun expandLL(data: SnowDetailResult.SnowSiteInfo) {
        if (isAnimationing) return
        val height = getLLContentHeight(data)
        val objectAnimator = ObjectAnimator.ofFloat(0f, 1f)

        objectAnimator.duration = height.toLong()
        objectAnimator.addUpdateListener {
            val layoutParams = llContent.layoutParams as ConstraintLayout.LayoutParams

            val values = it.animatedValue as Float
            Log.e("values", values.toString())
            // Each frame sets height times fraction; at fraction 0.5 a 670 px target gives 335 px.
            layoutParams.height = (height * values).toInt()
            llContent.layoutParams = layoutParams
        }
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            // Height goes back to WRAP_CONTENT so later changes to the content are not clipped by
            // the last fixed value. The spare5 image then loads with corner 8, and the chart is
            // shown and animated unless every avenue count is missing.
            override fun onAnimationEnd(p0: Animator?) {
                val layoutParams = llContent.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                llContent.layoutParams = layoutParams
                viewModel.snowInfo?.spare5?.let { itUrl ->
                    loadRoundPic(ivShiyitu,itUrl,8)

                }
                // All three counts null or 0 leaves the chart hidden and clears the flag before
                // returning.
                if ((viewModel.snowInfo?.primaryAvenue == null || viewModel.snowInfo?.primaryAvenue == 0) && (viewModel.snowInfo?.intermediateAvenue == null || viewModel.snowInfo?.intermediateAvenue == 0) && (viewModel.snowInfo?.seniorAvenue == null || viewModel.snowInfo?.seniorAvenue == 0)) {
                    isAnimationing = false
                    return
                }
                piChart.visibility = View.VISIBLE

                piChart.invalidate()
                piChart.animateY(1400, Easing.EaseInOutQuad)
                isAnimationing = false

            }

            override fun onAnimationCancel(p0: Animator?) {
                isAnimationing = false
            }

            // llContent turns visible at the start, so the growing height can be seen from the
            // first frame.
            override fun onAnimationStart(p0: Animator?) {
                llContent.visibility = View.VISIBLE
                txt_jieshao.refresh()
                isAnimationing = true
            }
        })
        objectAnimator.start()

    }

    // Mirrors expandLL from fraction 1 to 0 with the same height and duration.
    internal fun closeLL(data: SnowDetailResult.SnowSiteInfo) {
        if (isAnimationing) return
        txt_jieshao.refresh()
        val height = getLLContentHeight(data)
        val objectAnimator = ObjectAnimator.ofFloat(1f, 0f)
        objectAnimator.duration = height.toLong()
        objectAnimator.addUpdateListener {
            val layoutParams = llContent.layoutParams as ConstraintLayout.LayoutParams
            val values = it.animatedValue as Float
            Log.e("values", values.toString())
            layoutParams.height = (height * values).toInt()
            llContent.layoutParams = layoutParams
        }
        objectAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                val layoutParams = llContent.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                llContent.layoutParams = layoutParams
                // WRAP_CONTENT and GONE are set in the same callback, so the view leaves layout
                // before any pass could draw it at full wrapped height.
                llContent.visibility = View.GONE
                isAnimationing = false
            }

            override fun onAnimationCancel(p0: Animator?) {
                isAnimationing = false
            }

            override fun onAnimationStart(p0: Animator?) {
                isAnimationing = true
            }

        })
        objectAnimator.start()
    }

    //获取内容区高度：示意图与简介
    private fun getLLContentHeight(data: SnowDetailResult.SnowSiteInfo): Int {
        // Image block: screen width minus 32dp, scaled by 192/343, plus 40dp. At 1080 px and
        // density 3: 984 / 343 * 192 = 550.8, truncated to 550, plus 120 gives 670.
        val imageHeight = ((context!!.resources.displayMetrics.widthPixels - dpToPx(context!!, 32)).toFloat() / 343 * 192).toInt() + dpToPx(context!!, 40)
        val textHeight = txt_jieshao.getCurHeight() + dpToPx(context!!, 10)
        var allHeight = 0
        // Each block counts only when its field is non-null and non-empty; with neither present
        // the result is 0, and the animation runs for 0 ms at height 0.
        if (data.spare5?.isNotEmpty() == true) {
            allHeight += imageHeight
        }

        if (data.signature?.isNotEmpty() == true) {
            allHeight += textHeight
        }

        return allHeight
    }

    // Clears afl_cotent first, so repeated calls never stack tags. Each entry becomes one tag
    // reading "name(code)", for example name Park and code 3 give "Park(3)". The view is inflated
    // without a parent, so FlexboxLayout params are passed explicitly.
    internal fun initTags(mSnowTabs: List<SnowDetailResult.ConfigData>) {
        afl_cotent.removeAllViews()
        mSnowTabs.forEach {
            val view = LayoutInflater.from(context).inflate(R.layout.item_tabs, null)

            view.findViewById<TextView>(R.id.txt_tag).text = "${it.name}(${it.code})"
            afl_cotent.addView(view, FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    private fun initListener() {
        // The result comes back through liveCollectData, observed in initLive.
        ll_collect.setOnClickListener { viewModel.collectSnow(SnowDetailActivity.siteid) }
        ll_talk.setOnClickListener {
            // Nothing happens when snowInfo, its phone or the context is null. Without CALL_PHONE
            // the number is kept in phoneString and a request with code 117 is made; the
            // fragment's requestPermissions routes the answer to onRequestPermissionsResult below.
            viewModel.snowInfo?.phone?.let { phone ->
                context?.let {
                    //检查是否获得了权限（Manifest.permission.CALL_PHONE表示拨号的权限）
                    val checkCallPhonePermission = ActivityCompat.checkSelfPermission(it, Manifest.permission.CALL_PHONE)
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        phoneString = phone
                        requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 117)

                    } else {
                        callPhone(phone)
                    }

                }
            }
        }
        // Past totalTop the title is opaque, at 0 it is gone, and in between alpha is scrollY /
        // totalTop, for example 174 / 348 gives 0.5. A scrollY exactly equal to totalTop matches
        // no branch and leaves the title as it is.
        nestedscollview.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > totalTop) {
                if (ll_title.alpha != 1.0f) {
                    ll_title.visibility = View.VISIBLE
                    ll_title.alpha = 1.0f
                }

            } else if (scrollY == 0) {
                if (ll_title.alpha != 0f) {
                    ll_title.visibility = View.GONE
                    ll_title.alpha = 0f
                }

            } else if (scrollY < totalTop) {
                if ((ll_title.visibility == View.GONE)) {
                    ll_title.visibility = View.VISIBLE
                }
                ll_title.alpha = scrollY.toFloat() / totalTop


            }

            // The first section, in order ad, ski list, comments, for which isCover is false gets
            // its tab highlighted; when all three are covered the highlight stays unchanged.
            val ad = !isCover(adverView)
            val skiBar = !isCover(rl_recycleView)
            val jubao = !isCover(cl_comment)

            when {
                ad -> setTabItem(0)
                skiBar -> setTabItem(1)
                jubao -> setTabItem(2)
            }


        }
        ib_share.setOnClickListener { }

        // The host context is cast to Activity to go back.
        ib_back.setOnClickListener { (context as Activity).onBackPressed() }
        ib_back_black.setOnClickListener {
            (context as Activity).onBackPressed()
        }
        tab_1.setOnClickListener {
            scrollToView(adverView)
        }
        tab_2.setOnClickListener {
            scrollToView(rl_recycleView)
        }
        tab_3.setOnClickListener {
            scrollToView(cl_comment)
        }
        // siteId and siteName are passed through toString on nullable values, so a missing value
        // arrives as the text "null".
        txtComment.setOnClickListener {
            context?.let {

                SnowCommentActivity.start(it, 0, viewModel.snowInfo?.siteId.toString(), viewModel.snowInfo?.siteName.toString())
            }


        }
        rl_pay.setOnClickListener {
            niceToast(niceContext(),"暂未开放")
        }
        txtQuick.setOnClickListener {
            niceToast(niceContext(),"暂未开放")
        }
        ib_share.setOnClickListener {
            showSharePop()
        }
        ib_share_black.setOnClickListener {
            showSharePop()
        }
        tvCoach.setOnClickListener {
            context?.let {
                CoachTotalActivity.startActivity(it, viewModel.snowInfo?.siteId.toString())
            }

        }
        tvDynamic.setOnClickListener {
            context?.let {
                DynamicListCountActivity.startActivity(it, "2", viewModel.snowInfo?.siteId.toString(), viewModel.snowInfo?.siteName.toString())
            }

        }
        tvPhoto.setOnClickListener {
            SnowDetailPhotoListActivity.startActivity(context!!, viewModel.snowInfo?.siteId.toString(), viewModel.snowInfo?.siteName.toString())
        }
        tvRank.setOnClickListener {
            context?.let {
                SiteClubRankActivity.startActivity(it, viewModel.snowInfo?.siteId.toString(), "3")
            }
        }
        tvAct.setOnClickListener {
            MatchCommonActivity.start(context!!, viewModel.snowInfo?.siteId.toString(), viewModel.snowInfo?.siteName.toString())
        }
    }

    // Centered dialog: its confirm button opens SettingActivity with true, its cancel button only
    // closes it, and both dismiss before anything else.
    private fun showSelfSetPop() {
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_center_dialog)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "系统检测您未实名认证，\n创建票团需要实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "去实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
            SettingActivity.startActivity(context!!, true)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
        }

        mJubaoPop.showAtAnchorView(rootView, 0, 0, 0, 0)

    }

    // Set only in the branch that asks for the call permission, and read back when the grant
    // arrives.
    private lateinit var phoneString: String

    //拨打电话（直接拨打）
    fun callPhone(phone: String) {
        // ACTION_CALL dials at once rather than opening the dialer, so it needs CALL_PHONE to be
        // granted before it starts.
        val intent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse("tel:$phone")
        intent.data = data
        startActivity(intent)
    }

    //权限请求结果回调，117为拨号权限的requestCode
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 117) {//获得权限后拨打电话
            // The call is placed only when grantResults is non-empty and every entry is granted.
            if (grantResults.isNotEmpty() && grantResults.all {
                        it == PackageManager.PERMISSION_GRANTED
                    }) {
                callPhone(phoneString)
            }
        }


    }

    // Screen-wide share sheet with two rows hidden. Each remaining row dismisses the sheet, then
    // calls ShareUtils.shareWeb with the same site page keyed by siteId, the site name as title, a
    // fixed message, an empty fourth argument and a platform key.
    private fun showSharePop() {
        val mSharePop = EasyPopup.create()
                .setContentView(context, R.layout.pop_share)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setWidth(screenWidth())
                .setDimValue(0.5f)
                .apply()

        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.GONE
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.GONE
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(activity, "http://share.example/snowfield.html?siteId=${viewModel.snowInfo?.siteId}", viewModel.snowInfo?.siteName, "找雪场上雪团儿超值优惠等你来拼！", "", "weixin_circle")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(activity, "http://share.example/snowfield.html?siteId=${viewModel.snowInfo?.siteId}", viewModel.snowInfo?.siteName, "找雪场上雪团儿超值优惠等你来拼！", "", "weixin")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(activity, "http://share.example/snowfield.html?siteId=${viewModel.snowInfo?.siteId}", viewModel.snowInfo?.siteName, "找雪场上雪团儿超值优惠等你来拼！", "", "qq")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(activity, "http://share.example/snowfield.html?siteId=${viewModel.snowInfo?.siteId}", viewModel.snowInfo?.siteName, "找雪场上雪团儿超值优惠等你来拼！", "", "qzon")

        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(activity, "http://share.example/snowfield.html?siteId=${viewModel.snowInfo?.siteId}", viewModel.snowInfo?.siteName, "找雪场上雪团儿超值优惠等你来拼！", "", "sina")

        }

        mSharePop.showAtAnchorView(rootView, 4, 0, 0, 0)

    }


    // All three tabs are reset to grey before one is darkened, and only the matching underline is
    // shown; a position outside 0 to 2 leaves every tab grey and every line hidden.
    private fun setTabItem(position: Int) {
        //初始化颜色
        tab_1.setTextColor(Color.parseColor("#9E9EA3"))
        tab_2.setTextColor(Color.parseColor("#9E9EA3"))
        tab_3.setTextColor(Color.parseColor("#9E9EA3"))
        when (position) {
            0 -> tab_1.setTextColor(Color.parseColor("#333333"))
            1 -> tab_2.setTextColor(Color.parseColor("#333333"))
            2 -> tab_3.setTextColor(Color.parseColor("#333333"))
        }

        //设置底部横线的显示
        tab_view_1.visibility = if (position == 0) View.VISIBLE else View.GONE
        tab_view_2.visibility = if (position == 1) View.VISIBLE else View.GONE
        tab_view_3.visibility = if (position == 2) View.VISIBLE else View.GONE

    }

    // Target offset is the view's top plus its grandparent's top minus totalTop, so the section
    // lands totalTop pixels below the top. With top 40, container top 1200 and totalTop 348 it
    // scrolls to 892. The grandparent must be a View or the cast throws.
    private fun scrollToView(txtView: View) {
        val moveHeight = txtView.parent.parent.let { grandParent ->
            (grandParent as View).let { container ->
                txtView.top + container.top - totalTop
            }
        }
        nestedscollview.smoothScrollTo(0, moveHeight)


    }

    // Gives false only when the view is on screen and its visible rectangle is at least as wide
    // and tall as its measured size, that is, fully shown; any clipping or invisibility gives
    // true.
    internal fun isCover(view: View): Boolean {
        val rect = Rect()
        val localVisible = view.getGlobalVisibleRect(rect)
        return if (localVisible && rect.width() >= view.measuredWidth && rect.height() >= view.measuredHeight) {
            !localVisible
        } else {
            true
        }
    }

    // Chart set up once: values shown as percentages, no description, hole or legend, rotation by
    // touch allowed, and this fragment registered for selection callbacks.
    internal fun initView() {
        piChart.setUsePercentValues(true)
        piChart.description.isEnabled = false
        piChart.dragDecelerationFrictionCoef = 0.95f
        piChart.isDrawHoleEnabled = false
        piChart.setTransparentCircleColor(Color.WHITE)
        piChart.setTransparentCircleAlpha(110)
        piChart.holeRadius = 58f
        piChart.transparentCircleRadius = 61f
        piChart.setDrawCenterText(true)
        piChart.rotationAngle = 0f
        // enable rotation of the chart by touch
        piChart.isRotationEnabled = true
        piChart.isHighlightPerTapEnabled = true
        piChart.setOnChartValueSelectedListener(this)
        piChart.legend.isEnabled = false

    }

    // Each slice is its count divided by the sum, times range: counts 2, 3, 5 with range 100 give
    // 20, 30, 50. With percent values on, the chart shows each slice's share of their sum, so
    // range scales every slice alike.
    internal fun setData(numOfChu: Int, numOfZhong: Int, numOfGao: Int, range: Float) {
        val entries = ArrayList<PieEntry>()

        entries.add(PieEntry(numOfChu.toFloat() / (numOfChu + numOfZhong + numOfGao) * range, 10))
        entries.add(PieEntry(numOfZhong.toFloat() / (numOfChu + numOfZhong + numOfGao) * range, 10))
        entries.add(PieEntry(numOfGao.toFloat() / (numOfChu + numOfZhong + numOfGao) * range, 10))
        val dataSet = PieDataSet(entries, "")
        // A negative slice space and a zero selection shift keep a tapped slice from moving out;
        // colors apply to the entries in the order they were added.
        dataSet.sliceSpace = -3f
        dataSet.selectionShift = 0f
        dataSet.colors = arrayListOf(0xFF3E9A21.toInt(), 0xFF0391F0.toInt(), Color.BLACK)
        dataSet.valueLinePart1OffsetPercentage = 0f
        dataSet.isUsingSliceColorAsValueLineColor = false
        dataSet.yValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        piChart.data = data
        // Passing null clears any highlight left from earlier data.
        piChart.highlightValues(null)


    }

    override fun onNothingSelected() {
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }


    // Builds a new full-screen popup for one ticket, stored in mPayPop. The notice and detail
    // fields are rendered from HTML, the total shows priceProposal and the market price sits
    // beside it. Order starts QuickActivity2 with the ticket and the current snowInfo, then
    // dismisses, and the close icon only dismisses.
    internal fun createTicketPay(data: SnowDetailResult.TicketSnowData) {
        mPayPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_ticket)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setWidth(screenWidth())
                .setHeight(screenHeight())
                .setDimValue(0.5f)
                .apply()
        mPayPop?.findViewById<ImageView>(R.id.ticket_icon)?.let {
            // The head image is loaded only when snowInfo and its head image are present.
            viewModel.snowInfo?.siteHeadImage?.let { url -> it.loadPic(url) }
        }
        mPayPop?.findViewById<TextView>(R.id.txtTicketName)?.text = data.ticketName
        mPayPop?.findViewById<TextView>(R.id.txtTipValue1)?.text = Html.fromHtml(data.formatNotice)
        mPayPop?.findViewById<TextView>(R.id.txtTipValue2)?.text = Html.fromHtml(data.ticketDetil)
        mPayPop?.findViewById<TextView>(R.id.txtTotalPay)?.text = "总价 ¥${data.priceProposal}元"
        mPayPop?.findViewById<TextView>(R.id.txtPricePre)?.text = "¥${data.priceMarket}"
        // Adds strike-through to the paint flags, so the market price shows crossed out.
        mPayPop?.findViewById<TextView>(R.id.txtPricePre)?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        mPayPop?.findViewById<TextView>(R.id.txtOrder)?.setOnClickListener {
            activity?.let {
                QuickActivity2.start(it, data, viewModel.snowInfo)
            }
            mPayPop?.dismiss()
        }
        mPayPop?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            mPayPop?.dismiss()
        }


        mPayPop?.showAtAnchorView(rootView, 4, 0, 0, 0)


    }
}
