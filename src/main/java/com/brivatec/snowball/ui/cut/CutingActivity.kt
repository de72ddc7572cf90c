/*
 * Shows one bargain session for a goods item. It reads the session and bargain ids from Intent
 * extras into companion fields, asks CutingViewModel for the detail and the size list, and renders
 * each when the view model's LiveData emits. The detail observer works out highPrice and
 * realCutPrice from the price tiers, and initData then fills the page and runs a countdown to the
 * end time. Sizes feed two wheels in a right-hand drawer, and picking one stores
 * viewModel.selectData, which the cut button needs before it calls cutCheck. The check result
 * either picks a popup or opens CutOrderActivity with the cut price or with 0.0, and every popup
 * is an EasyPopup anchored to rootView.
 */
package com.brivatec.snowball.ui.cut

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.lotteryTime
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.setTextImpactFont
import com.brivatec.snowball.net.data.CutData
import com.brivatec.snowball.net.data.CutSizeResult
import com.brivatec.snowball.net.data.SizeDataTemp
import com.brivatec.snowball.ui.adapter.CutPeopleAdapter
import com.brivatec.snowball.ui.adapter.PopSizeAdapter
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.viewmodel.CutingViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.zyyoona7.popup.EasyPopup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_cuting.*

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class CutingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_cuting
    }

    override fun initLoading(): View? {
        return null
    }

    /**
     * Created directly in onCreate rather than through a provider, so it lives exactly as long as
     * this activity instance; its LiveData is observed with this activity as owner.
     */
    private lateinit var viewModel: CutingViewModel
    /**
     * Size-picking popup, built lazily on the first showBuyPop call and reused afterwards; the
     * click_size bus observer edits its views and does nothing while it is still null.
     */
    private var mBuyPop: EasyPopup? = null
    /**
     * Holds the end-time countdown subscription so onDestroy can stop it.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Pattern "#.00" always prints two decimals but no leading zero below 1, e.g. 149 gives
     * "149.00" while 0.5 gives ".50".
     */
    private val df = DecimalFormat("#.00")
    private var sizeAdapter: PopSizeAdapter? = null
    /**
     * Single list instance mutated in place: initBuyPop refills it, the bus observer flips its
     * select flags, and the dismiss listener clears them.
     */
    private var sizeList = ArrayList<CutSizeResult.SizeData>()

    /**
     * Order matters here: the extras must be copied into buId, bargainId and guanPrice before
     * initBus, cutDetail and cutSize read them, and the observers are registered before the
     * requests are sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("buId")?.let { buId = it }
        intent.getStringExtra("bargainId")?.let { bargainId = it }
        // Checked with hasExtra so that a missing extra keeps the companion value instead of
        // resetting it to the 0.0 default.
        if (intent.hasExtra("guanPrice")) guanPrice = intent.getDoubleExtra("guanPrice", 0.0)
        viewModel = CutingViewModel()
        initBus()
        initListener()
        // A positive guanPrice means the page was opened with an amount to show in the help popup;
        // it is posted to rootView so the anchor view is attached before showAtAnchorView runs.
        if (guanPrice > 0) {
            rootView.post {
                showHelpPop()
            }
        }

        viewModel.cutDetail(buId)
        // OR-ing keeps the paint's existing flags and only adds the underline.
        txtSize.paint.flags = txtSize.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        // The size request is sent 500 ms after the detail request, so the two calls are always
        // issued in that order.
        txtSize.postDelayed({
            viewModel.cutSize(bargainId)
        }, 500)

        wheelSize.setTextSize(20f, true)
        wheelSize.setVisibleItems(10)
        wheelSize.setNormalItemTextColorRes(R.color.color_333333) //设置普通状态Item的文字颜色
        wheelSize.setSelectedItemTextColorRes(R.color.color_67abe8) //设置选择状态Item的文字颜色

        wheelColor.setTextSize(20f, true)
        wheelColor.setVisibleItems(10)
        wheelColor.setNormalItemTextColorRes(R.color.color_333333) //设置普通状态Item的文字颜色
        wheelColor.setSelectedItemTextColorRes(R.color.color_67abe8) //设置选择状态Item的文字颜色
    }

    /**
     * Clearing the disposables stops the one-second countdown so its callbacks no longer touch
     * this activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * Builds a fresh horizontal list of the people who have cut so far; it runs on every detail
     * emission and replaces the previous adapter.
     */
    private fun initPeopleAdapter(peoples: List<CutData.BargainRecord>) {
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val adapter = CutPeopleAdapter(peoples)
        rvPeople.layoutManager = linearLayoutManager
        rvPeople.adapter = adapter
    }

    /**
     * Shares a mini-program card whose title embeds viewModel.highPrice and whose path carries
     * buId, the current user's accountId and friend=true, so the page opened from the card is the
     * friend-side view of this session.
     */
    private fun shareRequest() {
        ShareUtils.shareMini(
            this,
            "差一刀就是最低价，来帮我！立减#" + viewModel.highPrice + "#，我们一起拿走雪团儿APP的这件单品",
            "${SnowApp.getInstance().mDataRepository.user?.realName}邀请您砍价${viewModel.cutData?.bargainGoods?.goodsName}",
            viewModel.cutData?.bargainGoods?.goodsPhoto,
            "http://www.baidu.com",
            "YOUR_MINI_PROGRAM_ID",
            "/pages/lotterys/bargain/bargain?buId=${buId}&uid=${SnowApp.getInstance().mDataRepository.user?.accountId}&friend=true"
        )
    }

    /**
     * Wires clicks only; none of these handlers fetch data except txtRight, which goes through the
     * check flow.
     */
    private fun initListener() {
        ivCutBack.setOnClickListener {
            dragLayout.closeDrawer(Gravity.RIGHT, true)
        }
        txtLeft.setOnClickListener {
            shareRequest()
        }
        txtRight.setOnClickListener {
            // Without a chosen size the check call is skipped and the size tip is shown instead;
            // its button opens the drawer holding the wheels.
            if (viewModel.selectData == null) {
                showSizeTip()
                return@setOnClickListener
            }
            viewModel.cutCheck(buId)
        }
        txtWoYeMai.setOnClickListener {
            CutListActivity.start(this)
        }
        ivBack.setOnClickListener { finish() }
        ivShare.setOnClickListener { shareRequest() }
        txtSize.setOnClickListener {
            dragLayout.openDrawer(Gravity.RIGHT, true)
        }
        txtCutNum.setOnClickListener {
            CutHistoryActivity.start(this, buId)
        }
        // Opens the rules page with ACTION_VIEW, so it is handled by whatever app resolves the
        // URL, normally a browser.
        flRule.setOnClickListener {
            startActivity(
                Intent(Intent.ACTION_VIEW).setData(
                    Uri.parse("http://www.cutshop.example/BargainingRules.html")
                )
            )
        }
    }

    /**
     * Sets up the three LiveData observers and the click_size bus listener; they are tied to this
     * activity's lifecycle, so they stop with it.
     */
    private fun initBus() {
        viewModel.liveCheckData.observe(this) {
            // Branch order decides the outcome: codes 1, 3 and 2 from the emitted data open popups
            // first, and only when none match does the view model's stored checkData choose
            // between ordering at realCutPrice or at 0.0.
            when {
                it!!.data?.isSuccess == 1 -> {
                    // Code 1 shows the next-tier popup with the amount returned by the check.
                    showNextTierPop(it.data?.amount!!)
                }
                it.data?.isSuccess == 3 -> {
                    showCutEndedPop()
                }
                it.data?.isSuccess == 2 -> {
                    showCutEndedBuyPop()
                }
                // For these codes the order gets realCutPrice as its discount; any other code
                // reaches the else branch and orders at full price.
                viewModel.checkData?.isSuccess == 0 || viewModel.checkData?.isSuccess == 1 -> {
                    CutOrderActivity.start(
                        this,
                        buId, viewModel.cutData, viewModel.realCutPrice, viewModel.selectData
                    )
                }
                else -> {
                    CutOrderActivity.start(this, buId, viewModel.cutData, 0.0, viewModel.selectData)
                }
            }
        }

        viewModel.liveDetailData.observe(this) {

            // Each tier raises highPrice to the largest bargainPrice seen, and realCutPrice ends
            // as the last tier in list order not above the amount cut so far. Example: tiers 10,
            // 20, 30 and a cut of 25 give highPrice 30 and realCutPrice 20.
            it.bargainConfig?.forEach { data ->
                if (data!!.bargainPrice!! > viewModel.highPrice) {
                    viewModel.highPrice = data.bargainPrice!!
                }
                if (it.bargainPrice!! >= data.bargainPrice!!) {
                    viewModel.realCutPrice = data.bargainPrice!!
                }
            }

            // The level view receives the amount cut so far together with the full tier list.
            customView.setLevel(it.bargainPrice!!.toDouble(),it.bargainConfig!!)

            initData(it)
        }

        // Each size list emission rebuilds the drawer wheels.
        viewModel.liveSizeData.observe(this) {
            initDragWheel(it)
        }

        // The bus delivers the index of the tapped size; only that entry keeps select set, and a
        // null index clears every entry.
        LiveEventBus.get().with("click_size", Int::class.java).observe(this, Observer {
            sizeList.forEachIndexed { index, sizeData -> sizeData.select = (it != null && index == it) }
            sizeAdapter?.notifyDataSetChanged()
            // The popup texts use viewModel.selectData, set by the drawer wheels, not the entry at
            // the tapped index.
            if (viewModel.checkData?.isSuccess == 0 || viewModel.checkData?.isSuccess == 1) {
                mBuyPop?.findViewById<ConstraintLayout>(R.id.clBottom)?.visibility = View.VISIBLE
                mBuyPop?.findViewById<TextView>(R.id.txtTitle)?.text = "已完成砍价" + viewModel.realCutPrice + "元档"
                mBuyPop?.findViewById<TextView>(R.id.txtYuanjia)?.visibility = View.VISIBLE
                mBuyPop?.findViewById<TextView>(R.id.txtYuanjia)?.text = viewModel.selectData?.goodsPrice.toString()
                mBuyPop?.findViewById<TextView>(R.id.txtSizePicker)?.text = "已选 ${viewModel.selectData?.goodsSize} 尺码"
                mBuyPop?.findViewById<ConstraintLayout>(R.id.clBottom)?.findViewById<TextView>(R.id.txtPrice)
                    ?.run {
                        // Paid amount is the selected price minus the achieved tier, e.g. 199.0
                        // minus 50.0 prints "149.00".
                        text =
                            "实付款：¥${(df.format((viewModel.selectData?.goodsPrice!! - viewModel.realCutPrice)))}"
                    }
            } else {
                mBuyPop?.findViewById<ConstraintLayout>(R.id.clBottom)?.visibility = View.VISIBLE
                mBuyPop?.findViewById<TextView>(R.id.txtTitle)?.visibility = View.INVISIBLE
                mBuyPop?.findViewById<TextView>(R.id.txtYuanjia)?.visibility = View.VISIBLE
                mBuyPop?.findViewById<TextView>(R.id.txtYuanjia)?.text = viewModel.selectData?.goodsPrice.toString()
                mBuyPop?.findViewById<TextView>(R.id.txtSizePicker)?.text = "已选 ${viewModel.selectData?.goodsSize} 尺码"
                // Outside a completed check the full selected price is shown and the tier title is
                // hidden.
                mBuyPop?.findViewById<ConstraintLayout>(R.id.clBottom)?.findViewById<TextView>(R.id.txtPrice)
                    ?.text =
                    "实付款：¥" + df.format(viewModel.selectData?.goodsPrice)
            }
        })
    }

    /**
     * Reads list[0], so the size list must hold at least one entry. The color wheel always holds a
     * single entry mirroring the currently selected size.
     */
    private fun initDragWheel(list: List<CutSizeResult.SizeData>) {
        wheelSize.setData(list)

        var data = SizeDataTemp().apply {
            bgId = list[0].bgId!!
            goodsColor = list[0].goodsColor!!
            goodsPrice = list[0].goodsPrice!!
            goodsSize = list[0].goodsSize!!
        }

        wheelColor.setData(arrayListOf(data))

        // Turning the size wheel copies the entry at that position into the one-item color wheel
        // and applies it as the selection.
        wheelSize.setOnItemSelectedListener { wheelView, data, position ->
            val dataColor = SizeDataTemp().apply {
                bgId = list[position].bgId!!
                goodsColor = list[position].goodsColor!!
                goodsPrice = list[position].goodsPrice!!
                goodsSize = list[position].goodsSize!!
            }

            wheelColor.setData(arrayListOf(dataColor))
            setSizeColor(dataColor)
        }

        // The color wheel has only one item, so any selection re-applies that item.
        wheelColor.setOnItemSelectedListener { wheelView, data, position ->
            setSizeColor(wheelColor.data[0] as SizeDataTemp)
        }


        // selectData is set here only for a single-size list; with more sizes it stays unset until
        // a wheel callback fires.
        if (list.size == 1) setSizeColor(data)
    }

    /**
     * Storing selectData is what lets txtRight pass its check; the header price and the drawer
     * labels switch to this entry.
     */
    private fun setSizeColor(dataColor: SizeDataTemp) {
        viewModel.selectData = dataColor
        // txtPrice keeps the strike-through flag set in initData, so the selected price is also
        // drawn struck through.
        setTextImpactFont(this, txtPrice, "¥${viewModel.selectData?.goodsPrice}")
        txtSize.text = "查看全部尺寸"
        txtDataSize.visibility = View.VISIBLE
        txtDataColor.visibility = View.VISIBLE
        txtDataSize.text = dataColor.goodsSize
        txtDataColor.text = dataColor.goodsColor
    }

    /**
     * Fills the page from one detail emission; it runs again on every emission, and each run adds
     * another countdown to compositeDisposable.
     */
    private fun initData(data: CutData?) {

        // A missing end time becomes 0, which is in the past, so the page is shown as already
        // ended.
        val endTimeLong = data?.bargains?.endTime ?: 0L

        if (endTimeLong <= System.currentTimeMillis()) {
            timeNumView.visibility = View.INVISIBLE
            clNums.visibility = View.VISIBLE
        } else {
            timeNumView.visibility = View.VISIBLE
            clNums.visibility = View.INVISIBLE
            // Emits at once and then every second. take caps the count at the whole seconds left,
            // e.g. an end 90.5 s away gives 90 ticks, and completion then swaps the countdown for
            // clNums.
            compositeDisposable.add(
                Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take((endTimeLong - System.currentTimeMillis()) / 1000)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { time2 ->
                            val lotteryTime = lotteryTime(this, System.currentTimeMillis(), endTimeLong)
                            // Each tick recomputes the three time parts from the current clock
                            // rather than counting ticks.
                            timeNumView.setTimeNum(lotteryTime[0], lotteryTime[1], lotteryTime[2])
                        },
                        {

                        },
                        {
                            timeNumView.visibility = View.INVISIBLE
                            clNums.visibility = View.VISIBLE
                        }
                    )
            )
        }


        // Needs bargainGoods and goodsPhoto to be present; the same photo goes to the page and to
        // the drawer image.
        ivImg.loadPic(data?.bargainGoods?.goodsPhoto!!)
        ivImage.loadPic(data?.bargainGoods?.goodsPhoto!!)
        txtBrand.text = "${data?.bargainGoods?.goodsBrand} ${data?.bargainGoods?.goodsName}"
        txtNameDraw.text = "${data?.bargainGoods?.goodsBrand} ${data?.bargainGoods?.goodsName}"
        // Assignment rather than OR, so any earlier paint flags on txtPrice are replaced by
        // strike-through alone.
        txtPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        setTextImpactFont(this, txtPrice, "¥${data?.bargainGoods?.goodsPrice}")
        // bargainRecord must be non-null here.
        initPeopleAdapter(data!!.bargainRecord!!)

        val user = SnowApp.getInstance().mDataRepository.user
        // The ids are compared as strings: the session owner gets the share and cut buttons, while
        // anyone else gets txtWoYeMai and the long image instead.
        if (user?.accountId == data.bargainAccountId.toString()) {
            txtLeft.visibility = View.VISIBLE
            txtRight.visibility = View.VISIBLE
            txtWoYeMai.visibility = View.GONE
            txtLeftImgLong.visibility = View.GONE
        } else {
            txtLeft.visibility = View.INVISIBLE
            txtRight.visibility = View.INVISIBLE
            txtWoYeMai.visibility = View.VISIBLE
            txtLeftImgLong.visibility = View.VISIBLE
        }
    }

    /**
     * Shown on open when guanPrice is positive, with the amount as a negative price; its cut
     * button closes it and starts the share.
     */
    private fun showHelpPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_cut_help)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtPrice).run {
            // Labels are nested under popRoot, so lookups go through that container.
            setTextImpactFont(this@CutingActivity, this, "-¥${guanPrice}")

        }
        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener {
                mJubaoPop.dismiss()
            }

        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtCut).setOnClickListener {
            mJubaoPop.dismiss()
            shareRequest()
        }

        mJubaoPop.showAtAnchorView(rootView, 0, 0, 0, 0)
    }

    /**
     * Raised when txtRight is pressed with no size chosen; its button closes the tip and opens the
     * size drawer.
     */
    private fun showSizeTip() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_size_tip)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener {
                mJubaoPop.dismiss()
            }
        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtCut).setOnClickListener {
            mJubaoPop.dismiss()
            dragLayout.openDrawer(Gravity.RIGHT, true)
        }
        mJubaoPop.showAtAnchorView(rootView, 0, 0, 0, 0)
    }

    /**
     * The popup and its listeners are built only once, while initBuyPop runs on every call so each
     * showing reflects the passed list and the current check state.
     */
    private fun showBuyPop(list: List<CutSizeResult.SizeData>) {
        //底部弹出对话框
        if (mBuyPop == null) {
            mBuyPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_cut_size)
                .setFocusAndOutsideEnable(true)
                .setWidth(screenWidth(this))
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply()

            // Dismissing resets the popup to its unselected state: bottom bar hidden, every select
            // flag cleared, original price hidden and the picker text reset.
            mBuyPop?.setOnDismissListener {
                mBuyPop?.findViewById<ConstraintLayout>(R.id.clBottom)?.visibility = View.GONE
                for (data in sizeList) {
                    data.select = false
                }
                mBuyPop?.findViewById<TextView>(R.id.txtYuanjia)?.visibility = View.GONE
                mBuyPop?.findViewById<TextView>(R.id.txtSizePicker)?.text = "未选择尺码"
                sizeAdapter?.notifyDataSetChanged()
            }

            mBuyPop?.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
                mBuyPop?.dismiss()
            }

            // The discount follows the same checkData rule as the check observer, but the
            // selection passed comes from CutOrderActivity.selectData.
            mBuyPop?.findViewById<TextView>(R.id.txtjiesuanP)?.setOnClickListener {
                if (viewModel.checkData?.isSuccess == 0 || viewModel.checkData?.isSuccess == 1) {
                    CutOrderActivity.start(
                        this,
                        buId, viewModel.cutData, viewModel.realCutPrice, CutOrderActivity.selectData
                    )
                } else {
                    CutOrderActivity.start(this, buId, viewModel.cutData, 0.0, CutOrderActivity.selectData)
                }
                mBuyPop?.dismiss()
            }
        }

        initBuyPop(
            mBuyPop?.findViewById(R.id.ivImg),
            mBuyPop?.findViewById(R.id.txtTitle),
            mBuyPop?.findViewById(R.id.txtYuanjia),
            mBuyPop?.findViewById(R.id.txtSizePicker),
            mBuyPop?.findViewById(R.id.rvSize),
            mBuyPop?.findViewById(R.id.txtPrice),
            mBuyPop?.findViewById<ConstraintLayout>(R.id.clBottom),
            list
        )

        // Anchored to rootView with vertical gravity value 4, the same value showSharePop uses.
        mBuyPop?.showAtAnchorView(rootView, 4, 0, 0, 0)
    }


    /**
     * Shows the tier title only for check codes 0 and 1, then loads the sizes into sizeList and
     * sets a new four-column grid adapter. yuanjia, size, price and bottom are accepted but not
     * used here.
     */
    private fun initBuyPop(
        img: ImageView?,
        title: TextView?,
        yuanjia: TextView?,
        size: TextView?,
        list: RecyclerView?,
        price: TextView?,
        bottom: ConstraintLayout?,
        datas: List<CutSizeResult.SizeData>
    ) {
        // Requires cutData and its goods photo to be loaded before the popup is shown.
        img?.loadPic(viewModel.cutData?.bargainGoods?.goodsPhoto!!)

        if (viewModel.checkData?.isSuccess == 0 || viewModel.checkData?.isSuccess == 1) {
            title?.visibility = View.VISIBLE
            title?.text = "已完成砍价" + viewModel.realCutPrice + "元档"
        } else
            title?.visibility = View.GONE

        sizeList.clear()
        sizeList.addAll(datas)
        list?.layoutManager = GridLayoutManager(this, 4)
        sizeAdapter = PopSizeAdapter(sizeList)
        list?.adapter = sizeAdapter
    }

    /**
     * Shows the next tier's amount from a successful check; its cut button closes it and starts
     * the share.
     */
    private fun showNextTierPop(price: Double) {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_cut_help2)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtPriceMore).run {
            setTextImpactFont(this@CutingActivity, this, "¥$price")

        }
        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener {
                mJubaoPop.dismiss()
            }

        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtCut).setOnClickListener {
            mJubaoPop.dismiss()
            shareRequest()
        }

        mJubaoPop.showAtAnchorView(rootView, 0, 0, 0, 0)
    }

    /**
     * Shown for check code 3: the image is hidden and both buttons only close the popup.
     */
    private fun showCutEndedPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_cut_help_close)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtContent).text =
            "砍价活动已结束~"
        mJubaoPop.findViewById<ImageView>(R.id.ivImg).visibility =
            View.GONE
        mJubaoPop.findViewById<TextView>(R.id.txtCut).text = "确认"

        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener {
                mJubaoPop.dismiss()
            }

        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtCut).setOnClickListener {
            mJubaoPop.dismiss()
        }

        mJubaoPop.showAtAnchorView(rootView, 0, 0, 0, 0)
    }


    /**
     * Shown for check code 2; same layout as showCutEndedPop, but its button opens
     * CutOrderActivity at full price with a 0.0 discount.
     */
    private fun showCutEndedBuyPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_cut_help_close)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtContent).text =
            "砍价活动已结束~"
        mJubaoPop.findViewById<ImageView>(R.id.ivImg).visibility =
            View.GONE
        mJubaoPop.findViewById<TextView>(R.id.txtCut).text = "原价购买"

        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener {
                mJubaoPop.dismiss()
            }

        mJubaoPop.findViewById<ConstraintLayout>(R.id.popRoot).findViewById<TextView>(R.id.txtCut).setOnClickListener {
            mJubaoPop.dismiss()
            CutOrderActivity.start(this, buId, viewModel.cutData, 0.0, viewModel.selectData)
        }

        mJubaoPop.showAtAnchorView(rootView, 0, 0, 0, 0)
    }

    /**
     * Hides three of the action rows, so only the share targets remain visible.
     */
    private fun showSharePop() {
        val mSharePop = EasyPopup.create()
            .setContentView(this, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this))
            .setDimValue(0.5f)
            .apply()

        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.GONE
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.GONE
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE

        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            // Shares a web page whose query carries the current user's accountId to the
            // weixin_circle target.
            ShareUtils.shareWeb(
                this,
                "http://www.cutshop.example/snowShare?" +
                        "raffleId=0&state=0&uid=${
                            SnowApp.getInstance().mDataRepository.user?.accountId
                        }",
                "【0 0】0元抽奖，天天福利送不停！",
                "雪团儿APP限时抽奖活动，上雪团儿超值优惠等你拼！", "", "weixin_circle"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()

        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()

        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
        }

        mSharePop.showAtAnchorView(rootView, 4, 0, 0, 0)
    }

    /**
     * Only results with request code 11101 are passed to Tencent, whose listener reports the
     * outcome as a toast; super is always called afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, object : IUiListener {
                override fun onComplete(p0: Any?) {
                    niceToast(this@CutingActivity, "complete:$p0")
                }

                override fun onError(p0: UiError?) {
                    niceToast(this@CutingActivity, "error:${p0?.errorMessage}")
                }

                override fun onCancel() {
                    niceToast(this@CutingActivity, "cancel")
                }
            })
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * These fields are shared across every instance and read in onCreate, initListener,
     * shareRequest and the popups wherever the session ids are needed.
     */
    companion object {
        fun start(context: Context, mBargainId: String, mBuId: String,mGuanPrice:Double) {
            // Arguments travel through these companion fields and Intent extras; onCreate restores
            // the fields from the extras, so a recreated activity keeps them. They are shared by every instance
            // and keep their last values until the next start call.
            buId = mBuId
            bargainId = mBargainId
            guanPrice = mGuanPrice
            context.startActivity(
                Intent(context, CutingActivity::class.java)
                    .putExtra("buId", mBuId)
                    .putExtra("bargainId", mBargainId)
                    .putExtra("guanPrice", mGuanPrice)
            )
        }

        /**
         * A positive value makes onCreate show the help popup.
         */
        var guanPrice = 0.0

        /**
         * Identifier sent to cutDetail, cutCheck, the share path, CutHistoryActivity and
         * CutOrderActivity.
         */
        var buId = ""

        /**
         * Identifier sent only to cutSize.
         */
        var bargainId = ""
    }

}
