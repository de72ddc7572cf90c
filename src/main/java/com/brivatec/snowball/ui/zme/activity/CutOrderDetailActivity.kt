/*
 * Shows one order's details and lets the user pay, cancel, delete, track or rebuy it, depending on
 * the order's status. The companion's start call stores the order ID and a rebuy flag, then
 * launches the screen. onCreate gets the view model, registers listeners and observers, and then
 * requests the detail. The liveDetailData observer fills the page and picks buttons by orderStats
 * 1 to 4. Pay, cancel and delete go through popups that call the view model, whose results come
 * back through LiveData; most outcomes post "refresh_order" and close the screen. Countdowns use
 * one-second Rx intervals on the main thread.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.AddressListResult
import com.brivatec.snowball.net.data.CutData
import com.brivatec.snowball.net.data.SizeDataTemp
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.cut.CutOrderActivity
import com.brivatec.snowball.ui.zme.viewmodel.CutOrderDetailViewModel
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class CutOrderDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_cut_order_detail

    /**
     * Returns null, so no loading view is supplied here; the layout's own loading view is hidden
     * by the detail observer once data arrives.
     */
    override fun initLoading(): View? = null

    private lateinit var viewModel: CutOrderDetailViewModel

    /**
     * Holds the order-status countdown subscription, so it can be disposed when the screen is
     * destroyed or the timer ends.
     */
    val compositeDisposable = CompositeDisposable()
    override fun onDestroy() {
        // Clearing disposes the countdown, so no more ticks reach this activity's views once it is
        // being destroyed.
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * The order ID and flag are kept in the companion rather than in intent extras, so every
     * instance reads the values from the most recent start call.
     */
    companion object {
        var orderID: String = ""
        var buyAgain: Int = 0
        fun start(
            context: Context, orderStr: String, mBuyAgain: Int? = 0
        ) {
            // A null mBuyAgain becomes 0; only a value of 1 shows the rebuy button on a closed
            // order (orderStats 4).
            this.buyAgain = mBuyAgain?:0
            this.orderID = orderStr
            context.startActivity(Intent(context, CutOrderDetailActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this activity, so it lives as long
        // as the activity and is shared by all observers registered here.
        viewModel = ViewModelProviders.of(this).get(CutOrderDetailViewModel::class.java)
        initListener()
        // Observers are registered before getCutOrderDetail is called, so the detail result and
        // later action results always have a subscriber.
        initBus()
        viewModel.getCutOrderDetail(orderID)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.txtKefu).setOnClickListener {

        }
    }

    private fun initBus() {
        // This event is handled only while the activity is at least started, because observe is
        // tied to this lifecycle. Other screens are then told to refresh, and this one closes.
        LiveEventBus.get().with("wxpaysuccess").observe(this, Observer {
            LiveEventBus.get().with("refresh_order").postValue(true)
            finish()
        })
        viewModel.livePayData.observe(this, Observer {
            // The view model's payType decides how the body is used. For "alipay" the body is
            // passed on as-is. For "weixin" it is parsed as JSON, and seven string fields are
            // handed to payweixin.
            when (it.payType) {
                "alipay" -> {
                    it.body?.let { it1 -> alipayFun(it1) }
                }
                "weixin" -> {
                    it.body?.let { it1 ->
                        val jsonObject = JSONObject(it1)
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
                }
                else -> {
                    niceToast("支付成功")
                    finish()
                }
            }
        })
        viewModel.liveCancelData.observe(this, Observer {
            // Only a value of true closes the screen; false or null leaves it open, with no
            // message.
            if (it == true) {
                LiveEventBus.get().with("refresh_order").postValue(true)
                finish()
            }
        })
        viewModel.liveDeleteData.observe(this, Observer {
            // The same true-only rule as for cancel, fed by orderDelete from the delete popup.
            if (it == true) {
                LiveEventBus.get().with("refresh_order").postValue(true)
                finish()
            }
        })
        // Runs on each detail emission. Shared rows (address, goods, order number, prices) are
        // filled for every status, while the when block sets the status text and up to two action
        // buttons.
        viewModel.liveDetailData.observe(this, Observer {
            findViewById<View>(R.id.loading).visibility = View.GONE
            findViewById<TextView>(R.id.txtName).text = it.nickName
            findViewById<TextView>(R.id.txtPhone).text = it.phone
            findViewById<TextView>(R.id.txtAddress).text = it.address
            it.goodsImage?.let { it1 -> findViewById<ImageView>(R.id.ivImg).loadPic(it1) }
            findViewById<TextView>(R.id.txtGoodName).text = it.goodsName
            findViewById<TextView>(R.id.txtGoodDes).text = "颜色：" + it.color + " 尺码：" + it.size
            findViewById<TextView>(R.id.txtGoodPrice).text = it.price.toString() + "¥"
            findViewById<TextView>(R.id.txtNums).text = "x" + it.count
            // The refund, payment and finish rows are hidden first, so each status branch only
            // reveals the rows it needs. An orderStats outside 1 to 4 leaves them hidden and the
            // buttons as the layout defines them.
            findViewById<TextView>(R.id.txtReturn).visibility = View.GONE
            findViewById<TextView>(R.id.txtPay).visibility = View.GONE
            findViewById<TextView>(R.id.txtFinish).visibility = View.GONE
            when {
                // Pending payment: a blue pay button, a countdown to endTime and a gray cancel
                // button.
                it.orderStats == 1 -> {
                    findViewById<TextView>(R.id.txtState).text = "待支付"
                    findViewById<TextView>(R.id.txtState2).text = "订单含付款减库存商品，支付完成才会为您预留库存，库存不足时，系统将自动取消待支付的订单"
                    findViewById<TextView>(R.id.txtState3).let { v ->
                        v.text = v.toTimeYMDHMS(it.createTime!!)
                    }
                    findViewById<TextView>(R.id.btnAction1).let { btn ->
                        btn.visibility = View.VISIBLE
                        btn.setBackgroundResource(R.drawable.shape_round_blue)
                        btn.setTextColor(Color.parseColor("#FFFFFF"))
                        btn.text = "去支付"
                        // Inside the click lambda, it still refers to the order detail, because
                        // the lambda's own parameter is named _. So the order and coupon IDs come
                        // from this emission.
                        btn.setOnClickListener { _ ->
                            createPayPop(orderId = it.orderID.toString(), couponId = it.couponId.toString())
                        }
                    }
                    findViewById<TextView>(R.id.txtStateTime).visibility = View.VISIBLE
                    // A null endTime falls back to the current time, so it shows as timed out. Any
                    // endTime at or before now also shows the timeout text instead of starting a
                    // countdown.
                    if ((it.endTime?:System.currentTimeMillis())<=System.currentTimeMillis()) {
                        findViewById<TextView>(R.id.txtStateTime).text = "超时"
                    } else {
                        // Whole seconds left, truncated. For example, an endTime 90,500 ms ahead
                        // gives 90.
                        val totalTime = ((it.endTime?:System.currentTimeMillis()) - System.currentTimeMillis())/1000
                        // Ticks once a second starting at 0 and shows totalTime minus the tick
                        // count, so 90 seconds left shows 90, then 89, and so on. take stops the
                        // ticks once the display reaches 0, or after one hour.
                        compositeDisposable.add(
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(minOf(totalTime + 1, 3600L))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    findViewById<TextView>(R.id.txtStateTime).let { txt ->
                                        txt.text = this@CutOrderDetailActivity.toRunTime(
                                            (totalTime - it).toInt()
                                        )
                                    }
                                }, {
                                    // On error or completion the container is cleared, which
                                    // disposes every subscription in it, not just this one.
                                    compositeDisposable.clear()
                                }, {
                                    compositeDisposable.clear()
                                })
                        )
                    }
                    findViewById<TextView>(R.id.txtStateTime).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btnAction2).let { btn ->
                        btn.visibility = View.VISIBLE
                        btn.setBackgroundResource(R.drawable.shape_round_stroke_gray)
                        btn.setTextColor(Color.parseColor("#999999"))
                        btn.text = "取消订单"
                        // Opens a confirm popup; the cancel request is sent only after the user
                        // confirms.
                        btn.setOnClickListener { _ ->
                            showCancelOrderPop(it.orderID.toString())
                        }
                    }
                }
                // Completed: one gray track button, plus the payment method and finish time when
                // present.
                it.orderStats == 2 -> {
                    findViewById<TextView>(R.id.txtState).text = "已完成"
                    findViewById<TextView>(R.id.txtState2).text = "交易完成，感谢您的惠顾，示例商城欢迎您再次光临！"
                    findViewById<TextView>(R.id.txtState3).let { v ->
                        v.text = v.toTimeYMDHMS(it.createTime!!)
                    }
                    val btn0 = findViewById<TextView>(R.id.btnAction1)
                    btn0.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btnAction2).visibility = View.GONE
                    btn0.setBackgroundResource(R.drawable.shape_round_stroke_gray)
                    btn0.setTextColor(Color.parseColor("#999999"))
                    btn0.text = "查看物流"
                    // Opens the tracking screen for this order's ID.
                    btn0.setOnClickListener { _ ->
                        TrackActivity.start(this, it.orderID.toString())
                    }
                    // An empty or null payType hides the row. Any non-empty value other than
                    // "alipay" is shown as WeChat payment.
                    if (it.payType.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.txtPay).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.txtPay).let { txt ->
                            txt.visibility = View.VISIBLE
                            txt.text = "支付方式：" + (if (it.payType == "alipay") "支付宝支付" else "微信支付")
                        }
                    }
                    // A null endTime becomes 0 and hides the row. This means endTime!! on the
                    // visible path is reached only with a non-null, non-zero value.
                    if ((it.endTime ?: 0L) != 0L) {
                        findViewById<TextView>(R.id.txtFinish).let { txt ->
                            txt.visibility = View.VISIBLE
                            txt.text = "完成时间：${txt.toTimeYMDHMS(it.endTime!!)}"
                        }
                    } else {
                        findViewById<TextView>(R.id.txtFinish).visibility = View.GONE
                    }
                }
                // Refunded: a delete button, the refund time, the payment method and the finish
                // time, each shown only when present.
                it.orderStats == 3 -> {
                    findViewById<TextView>(R.id.txtState).text = "已退款"
                    findViewById<TextView>(R.id.txtState2).text = "您的订单已退款"
                    findViewById<TextView>(R.id.txtState3).let { v ->
                        v.text = v.toTimeYMDHMS(it.createTime!!)
                    }
                    findViewById<TextView>(R.id.btnAction1).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.btnAction2).visibility = View.GONE
                    findViewById<TextView>(R.id.btnAction1).let { btn ->
                        btn.setBackgroundResource(R.drawable.shape_round_stroke_gray)
                        btn.setTextColor(Color.parseColor("#999999"))
                        btn.text = "删除订单"
                        btn.setOnClickListener { _ ->
                            showDeleteOrderPop(it.orderID.toString())
                        }
                    }
                    // A null or zero refundTime hides the row, using the same null-to-0 rule as
                    // endTime.
                    if ((it.refundTime ?: 0L) != 0L) {
                        findViewById<TextView>(R.id.txtReturn).let { txt ->
                            txt.visibility = View.VISIBLE
                            txt.text = "退款时间：${txt.toTimeYMDHMS(it.refundTime!!)}"
                        }
                    } else {
                        findViewById<TextView>(R.id.txtReturn).visibility = View.GONE
                    }
                    if (it.payType.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.txtPay).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.txtPay).let { txt ->
                            txt.visibility = View.VISIBLE
                            txt.text = "支付方式：" + (if (it.payType == "alipay") "支付宝支付" else "微信支付")
                        }
                    }

                    if ((it.endTime ?: 0L) != 0L) {
                        findViewById<TextView>(R.id.txtFinish).let { txt ->
                            txt.visibility = View.VISIBLE
                            txt.text = "完成时间：${txt.toTimeYMDHMS(it.endTime!!)}"
                        }
                    } else {
                        findViewById<TextView>(R.id.txtFinish).visibility = View.GONE
                    }
                }
                // Closed: a blue rebuy button only when buyAgain is 1, and always a gray delete
                // button.
                it.orderStats == 4 -> {
                    findViewById<TextView>(R.id.txtState).text = "交易关闭"
                    findViewById<TextView>(R.id.txtState2).text = "您的订单已取消：用户手动取消/支付超时系统取消"
                    findViewById<TextView>(R.id.txtState3).let { v ->
                        v.text = v.toTimeYMDHMS(it.createTime!!)
                    }
                    findViewById<TextView>(R.id.btnAction1).let { btn ->
                        if (buyAgain==1){
                            btn.visibility = View.VISIBLE
                            btn.setBackgroundResource(R.drawable.shape_round_blue)
                            btn.setTextColor(Color.parseColor("#FFFFFF"))
                            btn.text = "重新购买"
                            btn.setOnClickListener { _ ->
                                val data = CutData()
                                data.bargainPrice = it.realBargainPrice
                                val goodsData = CutData.BargainGoods()
                                goodsData.goodsName = it.goodsName
                                goodsData.goodsPhoto = it.goodsImage
                                data.bargainGoods = goodsData

                                val goodsSize = SizeDataTemp()
                                // size, price and bgId are unwrapped with !!, so the click throws
                                // if any of them is null. bgId is converted with toInt for the
                                // size entry.
                                goodsSize.goodsSize = it.size!!
                                goodsSize.goodsPrice = it.price!!
                                goodsSize.bgId = it.bgId!!.toInt()

                                val address = AddressListResult.Data()
                                address.address = it.address
                                address.nickName = it.nickName
                                address.phone = it.phone
                                CutOrderActivity.start(
                                    this,
                                    it.buId.toString(),
                                    data,
                                    it.realBargainPrice,
                                    goodsSize,
                                    it.couponId.toString(),
                                    it.couponMoney.toString(),
                                    address,
                                    it.bgId, true
                                )
                            }
                        }else{
                            // With buyAgain not 1, the first button is hidden, and only delete
                            // remains for a closed order.
                            btn.visibility = View.GONE
                        }
                    }
                    findViewById<TextView>(R.id.btnAction2).let { btn ->
                        btn.visibility = View.VISIBLE
                        btn.setBackgroundResource(R.drawable.shape_round_stroke_gray)
                        btn.setTextColor(Color.parseColor("#999999"))
                        btn.text = "删除订单"
                        btn.setOnClickListener { _ ->
                            showDeleteOrderPop(it.orderID.toString())
                        }
                    }
                }
            }
            // Without an order ID, both the number row and the copy action are hidden, so the copy
            // listener is only set when there is an ID to copy.
            if (it.orderID.isNullOrEmpty()) {
                findViewById<TextView>(R.id.txtNo).visibility = View.GONE
                findViewById<TextView>(R.id.txtCopy).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.txtNo).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtNo).text = "订单编号：${it.orderID}"
                findViewById<TextView>(R.id.txtCopy).setOnClickListener { _ ->
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the bare order ID, without the label text shown in txtNo, as plain
                    // text.
                    val clipData = ClipData.newPlainText("text", it.orderID)
                    clipboard.setPrimaryClip(clipData)
                    niceToast("复制成功")
                }
            }

            // The creation row is hidden only when createTime equals 0.
            if (it.createTime != 0L) {
                findViewById<TextView>(R.id.txtCreate).let { txt ->
                    txt.visibility = View.VISIBLE
                    txt.text = "下单时间：${txt.toTimeYMDHMS(it.createTime!!)}"
                }
            } else {
                findViewById<TextView>(R.id.txtCreate).visibility = View.GONE
            }
            // The price lines show the server's values as they are, with no sums computed here.
            // The fee is shown with a plus sign, the bargain and coupon amounts with a minus sign,
            // and money as the total.
            findViewById<TextView>(R.id.txtPriceAll).text = it.price.toString() + "¥"
            findViewById<TextView>(R.id.txtPrice1).text = "+ " + it.fee + "¥"
            // A zero bargain shows "0¥" instead of "- 0.0¥". For example, 12.5 is shown as "-
            // 12.5¥".
            if (it.realBargainPrice == 0.0) {
                findViewById<TextView>(R.id.txtPrice2).text = "0¥"
            } else {
                findViewById<TextView>(R.id.txtPrice2).text = "- " + it.realBargainPrice + "¥"
            }
            findViewById<TextView>(R.id.txtPrice4).text = "- " + it.couponMoney + "¥"
            findViewById<TextView>(R.id.txtPrice).text = "支付总额：" + it.money + "¥"
        })
    }

    /**
     * Creates a new centered dialog on each call. Confirming dismisses it first, then calls
     * orderCancel, whose result comes back through liveCancelData.
     */
    internal fun showCancelOrderPop(orderId: String) {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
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
     * Same dialog layout as cancel. Confirming calls orderDelete, whose result comes back through
     * liveDeleteData and closes the screen on true.
     */
    internal fun showDeleteOrderPop(orderId: String) {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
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

    /**
     * Replaced on every createPayPop call. The click and dismiss handlers read it through the
     * field, so they act on the popup built most recently.
     */
    private var mPayPop: EasyPopup? = null
    internal fun createPayPop(orderId: String, couponId: String) {
        // Defaults to WeChat. It is captured by the option listeners and read by the pay button,
        // so payApi gets the last option tapped before pay.
        var payTempType = "weixin"
        mPayPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(niceContext().screenWidth())
            .setDimValue(0.5f)
            .apply()
        // Each option swaps both check icons, so exactly one is marked after any tap.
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
            // The popup is dismissed first. The payment result then arrives through livePayData,
            // which routes it by payType.
            viewModel.payApi(orderId, payTempType, couponId)
        }
        // This countdown has its own disposable, separate from compositeDisposable. It shows 3600
        // minus the tick count, and take(3601) limits it to 3601 ticks, so the display runs from
        // 3600 down to 0.
        val disposable = CompositeDisposable()
        disposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(3601)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mPayPop?.findViewById<TextView>(R.id.txtValue)?.text =
                        this@CutOrderDetailActivity.toRunTime(3600 - it.toInt())
                }, {
                }, {
                })
        )
        // Every dismissal (cancel, pay or any other way the popup closes) disposes the popup's
        // countdown, so it never outlives the popup.
        mPayPop?.setOnDismissListener(PopupWindow.OnDismissListener {
            disposable.clear()
        })
        mPayPop?.showAtAnchorView(
            findViewById<ConstraintLayout>(R.id.root),
            4,
            0,
            0,
            0
        )
    }

    /**
     * Cancel is checked before payOk, so a cancelled payment only shows a toast. Only a successful
     * payment posts "refresh_order" and closes the screen; a failure keeps it open.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            niceContext().niceToast("取消支付")
        } else if (payOk) {
            LiveEventBus.get().with("refresh_order").postValue(true)
            finish()
        } else {
            niceContext().niceToast("支付失败")
        }
    }
}
