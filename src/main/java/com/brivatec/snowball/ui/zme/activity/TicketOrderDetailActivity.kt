/*
 * Shows one ticket order's detail and runs the actions on it: cancel, delete, pay, show the take
 * code and buy again. The caller hands the order over through companion-object statics before the
 * screen starts. onCreate builds the view model, registers the click and bus observers, then asks
 * for the detail. Results return through the view model's LiveData and LiveEventBus channels, and
 * most success paths post "refresh_order" and finish. Each dialog is a fresh EasyPopup anchored to
 * the root layout; only the pay popup is kept in a field, so it and its countdown can be dismissed
 * on destroy.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import com.brivatec.snowball.net.data.TakeCodeResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zgroup.activity.SelectDateActivity
import com.brivatec.snowball.ui.zme.adapter.OrderListAdapter
import com.brivatec.snowball.ui.zme.viewmodel.TicketOrderDetailViewModel
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class TicketOrderDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_ticket_order_detail

    override fun initLoading() = null

    /**
     * Activity-wide subscriptions, cleared in onDestroy. The pay popup's countdown uses its own
     * local set, not this one.
     */
    val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        // Pending subscriptions are dropped before super.onDestroy(), so no callback runs against
        // a destroyed activity. Dismissing the pay popup stops its own countdown.
        compositeDisposable.clear()
        mPayPop?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * Static hand-off from start(): onCreate reads the order id from here, so start() must set
         * it before the activity is created. These values live in the companion, so every instance
         * shares them and a later start() overwrites them.
         */
        var mOrderData: OrderListResult.OrderData? = null
        var buyAgain = 0
        var mIsShowTip: Boolean? = false
        fun start(context: Context, orderData: OrderListResult.OrderData, mBuyAgain: Int? = 0, isShowTip: Boolean? = false) {
            mOrderData = orderData
            // A null mBuyAgain is stored as 0.
            buyAgain = mBuyAgain ?: 0
            mIsShowTip = isShowTip
            context.startActivity(Intent(context, TicketOrderDetailActivity::class.java))
        }
    }

    lateinit var viewModel: TicketOrderDetailViewModel



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before initBus, whose observers call into it. The detail
        // request goes out only after those observers are in place.
        viewModel = ViewModelProviders.of(this).get(TicketOrderDetailViewModel::class.java)
        initListener()
        initBus()
        viewModel.getCutOrderDetail(mOrderData?.orderId.toString())
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    /**
     * Masks the middle of a number, keeping the first three and last four characters:
     * "12345678901" becomes "123****8901". A null argument gives an empty string.
     */
    fun secritPhone(phone: String? = null): String {
        if (phone == null) return ""
        return phone.substring(0, 3) + "****" + phone.substring(phone.length - 4, phone.length)
    }

    /**
     * ACTION_CALL dials at once, without the dialer's confirmation step, and on Android it needs
     * the CALL_PHONE permission.
     */
    fun callPhone(phone: String) {
        val intent = Intent(Intent.ACTION_CALL)
        val data: Uri = Uri.parse("tel:$phone")
        intent.data = data
        startActivity(intent)
    }

    private fun initBus() {
        // Any screen that posts "refresh_order", this one included, triggers a new detail request
        // for the current order id.
        LiveEventBus.get().with("refresh_order").observe(this, Observer {
            viewModel.getCutOrderDetail(mOrderData?.orderId.toString())
        })
        // A non-null take-code result opens the code popup; null values are ignored.
        viewModel.liveTakeData.observe(this, Observer {
            if (it != null) showCodePop(it)
        })
        // Second half of the buy-again flow begun in showRightsUse. The chosen days are added to
        // viewModel.selectDate and joined as year-month-day entries, each followed by a comma, and
        // the substring cuts off the last comma. The order passed to PayAgainActivity copies
        // group, site, name, id and discount from viewModel.orderData, which showRightsUse set. If
        // that is null, nothing starts.
        LiveEventBus.get().with("selectdate").observe(this, Observer {
            if (it is SelectDateActivity.SelectData) {
                viewModel.selectDate.addAll(it.selectList)
                val dateStr = StringBuilder()
                viewModel.selectDate.forEach {
                    dateStr.append(it.year)
                    dateStr.append("-")
                    dateStr.append(it.month)
                    dateStr.append("-")
                    dateStr.append(it.day)
                    dateStr.append(",")
                }
                viewModel.orderData?.let { obj ->
                    PayAgainActivity.start(
                        this,
                        OrderListResult.OrderData().apply {
                            groupId = obj.groupId
                            siteId = obj.siteId
                            siteName = obj.siteName
                            orderId = obj.orderID
                            discount = obj.discount
                        },
                        dateStr.substring(0, dateStr.length - 1)
                    )
                }
            }
        })
        // Success reported on the "wxpaysuccess" channel refreshes the order lists and closes this
        // screen, the same as a successful onPayResult.
        LiveEventBus.get().with("wxpaysuccess").observe(this, Observer {
            LiveEventBus.get().with("refresh_order").postValue(true)
            finish()
        })
        viewModel.livePayData.observe(this, Observer {
            // The response's payType picks the route. "alipay" hands the body string to alipayFun.
            // "weixin" parses the body as JSON and passes seven of its fields to payweixin. Any
            // other type is taken as already paid, so a toast is shown and the screen closes.
            if (it.payType == "alipay") {
                it.body?.let { it1 -> alipayFun(it1) }
            } else if (it.payType == "weixin") {
                it.body?.run {
                    // JSONObject's get throws JSONException when a key is absent, so each of the
                    // seven keys read below must be present in the body.
                    val jsonObject = JSONObject(this)
                    payweixin(
                        jsonObject["appid"].toString(),
                        jsonObject["partnerid"].toString(),
                        jsonObject["prepayid"].toString(),
                        jsonObject["noncestr"].toString(),
                        jsonObject["timestamp"].toString(),
                        jsonObject["sign"].toString(),
                        jsonObject["package"].toString()
                    )
                }
            } else {
                niceToast(this, "支付成功")
                finish()
            }
        })
        // Only an explicit true refreshes and closes; false or null leaves the screen open.
        viewModel.liveCancelData.observe(this, Observer {
            if (it == true) {
                LiveEventBus.get().with("refresh_order").postValue(true)
                finish()
            }
        })
        // Same rule as for cancel, applied to delete results.
        viewModel.liveDeleteData.observe(this, Observer {
            if (it == true) {
                LiveEventBus.get().with("refresh_order").postValue(true)
                finish()
            }
        })
        // Detail results go to a separate observer object that is given this activity.
        viewModel.liveDetailData.observe(this, TicketOrderDetailObserver(this))
    }

    /**
     * Kept in a field, unlike the other popups, so onDestroy can dismiss it.
     */
    private var mPayPop: EasyPopup? = null
    /**
     * Confirmation dialog. The left button dismisses it and asks the view model to cancel, and the
     * outcome arrives through liveCancelData. The right button only dismisses.
     */
    internal fun showCancelOrderPop(orderId: String) {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true).setDimValue(0.5f).apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "您的雪团还在拼团\n您确认要取消订单吗？"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "确认"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
            viewModel.orderCancel(orderId)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "我再看看"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Same two-button dialog as cancel, but confirming calls orderDelete, and the outcome arrives
     * through liveDeleteData.
     */
    internal fun showDeleteOrderPop(orderId: String) {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true).setDimValue(0.5f).apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "您确认要删除订单吗？"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "确认"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
            viewModel.orderDelete(orderId)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "我再看看"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)

    }

    internal fun createPayPop(orderId: String, couponId: String) {
        // Pay method chosen in the popup. The click listeners below capture and change it. It
        // starts as "weixin" and is read only when the pay button is pressed.
        var payTempType = "weixin"
        mPayPop = EasyPopup.create().setContentView(this, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true).setWidth(screenWidth(niceContext(this))).setDimValue(0.5f).apply()
        mPayPop?.findViewById<TextView>(R.id.txtWX)?.let {
            it.setOnClickListener { _ ->
                mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
                mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
                payTempType = "weixin"
            }
        }
        mPayPop?.findViewById<TextView>(R.id.txtAli)?.let {
            it.setOnClickListener { _ ->
                mPayPop?.findViewById<ImageView>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_no)
                mPayPop?.findViewById<ImageView>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_yes)
                payTempType = "alipay"
            }
        }
        mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.let {
            it.setOnClickListener { _ ->
                mPayPop?.dismiss()
            }
        }
        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.let {
            it.setOnClickListener { _ ->
                mPayPop?.dismiss()
                // Dismissing first also stops the countdown through the dismiss listener. The
                // payment request then goes out, and its result comes back via livePayData.
                viewModel.payApi(orderId, payTempType, couponId)
            }
        }

        // Countdown shown in the pay popup, stopped when the popup is dismissed
        val compositeDisposable = CompositeDisposable()
        // Ticks 0..3600 once per second, starting at once. The text shows 3600 - tick, so 3600 down
        // to 0, and then the stream completes.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(3601)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                mPayPop?.findViewById<TextView>(R.id.txtValue)
                    ?.let { it2 ->
                        it2.text = toRunTime(this, 3600 - it.toInt())
                    }
            }, Consumer {

            }, Action {

            })
        )


        // Clears the local countdown set, so each popup's ticker ends with that popup.
        mPayPop?.setOnDismissListener {
            compositeDisposable.clear()
        }

        mPayPop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 4, 0, 0, 0)
    }

    /**
     * Cancel is checked before payOk, so a cancelled result shows the cancel toast whatever payOk
     * says. Only a non-cancelled, successful result refreshes the lists and closes the screen.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            niceToast(niceContext(this), "取消支付")
        } else if (payOk) {
            LiveEventBus.get().with("refresh_order").postValue(true)
            finish()
        } else niceToast(niceContext(this), "支付失败")
    }


    /**
     * Fills the message with the current user's level, read from the app's data repository. The
     * single button only dismisses.
     */
    private fun showRightsNo() {
        val mJubaoPop = EasyPopup.create().setContentView(this, R.layout.pop_rights_empty)
            .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.5f)
            .setWidth(dpToPx(this, 300)).apply()
        val user = SnowApp.getInstance().mDataRepository.getUser()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = getString(
            R.string.order_no, user?.level.toString()
        )
        mJubaoPop.findViewById<TextView>(R.id.txtConfirm).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Shows the level and count, site name and price for a buy-again. The right area clears any
     * previously selected dates and stores obj as viewModel.orderData, then opens
     * SelectDateActivity with that same list. The "selectdate" observer later reads both.
     */
    private fun showRightsUse(obj: CutOrderResult.Data, count: Int) {
        val mJubaoPop = EasyPopup.create().setContentView(this, R.layout.pop_rights_use)
            .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.5f)
            .setWidth(dpToPx(this, 300)).apply()
        val user = SnowApp.getInstance().mDataRepository.getUser()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = getString(
            R.string.order_use, user?.level.toString(), count
        )
        mJubaoPop.findViewById<TextView>(R.id.txtSite).text = "雪场：" + obj.siteName
        mJubaoPop.findViewById<TextView>(R.id.txtPrice).text =
            "价格：￥" + obj.money + "  " + obj.discount * 10 + "折"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.findViewById<ConstraintLayout>(R.id.clRight).setOnClickListener {
            mJubaoPop.dismiss()
            viewModel.selectDate.clear()
            viewModel.orderData = obj
            SelectDateActivity.start(this, viewModel.selectDate)
        }
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)
    }

    /**
     * The left button leads to EmailEditActivity to add an address; the right one only dismisses.
     */
    internal fun showEmailPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true).setDimValue(0.5f).apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "您还没有添加过常用邮箱，是否去添加？"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "去添加"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
            EmailEditActivity.start(this)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)
    }

    private fun showCodePop(takeData: TakeCodeResult.TakeCodeData) {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_take_code)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true).setDimValue(0.5f).apply()
        mJubaoPop.findViewById<TextView>(R.id.txtNo).text = "订单号：" + takeData.orderId
        // The user name shown here comes from OrderListAdapter's static showName, not from
        // takeData.
        mJubaoPop.findViewById<TextView>(R.id.txtName).text = "用    户：" + OrderListAdapter.showName
        mJubaoPop.findViewById<TextView>(R.id.txtCode).text = "取票码：" + takeData.ticketCode
        // The code image is loaded only when a url is present; otherwise the image view keeps
        // whatever the layout gives it.
        takeData.url?.let {
            loadPic(mJubaoPop.findViewById<ImageView>(R.id.ivCode), it)
        }
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)
    }
}
