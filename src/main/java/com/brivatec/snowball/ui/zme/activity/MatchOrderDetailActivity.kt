/*
 * Shows one order's details and lets the user pay, cancel or delete it, with the actions chosen by
 * the order's status. onCreate registers every observer in initBus and then asks the ViewModel for
 * the detail. Each LiveData result lands in one of those observers. Detail data fills the views
 * and buttons. Pay data starts an Alipay or WeChat payment. True cancel or delete results post
 * "refresh_order" and close the screen, as do the "wxpaysuccess" bus event and a successful
 * onPayResult. Countdown timers tick on the main thread and write straight into views, so they are
 * disposed on destroy or when their popup is dismissed.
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
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.viewmodel.MatchOrderDetailViewModel
import com.brivatec.snowball.ui.zmatch.activity.MatchListActivity
import com.zyyoona7.popup.EasyPopup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_match_order_detail.*
import org.json.JSONObject

class MatchOrderDetailActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initBus runs, because initBus observes this ViewModel's
     * LiveData; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MatchOrderDetailViewModel
    override fun getLayoutId(): Int {
        return R.layout.activity_match_order_detail
    }

    override fun initLoading(): View? {
        return null
    }

    companion object {
        /**
         * Being companion state, it holds only the most recent id passed to start, shared by every
         * instance of this screen.
         */
        var orderID = ""
        /**
         * The order id is kept in this shared static field and in the Intent, and onCreate
         * prefers the Intent's copy. Always launch through start.
         */
        fun start(context: Context, orderStr: String) {
            orderID = orderStr
            val intent = Intent(context, MatchOrderDetailActivity::class.java)
            intent.putExtra("orderID", orderStr)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the status-1 payment-deadline countdown. It is cleared when that countdown completes
     * or errors, and in onDestroy, so ticks stop writing into views of a destroyed screen.
     */
    val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        // Dismissing the pay popup also fires its dismiss listener, which disposes the popup's own
        // countdown. That countdown lives in a separate local container, not in
        // compositeDisposable.
        mPayPop?.dismiss()
        compositeDisposable.clear()
        super.onDestroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MatchOrderDetailViewModel::class.java)
        initListener()
        initBus()
        // The request is sent only after all observers exist, so its result always has a consumer.
        viewModel.getCutOrderDetail(intent.getStringExtra("orderID") ?: orderID)
    }




    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initBus() {
        // A WeChat payment reported through the bus is handled like a successful onPayResult:
        // order lists are told to refresh and this screen closes.
        LiveEventBus.get().with("wxpaysuccess")
                .observe(this, Observer {
                    LiveEventBus.get().with("refresh_order").postValue(true)
                    finish()
                })
        // Routes by payType. Any other type, or a null body, does nothing.
        viewModel.livePayData.observe(this, Observer {
            if (it.payType == "alipay") {
                it.body?.let {
                    alipayFun(it)
                }
            } else if (it.payType == "weixin") {
                it.body?.let {
                    // The body must be JSON with all seven keys. The JSONObject constructor and
                    // get throw JSONException on malformed input or a missing key, and nothing
                    // here catches it.
                    val jsonObject = JSONObject(it)
                    payweixin(jsonObject.get("appid").toString(),  //appid
                        jsonObject.get("partnerid").toString(),  //商户id
                        jsonObject.get("prepayid").toString(),  //预支付id
                        jsonObject.get("noncestr").toString(),  //随机字符串
                        jsonObject.get("timestamp").toString(),  //时间戳
                        jsonObject.get("sign").toString(),  //签名
                        jsonObject.get("package").toString()) //扩展字段
                }
            }
        })

        // Only an explicit true closes the screen. False or null leaves it open.
        viewModel.liveCancelData.observe(this, Observer {
            if (it == true) {
                LiveEventBus.get().with("refresh_order").postValue(true)
                finish()
            }
        })
        viewModel.liveDeleteData.observe(this, Observer {
            if (it == true) {
                LiveEventBus.get().with("refresh_order").postValue(true)
                finish()
            }

        })
        // Rebuilds the whole screen from one detail object. Button layout depends on orderStats 1
        // to 4; any other value leaves the buttons as they were.
        viewModel.liveDetailData.observe(this, Observer {
            loading.visibility = View.GONE
            it.goodsImage?.let {
                loadPic(ivImg,it)
            }
            txtGoodName.text = it.goodsName
            txtGoodPrice.text = "${it.money}¥"
            txtAddName.text = "参与者：${it.userName}"
            txtAddTime.text =
                "活动时间：${toTimeYMDStr(this, it.matchStartTime)}至${toTimeYMDStr(
                    this,
                    it.matchEndTime
                )}"
            txtAddLocation.text = "活动地点：${it.address}"
            // These three optional lines start hidden so that only the status branch that fills
            // them shows them again.
            txtReturn.visibility = View.GONE
            txtPay.visibility = View.GONE
            txtFinish.visibility = View.GONE
            when (it.orderStats) {
                1 -> {
                    txtState.text = "待支付"
                    txtState2.text = "订单含付款减库存商品，支付完成才会为您预留库存，库存不足时，系统将自动取消待支付的订单"
                    // createTime must be non-null in every status branch, because !! throws
                    // otherwise.
                    txtState3.text = toTimeYMDHMS(txtState3, it.createTime!!)
                    btnAction3.visibility = View.GONE
                    btnAction1.visibility = View.VISIBLE
                    btnAction1.setBackgroundResource(R.drawable.shape_round_blue)
                    btnAction1.setTextColor(Color.parseColor("#FFFFFF"))
                    btnAction1.text = "去支付"
                    // The click lambda names its view parameter _, so "it" still refers to the
                    // detail object. A null orderID or couponId becomes the string "null" through
                    // toString.
                    btnAction1.setOnClickListener { _ ->
                        createPayPop(it.orderID.toString(), it.couponId.toString())
                    }
                    txtStateTime.visibility = View.VISIBLE
                    // A null endTime falls back to now, so the order counts as already timed out.
                    if ((it.endTime ?: System.currentTimeMillis()) <= System.currentTimeMillis()) {
                        txtStateTime.text = "超时"
                    } else {
                        // This is the number of whole seconds left until endTime. Each tick i then
                        // shows totalTime - i. For example, with endTime 90 s ahead, ticks 0, 1, 2
                        // show 90, 89, 88. take stops the updates at zero, or after one hour of ticks.
                        val totalTime =
                            ((it.endTime ?: System.currentTimeMillis()) - System.currentTimeMillis()) / 1000
                        // The interval starts at tick 0 immediately. For example, endTime 5 s
                        // ahead gives totalTime 5, take(6) emits ticks 0 through 5, and the last
                        // tick shows 0.
                        compositeDisposable.add(
                            Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(minOf(totalTime + 1, 3600L))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    txtStateTime.text =
                                        toRunTime(this, (totalTime - it).toInt())
                                }, {
                                    // On error or completion the whole field container is cleared,
                                    // which also disposes any other subscription it holds.
                                    compositeDisposable.clear()
                                }, {
                                    compositeDisposable.clear()
                                })
                        )
                    }
                    txtStateTime.visibility = View.VISIBLE
                    btnAction2.visibility = View.VISIBLE
                    btnAction2.text = "取消订单"
                    btnAction2.setBackgroundResource(R.drawable.shape_round_stroke_gray)
                    btnAction2.setTextColor(Color.parseColor("#999999"))
                    btnAction2.setOnClickListener { _ ->
                        showCancelOrderPop(it.orderID.toString())
                    }


                }
                // Status 2: btnAction2 deletes the order and btnAction1 opens the match list.
                2 -> {
                    txtState.text = "购买成功"
                    txtState2.text = "交易完成，感谢您的惠顾，雪团儿商城欢迎您再次光临！"
                    txtState3.text = toTimeYMDHMS(txtState3, it.createTime!!)
                    btnAction1.visibility = View.VISIBLE
                    btnAction2.visibility = View.VISIBLE
                    btnAction3.visibility = View.GONE
                    btnAction2.setBackgroundResource(R.drawable.shape_round_stroke_gray)
                    btnAction2.setTextColor(Color.parseColor("#999999"))
                    btnAction2.text = "删除订单"
                    btnAction2.setOnClickListener { _ ->
                        showDeleteOrderPop(it.orderID.toString())
                    }
                    btnAction1.setBackgroundResource(R.drawable.shape_round_blue)
                    btnAction1.setTextColor(Color.parseColor("#FFFFFF"))
                    btnAction1.text = "查看更多赛事"
                    btnAction1.setOnClickListener {
                        MatchListActivity.start(this)
                    }
                    // Any non-empty payType other than "alipay" is labelled as WeChat payment.
                    if (it.payType.isNullOrEmpty()) {
                        txtPay.visibility = View.GONE
                    } else {
                        txtPay.visibility = View.VISIBLE
                        txtPay.text =
                            "支付方式：${if (it.payType == "alipay") "支付宝支付" else "微信支付"}"
                    }

                    // An endTime of 0 is treated the same as missing.
                    if (it.endTime != null && it.endTime != 0L) {
                        txtFinish.visibility = View.VISIBLE
                        txtFinish.text = "完成时间：${toTimeYMDHMS(txtFinish, it.endTime!!)}"
                    } else {
                        txtFinish.visibility = View.GONE
                    }
                }
                // Status 4 offers the same two actions as status 2: delete on btnAction2 and the
                // match list on btnAction1.
                4 -> {
                    txtState.text = "交易关闭"
                    txtState2.text = "您的订单已取消：用户手动取消/支付超时系统取消"
                    txtState3.text = toTimeYMDHMS(txtState3, it.createTime!!)
                    btnAction1.visibility = View.GONE
                    btnAction2.visibility = View.VISIBLE
                    btnAction3.visibility = View.GONE
                    btnAction2.setBackgroundResource(R.drawable.shape_round_stroke_gray)
                    btnAction2.setTextColor(Color.parseColor("#999999"))
                    btnAction2.text = "删除订单"
                    btnAction2.setOnClickListener { _ ->
                        showDeleteOrderPop(it.orderID.toString())
                    }
                    btnAction1.visibility = View.VISIBLE
                    btnAction1.setBackgroundResource(R.drawable.shape_round_blue)
                    btnAction1.setTextColor(Color.parseColor("#FFFFFF"))
                    btnAction1.text = "查看更多赛事"
                    btnAction1.setOnClickListener {
                        MatchListActivity.start(this)
                    }

                }
                // Status 3 swaps the button roles: btnAction1 deletes the order and btnAction2
                // opens the match list.
                3 -> {

                    txtState.text = "已退款"
                    txtState2.text = "您的订单已退款"
                    txtState3.text = toTimeYMDHMS(txtState3, it.createTime!!)

                    btnAction3.visibility = View.GONE
                    btnAction1.visibility = View.VISIBLE
                    btnAction2.visibility = View.VISIBLE
                    btnAction1.setBackgroundResource(R.drawable.shape_round_stroke_gray)
                    btnAction1.setTextColor(Color.parseColor("#999999"))
                    btnAction1.text = "删除订单"
                    btnAction1.setOnClickListener { _ ->
                        showDeleteOrderPop(it.orderID.toString())
                    }

                    btnAction2.setBackgroundResource(R.drawable.shape_round_blue)
                    btnAction2.setTextColor(Color.parseColor("#FFFFFF"))
                    btnAction2.text = "查看更多赛事"
                    btnAction2.setOnClickListener {
                        MatchListActivity.start(this)
                    }

                    // Only this status shows the refund time, and a value of 0 counts as unset.
                    if (it.refundTime != null && it.refundTime != 0L){
                        txtReturn.visibility = View.VISIBLE
                        txtReturn.text = "退款时间：${toTimeYMDHMS(txtReturn, it.refundTime!!)}"
                    }else{
                        txtReturn.visibility = View.GONE
                    }


                    if (it.payType.isNullOrEmpty()) {
                        txtPay.visibility = View.GONE
                    } else {
                        txtPay.visibility = View.VISIBLE
                        txtPay.text =
                            "支付方式：${if (it.payType == "alipay") "支付宝支付" else "微信支付"}"
                    }

                    if (it.endTime != null && it.endTime != 0L) {
                        txtFinish.visibility = View.VISIBLE
                        txtFinish.text = "完成时间：${toTimeYMDHMS(txtFinish, it.endTime!!)}"
                    } else {
                        txtFinish.visibility = View.GONE
                    }

                }
            }
            // The copy handler is attached only when there is an id to copy.
            if (!it.orderID.isNullOrEmpty()) {
                txtNo.visibility = View.VISIBLE
                txtNo.text = "订单编号：${it.orderID}"
                txtCopy.setOnClickListener { _ ->
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // The label "text" is the ClipData description; only the order id reaches the
                    // clipboard.
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", it.orderID))
                    niceToast("复制成功")
                }
            } else {
                txtNo.visibility = View.GONE
                txtCopy.visibility = View.GONE
            }
            // Statuses 1 to 4 already require createTime with !!, so a null value only reaches
            // this check for other statuses.
            if (it.createTime != null && it.createTime != 0L) {
                txtCreate.visibility = View.VISIBLE
                txtCreate.text = "下单时间：${toTimeYMDHMS(txtCreate, it.createTime!!)}"
            } else {
                txtCreate.visibility = View.GONE
            }
            txtPriceAll.text = "${it.money}¥"
            txtPrice.text = "支付总额：${it.money}¥"
        })

    }

    /**
     * This dialog cancels the order through orderCancel. showDeleteOrderPop is the one that deletes.
     */
    internal fun showCancelOrderPop(orderId: String) {
        // Uses the same centered dialog layout as showDeleteOrderPop. txtLeft confirms and
        // txtRight only closes the dialog.
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)//变暗的透明度(0-1)，0为完全透明
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text =
            "您的雪团还在拼团\n您确认要取消订单吗？"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "确认"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop.dismiss()
            // The result arrives through liveCancelData, whose observer closes the screen on true.
            viewModel.orderCancel(orderId)
        }
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "我再看看"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
        }
        mJubaoPop.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Confirms deletion in a centered dialog. The result arrives through liveDeleteData, whose
     * observer refreshes order lists and closes the screen on true.
     */
    internal fun showDeleteOrderPop(orderId: String) {
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)//变暗的透明度(0-1)，0为完全透明
            .setDimValue(0.5f)
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text =
            "您确认要删除订单吗？"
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
     * Reassigned on every createPayPop call, so onDestroy dismisses only the most recently created
     * pay popup.
     */
    private var mPayPop: EasyPopup? = null
    internal fun createPayPop(orderId: String, couponId: String) {
        // The choice stays WeChat until txtAli is tapped. The closure reads the current value when
        // txt_pay is tapped.
        var payTempType = "weixin"
        mPayPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)//变暗的透明度(0-1)，0为完全透明
            .setWidth(screenWidth(niceContext()))
            .setDimValue(0.5f)
            .apply()
        //支付方式选择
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
            // The payment parameters come back through livePayData, where initBus starts the
            // matching payment.
            viewModel.payApi(orderId, payTempType, couponId)
        }


        // A container local to this popup, separate from the field. It shows a fixed one-hour
        // countdown unrelated to the order's endTime: ticks 0 to 3600 display 3600 down to 0
        // seconds. Errors and completion are ignored.
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(3601)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mPayPop?.findViewById<TextView>(R.id.txtValue)
                        ?.setText(toRunTime(this, 60 * 60 - it.toInt()))
                }, {

                }, {


                })
        )


        // Any dismissal disposes the popup countdown: cancel, pay, an outside tap, or the dismiss
        // in onDestroy.
        mPayPop?.setOnDismissListener {
            compositeDisposable.clear()
        }
        mPayPop?.showAtAnchorView(
            findViewById<ConstraintLayout>(R.id.root),
            4, 0,
            0, 0
        )

    }

    /**
     * A cancelled payment is checked first, so payOk is ignored when cancel is true. A failed
     * payment only shows a toast and keeps the screen open for another try. Success refreshes
     * order lists and closes the screen.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            niceContext().niceToast("取消支付")
        } else {
            if (!payOk) {

                niceContext().niceToast("支付失败")
            } else {
                LiveEventBus.get().with("refresh_order").postValue(true)
                finish()
            }
        }
    }


}
