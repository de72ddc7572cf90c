/*
 * Shows the screen for joining a paid group order, filled from the shared
 * OrderAddActivity.groupDetail. It builds the ticket row and the optional insurance row, then
 * recomputes the price breakdown whenever a cash coupon is picked. Submit goes through a real-name
 * check and a pay-method popup. The choice is sent with viewModel.groupAddApi, and liveAddData
 * carries the reply back: Alipay or WeChat data goes to the PayFragment pay calls, otherwise the
 * join is already done. Every success path posts refresh_group_detail and closes the activity with
 * RESULT_OK, and onActivityCreated must run its setup steps in the order shown.
 */
package com.brivatec.snowball.ui.zgroup.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.net.data.CashResult
import com.brivatec.snowball.net.data.CashVolumeResult
import com.brivatec.snowball.net.data.SafeListResult
import com.brivatec.snowball.ui.base.PayFragment
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zgroup.viewmodel.OrderAddViewModel
import com.brivatec.snowball.ui.zme.activity.CashSiteVolumeActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Has no fields of its own beyond the view model and the pay popup; every group value is read from
 * OrderAddActivity.groupDetail, so that must be set before this fragment is shown.
 */
class OrderAddFragment : PayFragment() {

    private lateinit var viewModel: OrderAddViewModel

