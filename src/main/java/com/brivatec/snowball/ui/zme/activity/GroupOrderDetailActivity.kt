/*
 * Shows one group-buy order's detail and turns the user's actions on it into view-model requests
 * and popups. The companion's start keeps the order and a buy-again flag in static fields before
 * it launches the screen, and onCreate reads that stored order to request the detail, so start
 * must run first. initBus connects event-bus channels and view-model LiveData: a cancel, delete or
 * finished payment posts "refresh_order" and closes the screen, and a pay response is sent to the
 * Alipay or WeChat handler by its payType. Popups confirm a cancel or delete, pick a pay method
 * under a 3600-second countdown, describe rights and show a take-code.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.net.data.CutOrderResult
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.net.data.SnowDetailResult
import com.brivatec.snowball.net.data.TakeCodeResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.activity.GroupDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.SelectDateActivity
import com.brivatec.snowball.ui.zme.adapter.OrderListAdapter
import com.brivatec.snowball.ui.zme.viewmodel.GroupOrderDetailViewModel
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Takes no intent extras; it reads the companion's static order instead, so it is only shown
 * through start.
 */
class GroupOrderDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_group_order_detail

    /**
     * Returning null gives BaseActivity no loading view for this screen.
     */
    override fun initLoading(): View? {
        return null
    }

    /**
     * Assigned in onCreate before initListener and initBus run, since both of them use it.
     */
    lateinit var viewModel: GroupOrderDetailViewModel

    /**
     * Dismissing the pay popup here fires its dismiss listener, which is handed the countdown's
     * own disposable.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        mPayPop?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * Fields are static, so a second call overwrites the order of an earlier one. A null
         * mBuyAgain is stored as 0.
         */
        fun start(context: Context, orderData: OrderListResult.OrderData, mBuyAgain: Int? = 0) {
            mOrderData = orderData
            buyAgain = mBuyAgain?:0
            context.startActivity(
                Intent(
                    context,
                    GroupOrderDetailActivity::class.java
                )
            )
        }

        var buyAgain = 0
        var mOrderData: OrderListResult.OrderData? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity, so it is reused rather than rebuilt while the activity is
        // recreated.
        viewModel = ViewModelProviders.of(this)[GroupOrderDetailViewModel::class.java]
        initListener()
        initBus()
        // Runs after initBus, so the observers on the detail and result LiveData are registered
        // before any response arrives.
        viewModel.getCutOrderDetail(mOrderData?.orderId.toString())
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivGroupMore).setOnClickListener {
            // Uses the loaded detail rather than mOrderData, so a tap before the detail arrives
            // does nothing.
            viewModel.orderData?.groupId?.also {
                GroupDetailActivity.start(this, it.toString())
            }
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    val compositeDisposable = CompositeDisposable()

    private fun initBus() {

        // This screen also posts this channel itself; each event reloads the detail with the same
        // stored order id.
        LiveEventBus.get().with("refresh_order")
            .observe(this, Observer {
                viewModel.getCutOrderDetail(mOrderData?.orderId.toString())
            })

        viewModel.liveTakeData.observe(this, Observer {
            // Null values are ignored, so no popup opens without take-code data.
            it ?: return@Observer
            showCodePop(it)
        })

        LiveEventBus.get().with("selectdate").observe(this, Observer {
            it ?: return@Observer

            // Events of any other type on this channel are ignored.
            if (it is SelectDateActivity.SelectData) {

                // Earlier selections are cleared, so only the dates of this event are sent.
                viewModel.selectDate.clear()
                viewModel.selectDate.addAll(it.selectList)

                // Each date is appended as year-month-day with a trailing comma, unpadded. Two
                // dates give "Y1-M1-D1,Y2-M2-D2,", and the substring below cuts the last comma.
                var dateStr = StringBuilder()
                viewModel.selectDate.forEach { date ->
                    dateStr
                        .append(date.year)
                        .append("-")
                        .append(date.month)
                        .append("-")
                        .append(date.day)
                        .append(",")
                }
                // Only runs once the detail is loaded. A new OrderData carries just these five
                // fields; orderId is taken from the detail's orderID.
                viewModel.orderData?.also { data ->
                    PayAgainActivity.start(this,
                        OrderListResult.OrderData()
                            .apply {
                                groupId = data.groupId
                                siteId = data.siteId
                                siteName = data.siteName
                                orderId = data.orderID
                                discount = data.discount
                            },
                        dateStr.substring(0, dateStr.length - 1)
                    )
                }
            }

        })

        // WeChat success arrives as this bus event rather than through onPayResult, so it also
        // refreshes lists and closes.
        LiveEventBus.get().with("wxpaysuccess").observe(this, Observer {
            LiveEventBus.get().with("refresh_order").postValue(true)
            finish()
        })

        // Any payType besides "alipay" and "weixin" is treated as already paid: a toast, then the
        // screen closes.
        viewModel.livePayData.observe(this, Observer {
            if (it.payType == "alipay") {
                it.body?.apply {
                    alipayFun(this)
                }
            } else if (it.payType == "weixin") {
                // A null body for either pay channel skips the payment with no message.
                it.body?.apply {
                    // Parses the body as JSON; org.json's get throws JSONException if any of these
                    // seven keys is missing.
                    JSONObject(this).let { jsonObject ->
                        payweixin(
                            jsonObject.get("appid").toString(),
                            jsonObject.get("partnerid").toString(),
                            jsonObject.get("prepayid").toString(),
                            jsonObject.get("noncestr").toString(),
                            jsonObject.get("timestamp").toString(),
                            jsonObject.get("sign").toString(),
                            jsonObject.get("package").toString()
                        )
                    }
                }
            } else {
                niceToast(this, "支付成功")
                finish()
            }
        })

        // Only a true result closes the screen; false or null leaves it open.
        viewModel.liveCancelData.observe(this, Observer {
            if (it == true) {
                LiveEventBus.get().with("refresh_order").postValue(true)
                finish()
            }
        })

        // Same rule as cancel: only true refreshes order lists and finishes.
        viewModel.liveDeleteData.observe(this, Observer {
            if (it == true) {
                LiveEventBus.get().with("refresh_order").postValue(true)
                finish()
            }
        })


        // Rendering of the loaded detail, and calls back to the popups below, are left to
        // GroupOrderDetailObserver, which gets this activity.
        viewModel.liveDetailData.observe(this, GroupOrderDetailObserver(this))
    }

    /**
     * The only popup kept in a field, so onDestroy can dismiss it; the others are locals, built
     * fresh each call.
     */
    private var mPayPop: EasyPopup? = null
    /**
     * The confirm button calls orderCancel, not orderDelete. Deleting is done by showDeleteOrderPop.
     */
    fun showCancelOrderPop(orderId: String) {
        val mJubaoPop = EasyPopup.create<Any>()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        (mJubaoPop.findViewById(R.id.txtContent) as TextView).text = "您的雪团还在拼团\n您确认要取消订单吗？"
        (mJubaoPop.findViewById(R.id.txtLeft) as TextView).text = "确认"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft)
            .setOnClickListener {
                mJubaoPop.dismiss()
                // The popup closes before the request; the outcome comes back through
                // liveCancelData.
                viewModel.orderCancel(orderId)
            }
        (mJubaoPop.findViewById(R.id.txtRight) as TextView).text = "我再看看"
        mJubaoPop.findViewById<TextView>(R.id.txtRight)
            .setOnClickListener(
                DismissPopClickListener(
                    mJubaoPop
                )
            )
        mJubaoPop.showAtAnchorView(findViewById(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Same layout and buttons as the cancel popup, but confirming calls orderDelete, whose result
     * comes back through liveDeleteData.
     */
    fun showDeleteOrderPop(orderId: String) {
        val mJubaoPop = EasyPopup.create<Any>()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        (mJubaoPop.findViewById(R.id.txtContent) as TextView).text = "您确认要删除订单吗？"
        (mJubaoPop.findViewById(R.id.txtLeft) as TextView).text = "确认"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft)
            .setOnClickListener {
                mJubaoPop.dismiss()
                viewModel.orderDelete(orderId)
            }
        (mJubaoPop.findViewById(R.id.txtRight) as TextView).text = "我再看看"
        mJubaoPop.findViewById<TextView>(R.id.txtRight)
            .setOnClickListener(
                DismissPopClickListener(
                    mJubaoPop
                )
            )
        mJubaoPop.showAtAnchorView(findViewById(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Each call builds a new popup and replaces mPayPop, so onDestroy only dismisses the latest
     * one.
     */
    fun createPayPop(orderId: String, couponId: String) {
        // Captured and changed by the two pay-method listeners below; if neither is tapped, WeChat
        // is used.
        var payTempType = "weixin"
        mPayPop = EasyPopup.create<Any>()
            .setContentView(this, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this@GroupOrderDetailActivity.niceContext()))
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
            mPayPop?.dismiss()

            // Reads payTempType at tap time; the response arrives through livePayData and is
            // dispatched in initBus.
            viewModel.payApi(orderId, payTempType, couponId)
        }

        // countdown for this popup only, cleared when the popup is dismissed
        val compositeDisposable = CompositeDisposable()
        // This local disposable shadows the activity field, so onDestroy's clear does not reach
        // it. The dismiss listener stops it, and onDestroy dismisses the popup. Ticks start at 0
        // and stop after 3601. Tick n shows 3600 - n, so the display runs from 3600 down to 0.
        compositeDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS).take(3601)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Looks up mPayPop on each tick, so if the field now holds a newer popup,
                        // the text goes to that one.
                        mPayPop?.findViewById<TextView>(R.id.txtValue)?.text = toRunTime(this, (3600 - it.toInt()))
                    },
                    { },
                    { }
                )
        )


        mPayPop?.setOnDismissListener(PayPopDismissListener(compositeDisposable))
        mPayPop?.showAtAnchorView(
            findViewById(R.id.root),
            4,
            0,
            0,
            0
        )
    }


    /**
     * Cancel is checked first, so a cancelled payment only toasts, whatever payOk holds.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            niceToast(this@GroupOrderDetailActivity.niceContext(), "取消支付")
            return
        }
        if (payOk) {
            // Other screens listening on "refresh_order" reload before this one closes.
            LiveEventBus.get().with("refresh_order").postValue(true)
            finish()
        } else {
            niceToast(this@GroupOrderDetailActivity.niceContext(), "支付失败")
        }
    }


    /**
     * The message is the order_no string filled with the current user's level, turned to text.
     */
    fun showRightsNo() {
        val mJubaoPop = EasyPopup.create<Any>()
            .setContentView(this, R.layout.pop_rights_empty)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setWidth(dpToPx(this, 300))
            .apply()
        (mJubaoPop.findViewById(R.id.txtContent) as TextView).text =
            getString(R.string.order_no, SnowApp.instance.mDataRepository.user?.level.toString())
        mJubaoPop.findViewById<TextView>(R.id.tvPopSnowNo)
            .setOnClickListener(
                RightsNoDismissListener(
                    mJubaoPop
                )
            )
        mJubaoPop.showAtAnchorView(findViewById(R.id.root), 0, 0, 0, 0)
    }

    /**
     * count fills the order_use string after the user's level; obj supplies the site, price and
     * reorder data.
     */
    fun showRightsUse(obj: CutOrderResult.Data, count: Int) {
        val mJubaoPop = EasyPopup.create<Any>()
            .setContentView(this, R.layout.pop_rights_use)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setWidth(dpToPx(this, 300))
            .apply()
        (mJubaoPop.findViewById(R.id.txtContent) as TextView).text = getString(
            R.string.order_use, SnowApp.instance.mDataRepository.user?.level.toString(), count
        )

        (mJubaoPop.findViewById(R.id.txtSite) as TextView).text = "雪场：" + obj.siteName
        (mJubaoPop.findViewById(R.id.txtPrice) as TextView).text =
            "价格：￥" + obj.money + "  " + obj.discount * 10 + "折"


        mJubaoPop.findViewById<TextView>(R.id.txtLeft)
            .setOnClickListener(
                RightsUseDismissListener(
                    mJubaoPop
                )
            )
        // Tapping the right block closes the popup and reorders through QuickActivity2 with this
        // order's id, group size and discount.
        mJubaoPop.findViewById<ConstraintLayout>(R.id.clRight).setOnClickListener {
            mJubaoPop.dismiss()

            // Only site id, name and price are set; the price goes into highestPrice.
            val betSiteResult = SnowDetailResult.SnowSiteInfo()
            betSiteResult.siteId = obj.siteId
            betSiteResult.siteName = obj.siteName
            betSiteResult.highestPrice = obj.price

            QuickActivity2.startRePay(
                this@GroupOrderDetailActivity,
                obj.orderID.toString(),
                obj.groupUserNum,
                obj.discount,
                null,
                betSiteResult
            )
        }
        mJubaoPop.showAtAnchorView(findViewById(R.id.root), 0, 0, 0, 0)
    }

    /**
     * The left button opens EmailEditActivity; the right button only closes the popup.
     */
    fun showEmailPop() {
        val mJubaoPop = EasyPopup.create<Any>()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()

        (mJubaoPop.findViewById(R.id.txtContent) as TextView).text = "您还没有添加过常用邮箱，是否去添加？"
        (mJubaoPop.findViewById(R.id.txtLeft) as TextView).text = "去添加"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft)
            .setOnClickListener {
                mJubaoPop.dismiss()
                EmailEditActivity.start(this)
            }

        (mJubaoPop.findViewById(R.id.txtRight) as TextView).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtRight)
            .setOnClickListener(
                DismissPopClickListener(
                    mJubaoPop
                )
            )
        mJubaoPop.showAtAnchorView(findViewById(R.id.root), 0, 0, 0, 0)
    }


    /**
     * The user name comes from OrderListAdapter's static showName, not from takeData.
     */
    private fun showCodePop(takeData: TakeCodeResult.TakeCodeData) {
        val mJubaoPop = EasyPopup.create<Any>()
            .setContentView(this, R.layout.pop_take_code)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()

        (mJubaoPop.findViewById(R.id.txtNo) as TextView).text = "订单号：" + takeData.orderId
        (mJubaoPop.findViewById(R.id.txtName) as TextView).text = "用    户：" +  OrderListAdapter.showName
        (mJubaoPop.findViewById(R.id.txtCode) as TextView).text = "取票码：" + takeData.ticketCode
        // The code image is loaded only when a url is present; otherwise the view is left as the
        // layout has it.
        takeData.url?.apply {
            loadPic(mJubaoPop.findViewById(R.id.ivCode), this)
        }

        mJubaoPop.showAtAnchorView(findViewById(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Keeps the first three and last four characters: "12345678901" becomes "123****8901". Input
     * under four characters makes substring throw.
     */
    fun secritPhone(phone: String): String {
        return StringBuilder()
            .append(phone.substring(0, 3))
            .append("****")
            .append(phone.substring(phone.length - 4, phone.length))
            .toString()
    }
}
