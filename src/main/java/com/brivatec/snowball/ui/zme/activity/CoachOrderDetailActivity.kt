/*
 * Shows one coach order's detail and drives its call, cancel, delete and payment actions. The
 * caller stores the order id and data in companion fields through start, then onCreate asks the
 * view model for the detail. Results come back on the view model's LiveData, which initBus
 * observes to close the screen, hand a payment body to alipayFun or payweixin, or re-fetch. Cancel
 * and delete go through confirmation popups that call the view model, and the pay popup collects a
 * payment method and runs a one-hour countdown until it is dismissed. Every successful change
 * posts "refresh_order" on LiveEventBus before finishing, so screens listening on that key can
 * reload.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.net.data.OrderListResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.zme.viewmodel.CoachOrderDetailViewModel
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import org.json.JSONObject

class CoachOrderDetailActivity : BaseActivity() {
    /**
     * The order id and data live in the companion object, so every instance of this screen shares
     * them and each start call overwrites the previous values; onCreate and the refresh_order
     * observer read orderID from here.
     */
    companion object {
        var orderID: String = ""
        var mData: OrderListResult.OrderData? = null

        /**
         * The fields must be assigned before startActivity, because the new instance reads orderID
         * in onCreate and nothing is put on the Intent as extras.
         */
        fun start(context: Context, orderStr: String, data: OrderListResult.OrderData) {
            orderID = orderStr
            mData = data
            context.startActivity(Intent(context, CoachOrderDetailActivity::class.java))
        }
    }

    /**
     * Holds the most recent pay popup so its own click handlers and onDestroy can reach it; each
     * createPayPop call replaces it.
     */
    private var mPayPop: EasyPopup? = null

    private lateinit var viewModel: CoachOrderDetailViewModel
    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.activity_coach_order_detail

    override fun initLoading(): View? = null

    /**
     * This clears the field disposable and dismisses the pay popup, which stops its countdown.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        mPayPop?.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before initListener and initBus, which both dereference it,
        // and the observers are registered before the detail fetch below.
        viewModel = ViewModelProviders.of(this).get(CoachOrderDetailViewModel::class.java)

        initListener()
        initBus()

        viewModel.getCutOrderDetail(orderID)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        findViewById<TextView>(R.id.txtPhoneCoach).setOnClickListener {
            // If no detail has loaded yet, or the detail has no telephone, the tap does nothing.
            viewModel.mainData?.let {
                it.telphone?.let { it1 ->
                    callPhone(it1)
                }

            }
        }
    }

    /**
     * ACTION_DIAL puts the number in the dialer and needs no permission (ACTION_CALL needs
     * CALL_PHONE, which the app does not hold).
     */
    fun callPhone(phone: String) {
        val intent2 = Intent()
        intent2.action = Intent.ACTION_DIAL
        val data = Uri.parse("tel:$phone")
        intent2.data = data
        startActivity(intent2)
    }

    private fun initBus() {
        // Any post on "wxpaysuccess" asks listening screens to refresh and closes this one; the
        // posted value itself is ignored.
        LiveEventBus.get().with("wxpaysuccess").observe(this, androidx.lifecycle.Observer {
            LiveEventBus.get().with("refresh_order").postValue(true)
            finish()
        })


        viewModel.livePayData.observe(this, androidx.lifecycle.Observer {
            // Only "alipay" and "weixin" are acted on; any other payType, or a null body, is
            // ignored.
            if (it.payType == "alipay") {
                it.body?.let { it1 ->
                    alipayFun(it1)
                }
            } else if (it.payType == "weixin") {
                it.body?.let { it1 ->
                    val body = JSONObject(it1)
                    payweixin(
                        body.get("appid").toString(),
                        body.get("partnerid").toString(),
                        body.get("prepayid").toString(),
                        body.get("noncestr").toString(),
                        body.get("timestamp").toString(),
                        body.get("sign").toString(),
                        body.get("package").toString()
                    )
                }
            }
        })

        viewModel.liveCancelData.observe(this, Observer {
            // Only an explicit true closes the screen; false or null leaves it open.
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

        // Re-fetches the detail for the current orderID whenever any screen, this one included,
        // posts refresh_order.
        LiveEventBus.get().with("refresh_order").observe(this, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                viewModel.getCutOrderDetail(orderID)
            }
        })


        // A null detail closes the screen; the second observer registered next receives the same
        // LiveData updates, null and non-null alike.
        viewModel.liveDetailData.observe(this, Observer {
            if (it == null) {
                finish()
            }
        })
        viewModel.liveDetailData.observe(this, CoachOrderDetailObserver(this))
    }

    /**
     * Asks for confirmation before cancelling; the outcome arrives through liveCancelData,
     * observed in initBus.
     */
    fun showCancelOrderPop(orderId: String) {
        val mJubaoPop1 = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(object :
                BasePopup.OnRealWHAlreadyListener {
                override fun onRealWHAlready(
                    basePopup: BasePopup<*>?,
                    offsetX: Int,
                    offsetY: Int,
                    width: Int,
                    height: Int,
                ) {
                    // API 12 through 18 get only the hide-navigation flag; every other level,
                    // including those below 12, also gets IMMERSIVE_STICKY, a flag added in API
                    // 19. For example SDK 18 hides navigation only, while SDK 19 adds sticky
                    // immersive mode.
                    if (Build.VERSION.SDK_INT in 12..18) {
                        basePopup!!.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    } else {
                        basePopup!!.popupWindow.contentView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    }
                }
            })
            .apply()
        mJubaoPop1.findViewById<TextView>(R.id.txtContent).text = "您的雪团还在拼团\n您确认要取消订单吗？"
        mJubaoPop1.findViewById<TextView>(R.id.txtLeft).text = "确认"
        mJubaoPop1.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            // The dialog is dismissed before the request is sent, so it is gone whether the cancel
            // succeeds or not.
            mJubaoPop1.dismiss()
            viewModel.orderCancel(orderId)
        }
        mJubaoPop1.findViewById<TextView>(R.id.txtRight).text = "我再看看"
        mJubaoPop1.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop1.dismiss()
        }
        mJubaoPop1.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Same dialog layout as the cancel popup with delete wording; the result comes back through
     * liveDeleteData.
     */
    fun showDeleteOrderPop(orderId: String) {
        val mJubaoPop1 = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(object :
                BasePopup.OnRealWHAlreadyListener {
                override fun onRealWHAlready(
                    basePopup: BasePopup<*>?,
                    offsetX: Int,
                    offsetY: Int,
                    width: Int,
                    height: Int,
                ) {
                    if (Build.VERSION.SDK_INT in 12..18) {
                        basePopup!!.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    } else {
                        basePopup!!.popupWindow.contentView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    }
                }
            })
            .apply()
        mJubaoPop1.findViewById<TextView>(R.id.txtContent).text = "您确认要删除订单吗？"
        mJubaoPop1.findViewById<TextView>(R.id.txtLeft).text = "确认"
        mJubaoPop1.findViewById<TextView>(R.id.txtLeft).setOnClickListener {
            mJubaoPop1.dismiss()
            viewModel.orderDelete(orderId)
        }
        mJubaoPop1.findViewById<TextView>(R.id.txtRight).text = "我再看看"
        mJubaoPop1.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop1.dismiss()
        }
        mJubaoPop1.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 0, 0, 0, 0)
    }

    /**
     * Builds a full-width payment sheet for the order and coupon. The chosen method starts as
     * "weixin" and is held in a local that the click handlers capture. The label counts down once
     * per second, so after 60 seconds it shows toRunTime(3540).
     */
    fun createPayPop(orderId: String, couponId: String) {
        var payTempType = "weixin"
        mPayPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(niceContext().screenWidth())
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(object :
                BasePopup.OnRealWHAlreadyListener {
                override fun onRealWHAlready(
                    basePopup: BasePopup<*>?,
                    offsetX: Int,
                    offsetY: Int,
                    width: Int,
                    height: Int,
                ) {
                    if (Build.VERSION.SDK_INT in 12..18) {
                        basePopup!!.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    } else {
                        basePopup!!.popupWindow.contentView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION


                    }
                }
            })
            .apply()
        // Each method row swaps the two check icons and records its choice; the pay button reads
        // payTempType only when tapped, so the last row tapped wins.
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
            // The popup closes first; payApi's answer arrives on livePayData, which initBus routes
            // to the matching payment call.
            viewModel.payApi(orderId, payTempType, couponId)
        }

        // This local disposable is separate from the activity's field, so only the popup's dismiss
        // listener stops this countdown; onDestroy reaches it by dismissing the popup.
        val compositeDisposable = CompositeDisposable()
        // The countdown emits 0 to 3600, one per second, so the label runs from toRunTime(3600)
        // down to toRunTime(0).
        compositeDisposable.add(
            Observable.interval(0, 1, TimeUnit.SECONDS).take(3601)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                    { time ->
                        mPayPop?.findViewById<TextView>(R.id.txtValue)?.text =
                            toRunTime(3600 - time.toInt())
                    },
                    { },
                    { }
                )
        )

        mPayPop?.setOnDismissListener {
            compositeDisposable.clear()
        }

        mPayPop?.showAtAnchorView(findViewById<ConstraintLayout>(R.id.root), 4, 0, 0, 0)

    }


    /**
     * cancel is checked first, so a cancelled payment shows the cancellation toast whatever payOk
     * says. Only cancel false with payOk true refreshes listening screens and closes this one, and
     * cancel false with payOk false shows the failure toast.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            niceContext().niceToast("取消支付")
        } else {
            if (payOk) {
                LiveEventBus.get().with("refresh_order").postValue(true)
                finish()
            } else {
                niceContext().niceToast("支付失败")
            }
        }
    }
}