    companion object {

        fun newInstance() = OrderAddFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_add_group, container, false)
    }

    /**
     * The order matters here. setSafeView fills viewModel.selectSafe and initTicketList fills
     * viewModel.cashData before setPrice runs, because setPrice reads selectSafe and the toggle
     * and coupon listeners return early while cashData is null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this)[OrderAddViewModel::class.java]
        initBus()
        initListener()

        // Submit stays unclickable while the screen is being filled, and is enabled with the blue
        // background only after setPrice succeeds.
        requireView().findViewById<TextView>(R.id.txtSubmit).isClickable = false
        setSafeView()
        initSafeList()
        initTicketList()

        initData()
        // Asks for the coupons usable at this site; the reply arrives through viewModel.cashCount,
        // which initBus observes.
        viewModel.cashVolumeList("${OrderAddActivity.groupDetail?.siteInfo?.siteId}")
        setPrice()
        requireView().findViewById<TextView>(R.id.txtSubmit).setBackgroundResource(R.drawable.shape_round_blue)
        requireView().findViewById<TextView>(R.id.txtSubmit).isClickable = true
    }

    /**
     * Fills the static header from groupDetail. playTime is a comma list of days, so "d1,d2,d3"
     * shows "d1至d3" and "共计3天", while a single entry shows that day and "共计1天".
     */
    private fun initData() {
        requireView().findViewById<TextView>(R.id.txtName).text = OrderAddActivity.groupDetail?.siteInfo?.siteName
        requireView().findViewById<TextView>(R.id.txtValue3).text = "${OrderAddActivity.groupDetail?.groupNum}人团"
        // The discount is shown times ten as a 折 value, so a discount of 0.8 is written as
        // "(8.0折)".
        requireView().findViewById<TextView>(R.id.txtValue4).text = "(${OrderAddActivity.groupDetail?.discount!!*10}折)"
        val timesList = OrderAddActivity.groupDetail?.playTime?.split(",")
        timesList?.let {
            if (it.size == 1) {
                requireView().findViewById<TextView>(R.id.txtTimes).text = timesList[0]
                requireView().findViewById<TextView>(R.id.txtSafeTime).text = timesList[0]
                requireView().findViewById<TextView>(R.id.txtSafeDays).text = "共计1天"
            } else {
                requireView().findViewById<TextView>(R.id.txtTimes).text = timesList[0] + "至" + timesList[it.size - 1]
                requireView().findViewById<TextView>(R.id.txtSafeTime).text = timesList[0] + "至" + timesList[it.size - 1]
                requireView().findViewById<TextView>(R.id.txtSafeDays).text = "共计" + it.size + "天"
            }
        }

        // Duration codes: 1 means four hours and 2 means one day. Any other value is read as
        // half-days, so 3 shows "1.5天"; a null duration also reaches the else branch and the !!
        // there throws.
        when (OrderAddActivity.groupDetail?.duration) {
            1 -> {
                requireView().findViewById<TextView>(R.id.txtDuration).text = "4小时"
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.txtDuration).text = "1天"
            }
            else -> {
                requireView().findViewById<TextView>(R.id.txtDuration).text = "${0.5 * OrderAddActivity.groupDetail?.duration!!}天"
            }
        }

    }

    /**
     * Wires every incoming event. These are the pay-order reply, the WeChat result events from the
     * bus, the coupon chosen on the "cash" channel and the usable-coupon count. All are tied to
     * this fragment's lifecycle.
     */
    private fun initBus() {
        viewModel.liveAddData.observe(this, androidx.lifecycle.Observer { obj ->
            obj?.apply {
                if (payType == "alipay") {
                    this.body?.run { alipayFun(this) }
                } else if (payType == "weixin") {
                    body?.run {
                        val json = JSONObject(this)
                        payweixin(
                            json.get("appid").toString(),
                            json.get("partnerid").toString(),
                            json.get("prepayid").toString(),
                            json.get("noncestr").toString(),
                            json.get("timestamp").toString(),
                            json.get("sign").toString(),
                            json.get("package").toString()
                        )
                    }
                } else {
                    this@OrderAddFragment.niceContext().niceToast("加入成功")
                    // Posting true on refresh_group_detail lets listeners of that channel reload
                    // the group.
                    LiveEventBus.get().with("refresh_group_detail").postValue(true)
                    (context as Activity).setResult(Activity.RESULT_OK)
                    (context as Activity).finish()
                }
            }
        })
        // A WeChat success reported over the bus ends the screen the same way as a direct success.
        LiveEventBus.get().with("wxpaysuccess").observe(this, androidx.lifecycle.Observer {

                LiveEventBus.get().with("refresh_group_detail").postValue(true)
                niceContext().niceToast("加入成功")

                (context as Activity).setResult(Activity.RESULT_OK)
                (context as Activity).finish()

        })
        // A WeChat cancel also closes with RESULT_OK, but it does not post the refresh event.
        LiveEventBus.get().with("wxpaycancel").observe(this, androidx.lifecycle.Observer {

            (context as Activity).setResult(Activity.RESULT_OK)
            (context as Activity).finish()
        })


        // A picked coupon is stored in viewModel.cashVolume and the whole price breakdown is
        // recomputed. Objects of any other type are ignored by the safe cast.
        LiveEventBus.get().with("cash").observe(this, androidx.lifecycle.Observer { obj ->
            (obj as? CashVolumeResult.CashVolumeBean.CashVolume)?.apply {
                requireView().findViewById<TextView>(R.id.tvCashMuch).text = "-" + this.couponMoney + "元"
                viewModel.cashVolume = this
                setPrice()
            }
        })
        viewModel.cashCount.observe(this, androidx.lifecycle.Observer {
            // A null count is stored as 0 in cashNums. The label shows the raw count, and a later
            // coupon pick overwrites the same label.
            viewModel.cashNums = it.data.count?:0
            requireView().findViewById<TextView>(R.id.tvCashMuch).text = it.data.count.toString() + "张可用"
        })

    }

    /**
     * Adds the one insurance card when the group has insurance. The same test (insuranceId null,
     * empty or "0" means none) is repeated in setSafeView and setPrice, and these checks must
     * agree.
     */
    private fun initSafeList() {
        if (OrderAddActivity.groupDetail?.insuranceId.isNullOrEmpty()) return
        if (OrderAddActivity.groupDetail?.insuranceId == "0") return
        val itemSafe = LayoutInflater.from(context).inflate(R.layout.item_quick_safe, null)
        itemSafe.findViewById<TextView>(R.id.txtSafeTitle).text = ""
        itemSafe.findViewById<TextView>(R.id.txtSafe).text = OrderAddActivity.groupDetail?.insuranceName
        itemSafe.findViewById<TextView>(R.id.txtPrice).text = "${OrderAddActivity.groupDetail?.insurancePrice}¥"//每天价格
        itemSafe.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#67ABE8"))
        itemSafe.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#67ABE8"))
        itemSafe.findViewById<LinearLayout>(R.id.llRoot).setBackgroundResource(R.drawable.shape_stroke_67abe8)
        itemSafe.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#67ABE8"))
        requireView().findViewById<LinearLayout>(R.id.llSafe).addView(itemSafe)
    }

    /**
     * Builds viewModel.cashData from the group's ticket name and price. Both must be non-null or
     * the !! throws, and this object is what unlocks the toggle and coupon listeners.
     */
    private fun initTicketList() {
        viewModel.cashData = CashResult.CashData()
        viewModel.cashData?.name = OrderAddActivity.groupDetail?.ticketName!!
        viewModel.cashData?.siteTicketPrice = OrderAddActivity.groupDetail?.kicketPrice!!

        requireView().findViewById<LinearLayout>(R.id.llType).visibility = View.VISIBLE

        val itemSafe = LayoutInflater.from(context).inflate(R.layout.item_quick_safe, null)
        itemSafe.findViewById<TextView>(R.id.txtSafeTitle).text = "套餐："
        itemSafe.findViewById<TextView>(R.id.txtSafe).text = "："+viewModel.cashData?.name
        itemSafe.findViewById<TextView>(R.id.txtPrice).text = "${viewModel.cashData?.siteTicketPrice}¥"
        itemSafe.findViewById<TextView>(R.id.txtSafe).maxLines = 3
        itemSafe.findViewById<TextView>(R.id.txtSafe).setTextColor(Color.parseColor("#67ABE8"))
        itemSafe.findViewById<TextView>(R.id.txtSafeTitle).setTextColor(Color.parseColor("#67ABE8"))
        itemSafe.findViewById<LinearLayout>(R.id.llRoot).setBackgroundResource(R.drawable.shape_stroke_67abe8)
        itemSafe.findViewById<TextView>(R.id.txtPrice).setTextColor(Color.parseColor("#67ABE8"))

        requireView().findViewById<LinearLayout>(R.id.llType).addView(itemSafe)
    }

    /**
     * Total = ticket price × discount + insurance price × number of play days, minus the coupon.
     * For example, price 100, discount 0.8, insurance 5 and "d1,d2,d3" give 80 + 15 = 95, and a 20
     * coupon leaves "75.0". The method is called again on every coupon pick, so it must set every
     * label's text and visibility each time.
     */
    private fun setPrice() {
        requireView().findViewById<TextView>(R.id.txtDisPrice).visibility = View.VISIBLE
        var totalPrice = OrderAddActivity.groupDetail?.kicketPrice!! * OrderAddActivity.groupDetail?.discount!! +
            (if (OrderAddActivity.groupDetail?.insuranceId.isNullOrEmpty() || OrderAddActivity.groupDetail?.insuranceId == "0") 0.0
            else (OrderAddActivity.groupDetail?.insurancePrice!! * OrderAddActivity.groupDetail?.playTime?.split(",")?.size!!).toDouble())

        // A coupon worth more than the total makes the price "0". The savings shown is then the
        // undiscounted ticket plus insurance; in the example above, a 120 coupon shows 省115.
        if (viewModel.cashVolume != null && viewModel.cashVolume?.couponMoney!!.toDouble() > totalPrice) {
            requireView().findViewById<TextView>(R.id.txtPrice2).text = "0"
            requireView().findViewById<TextView>(R.id.txtDisPrice).text = "省${OrderAddActivity.groupDetail?.kicketPrice!! +
                OrderAddActivity.groupDetail?.insurancePrice!! * OrderAddActivity.groupDetail?.playTime?.split(",")?.size!!}"

        } else {
            if (viewModel.cashVolume != null) {
                totalPrice -= viewModel.cashVolume?.couponMoney!!.toDouble()
            }

            requireView().findViewById<TextView>(R.id.txtPrice2).text = "$totalPrice"
            if (viewModel.cashVolume != null) {
                // Otherwise the savings shown is the group's saveMoney plus the coupon value, or
                // just saveMoney when no coupon is chosen.
                requireView().findViewById<TextView>(R.id.txtDisPrice).text = "省${OrderAddActivity.groupDetail?.saveMoney!! + viewModel.cashVolume?.couponMoney!!.toDouble()}"
            }else{
                requireView().findViewById<TextView>(R.id.txtDisPrice).text = "省${OrderAddActivity.groupDetail?.saveMoney}"
            }

        }

        requireView().findViewById<TextView>(R.id.txtType1).text = "(套餐)"
        requireView().findViewById<TextView>(R.id.txtPtotal).text = "${OrderAddActivity.groupDetail?.kicketPrice}¥"
        requireView().findViewById<TextView>(R.id.txtValue1).text = OrderAddActivity.groupDetail?.ticketName
        requireView().findViewById<TextView>(R.id.txtValue11).text = "1人*" + "${OrderAddActivity.groupDetail?.ticketName}"
        requireView().findViewById<TextView>(R.id.txtValue11).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.txtDisTitle).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txtDisContent).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txtDisContent).text = "${(OrderAddActivity.groupDetail?.discount!!*10)}折扣"

        if (!OrderAddActivity.groupDetail?.insuranceId.isNullOrEmpty() && OrderAddActivity.groupDetail?.insuranceId != "0") {
            requireView().findViewById<TextView>(R.id.txtPTitle2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtValue2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtStotal).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.txtValue333).visibility = View.VISIBLE

            // These insurance labels read viewModel.selectSafe, which setSafeView fills under the
            // same insurance test. For example, 3 days at 5 shows "15.0¥" and "1人*3天*5¥".
            requireView().findViewById<TextView>(R.id.txtValue2).text = "(" + viewModel.selectSafe?.insurance_name + ")"
            requireView().findViewById<TextView>(R.id.txtStotal).text = "${OrderAddActivity.groupDetail?.playTime?.split(",")?.size!!.toDouble() * viewModel.selectSafe?.insurance_price!!}¥"

            requireView().findViewById<TextView>(R.id.txtValue333).text = "1人*" + "${OrderAddActivity.groupDetail?.playTime?.split(",")?.size}天*" + viewModel.selectSafe?.insurance_price + "¥"
        } else {
            requireView().findViewById<TextView>(R.id.txtValue333).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.txtPTitle2).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.txtValue2).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.txtStotal).visibility = View.INVISIBLE
        }

        // The coupon line in the breakdown is visible only while a coupon is selected.
        if(viewModel.cashVolume!=null){
            requireView().findViewById<TextView>(R.id.txtTitle3).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtValue33).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtValue33).text = "-"+ viewModel.cashVolume?.couponMoney.toString() + "¥"
        }else{
            requireView().findViewById<TextView>(R.id.txtTitle3).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.txtValue33).visibility = View.INVISIBLE
        }

    }

    //回调
    override fun onPayResult(cancel :Boolean, payOk: Boolean) {
        if(cancel){
            niceContext().niceToast("取消支付")
            (context as Activity).setResult(Activity.RESULT_OK)
            (context as Activity).finish()
        }else if(payOk){
            niceContext().niceToast("发布成功")
            LiveEventBus.get().with("refresh_group_detail").postValue(true)
            (context as Activity).setResult(Activity.RESULT_OK)
            (context as Activity).finish()
        }else{
            niceContext().niceToast("支付失败")
        }
    }

    /**
     * Shows or hides the insurance section using the same none-test as setPrice. When insurance
     * exists it builds selectSafe from groupDetail, and insuranceId must then be a numeric string
     * for toInt.
     */
    private fun setSafeView() {
        if (OrderAddActivity.groupDetail?.insuranceId.isNullOrEmpty() ||OrderAddActivity.groupDetail?.insuranceId == "0"){
            requireView().findViewById<View>(R.id.bgSafeTitle).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtSafeTime).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivSafeTitle).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivSafeCheck).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtSafeTitle).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llSafe).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clSafeNum).visibility = View.GONE
            requireView().findViewById<View>(R.id.lineSpace3).visibility = View.GONE
        }else{
            viewModel.selectSafe = SafeListResult.SafeData()
            viewModel.selectSafe?.insurance_name = OrderAddActivity.groupDetail?.insuranceName
            viewModel.selectSafe?.insuranceinfo_id = OrderAddActivity.groupDetail?.insuranceId?.toInt()
            viewModel.selectSafe?.insurance_price = OrderAddActivity.groupDetail?.insurancePrice

            requireView().findViewById<View>(R.id.bgSafeTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.txtSafeTime).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivSafeTitle).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivSafeCheck).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.txtSafeTitle).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llSafe).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.clSafeNum).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.lineSpace3).visibility = View.VISIBLE
        }
    }

    /**
     * Sets up the click handlers. The collapsible panel state lives in viewModel.showBottom.
     */
    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.txtSubmit).setOnClickListener {
            // Only users whose verify value is "2" can reach payment; everyone else gets the
            // real-name prompt instead.
            if (SnowApp.getInstance().mDataRepository.user?.verify != "2") {
                showSelfSetPop()
            } else {
                createPayPop()
            }
        }

        requireView().findViewById<TextView>(R.id.txtNotice).setOnClickListener {
            context?.let {
                WebActivity.start(it, "http://www.vendor.example/xuzhi.html", "购买须知")
            }
        }
        // Returning true consumes every touch on clCenter2, so touches do not reach the views
        // behind it.
        requireView().findViewById<ConstraintLayout>(R.id.clCenter2).setOnTouchListener { _, _ ->
            true
        }
        // Tapping the expanded panel collapses it by reusing the switch button's handler.
        requireView().findViewById<ConstraintLayout>(R.id.clCenter).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.ivSwitch).performClick()
        }
        //收起员功能
        requireView().findViewById<ImageView>(R.id.ivSwitch).setOnClickListener {
            if (viewModel.cashData == null) return@setOnClickListener

            // Toggles the panel and flips the arrow icon. The state is kept in the view model
            // rather than read back from the view.
            if (viewModel.showBottom) {

                viewModel.showBottom = false
                requireView().findViewById<ConstraintLayout>(R.id.clCenter).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_arrow_up_black_18dp)
            } else {
                viewModel.showBottom = true
                requireView().findViewById<ConstraintLayout>(R.id.clCenter).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.ic_arrow_down_black_18dp)
            }

        }
        requireView().findViewById<TextView>(R.id.tvxjq).setOnClickListener {
            if(viewModel.cashData!=null){
                // Opens coupon selection for this site, passing the ticket price as a string.
                CashSiteVolumeActivity.startActivity(context!!, OrderAddActivity.groupDetail?.siteInfo?.siteId!!.toString(), "${OrderAddActivity.groupDetail?.kicketPrice}")
            }
        }

    }

    /**
     * Holds the pay popup most recently built; each submit tap builds a fresh one and replaces it.
     */
    private var mPayPop: EasyPopup? = null
    private fun createPayPop() {
        // The method picked in the popup is kept in a local variable captured by the click
        // lambdas. It is copied into viewModel.payType only when the user confirms, so cancelling
        // leaves the earlier choice unchanged.
        var payTempType = viewModel.payType
        mPayPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_pay)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setWidth(niceContext().screenWidth())
                //控制dialog背景亮度
                .setDimValue(0.5f)
                .apply()

        mPayPop?.findViewById<TextView>(R.id.txtWX)?.setOnClickListener {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
            payTempType = "weixin"
        }
        mPayPop?.findViewById<TextView>(R.id.txtAli)?.setOnClickListener {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_no)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_yes)
            payTempType = "alipay"
        }
        mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener {
            mPayPop?.dismiss()
        }
        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setOnClickListener {
            viewModel.payType = payTempType
            mPayPop?.dismiss()
            payFunction()
        }
        val compositeDisposable = CompositeDisposable()//一次性容器
        // Countdown shown in the popup. interval emits 0, 1, 2 … each second and take(100) stops
        // it after 100 ticks, so the text goes from 3600 seconds (tick 0) down to 3501 (tick 99)
        // as formatted by toRunTime.
        compositeDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { aLong ->
                        val secondsLeft = 3600 - aLong.toInt()
                        context?.let { con ->
                            mPayPop?.findViewById<TextView>(R.id.txtValue)?.text = con.toRunTime(secondsLeft)
                        }

                    },
                    { _ -> },
                    {}
                )
        )
        // Clearing the container on dismiss stops the timer, so it no longer updates a closed
        // popup.
        mPayPop?.setOnDismissListener {
            compositeDisposable.clear()
        }

        mPayPop?.showAtAnchorView(requireView().findViewById<ConstraintLayout>(R.id.root), 4, 0, 0, 0)
    }

    /**
     * Prompts the user to finish real-name verification. The right button dismisses the popup and
     * opens SettingActivity, and the left button only dismisses it.
     */
    private fun showSelfSetPop() {
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_center_dialog)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                //控制dialog背景亮度
                .setDimValue(0.5f)
                .apply()
        //内容，显示在构建view之后
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "系统检测您未实名认证，\n加入付费团需要实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "去实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
            context?.let {
                SettingActivity.startActivity(it, true)
            }
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(requireView().findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)
    }

    //加入
    private fun payFunction() {
        // Sends the join request with the group id, the confirmed pay method and the insurance id.
        // The answer comes back through viewModel.liveAddData, which initBus handles.
        viewModel.groupAddApi(OrderAddActivity.groupDetail?.groupId.toString(), viewModel.payType, OrderAddActivity.groupDetail?.insuranceId)
    }

}
