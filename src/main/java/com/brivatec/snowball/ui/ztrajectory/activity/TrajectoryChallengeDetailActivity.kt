/*
 * Shows one challenge's detail page in a web view and drives enrolment from a single submit label
 * whose text and click action follow the detail data held by TrajectoryChallengeDetailViewModel.
 * The flow runs from getDetail to liveDetailData, which sets the label; a tap calls postGame,
 * whose liveMatchData result either marks the user enrolled at once (free match) or opens a
 * payment popup holding an order id. Confirming in that popup calls payFunction, whose livePayData
 * result is handed to the Alipay or WeChat helpers, and completion comes back through onPayResult
 * or the "wxpaysuccess" bus event. Every successful path posts "refreshmatch" on LiveEventBus and
 * reloads the match page.
 */
package com.brivatec.snowball.ui.ztrajectory.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toRunTime
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.ztrajectory.viewmodel.TrajectoryChallengeDetailViewModel
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.EasyPopup
import com.zyyoona7.popup.YGravity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_trajectory_challenge_detail.*

import org.json.JSONObject

/**
 * Title and id are handed over through these companion fields and also as Intent extras, which
 * onCreate reads back so a recreated instance keeps its own values.
 */
class TrajectoryChallengeDetailActivity : BaseActivity() {
    companion object {
        var titleName = ""
        var matchId = ""
        /**
         * Writes the companion fields before launching, so they already hold the new values even
         * before the extras are read.
         */
        fun start(context: Context, title: String, objId: String) {
            titleName = title
            matchId = objId
            val intent = Intent(context, TrajectoryChallengeDetailActivity::class.java)
            intent.putExtra("titleName", title)
            intent.putExtra("matchId", objId)
            context.startActivity(intent)
        }
    }

    override fun initLoading(): View? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_trajectory_challenge_detail
    }

    /**
     * Assigned first in onCreate, before any observer is registered; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: TrajectoryChallengeDetailViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes while observers are re-registered.
        viewModel = ViewModelProviders.of(this).get(TrajectoryChallengeDetailViewModel::class.java)
        intent.getStringExtra("titleName")?.let { titleName = it }
        intent.getStringExtra("matchId")?.let { matchId = it }

        // Titles under 10 characters show in full; otherwise the first 10 characters plus "..."
        // are shown, so a 12-character title and a 10-character title both end up as 10 characters
        // followed by the ellipsis.
        if (titleName.length < 10) {
            txtTitle.text = titleName
        } else {
            txtTitle.text = titleName.subSequence(0, 10).toString() + "..."
        }

        // The request is fired before the observers below are attached; LiveData still delivers
        // the latest value once this activity is at least started.
        viewModel.getDetail(matchId)

        // The emitted item supplies only the URL, while the label decision reads
        // viewModel.defaultData; enrolment wins over state 2, which wins over the capacity check.
        viewModel.liveDetailData.observe(this, Observer {
            web_detail.openUrl(it.match_url)
            if(viewModel.defaultData?.enroll == true){
                txt_submit.text = "已报名"
            }else if(viewModel.defaultData?.state ==2){
                txt_submit.text = "报名截止"
            }else{
                // Missing counts fall back to 0, so when both are null the test is 0 >= 0 and the
                // full label is shown; with maxCount 50 and match_maximum 50 it is also full, with
                // 49 it stays open.
                if((viewModel.defaultData?.maxCount ?:0) >= (viewModel.defaultData?.match_maximum ?:0)){
                    txt_submit.text = "人数已满"
                }else{
                    txt_submit.text = "报名中"
                    // Only the open branch attaches a click action, so in every other state the
                    // label cannot be tapped.
                    txt_submit.setOnClickListener {
                        viewModel.postGame(viewModel.defaultData?.matchId.toString())
                    }
                }
            }

        })

        viewModel.liveMatchData.observe(this, Observer{
            // A value equal to MATCH_FREE means enrolment finished without payment; any other
            // value is treated as the order id for the payment popup.
            if (it == viewModel.MATCH_FREE) {
                txt_submit.text = "已报名"
                txt_submit.setOnClickListener(null)
                // Lets any screen observing the "refreshmatch" channel reload its match list.
                LiveEventBus.get().with("refreshmatch").postValue(true)
            } else {
                createPayPop(it)
            }
        })

        // Bound to this activity's lifecycle, so the bus observer is removed when it is destroyed;
        // it repeats the successful-payment steps from onPayResult.
        LiveEventBus.get().with("wxpaysuccess").observe(this, Observer {
            txt_submit.text = "已报名"
            txt_submit.setOnClickListener(null)
            LiveEventBus.get().with("refreshmatch").postValue(true)
            web_detail.openUrl(viewModel.defaultData?.match_url)
        })

        viewModel.livePayData.observe(this, Observer {
            // A null pay result is ignored; a null body in the alipay or weixin branch is also
            // skipped without feedback.
            if (it != null) {
                when {
                    it.payType == "alipay" -> it.body?.let { it1 -> alipayFun(it1) }
                    it.payType == "weixin" -> it.body?.let {body ->
                        val json = JSONObject(body)
                        val appId = json.get("appid").toString()
                        val partnerId = json.get("partnerid").toString()
                        val prepayId = json.get("prepayid").toString()
                        val nonceStr = json.get("noncestr").toString()
                        val timeStamp = json.get("timestamp").toString()
                        val sign = json.get("sign").toString()
                        val packagedata = json.get("package").toString()
                        payweixin(appId, partnerId, prepayId, nonceStr, timeStamp, sign,packagedata)
                    }

                    else -> {
                        // Any pay type other than alipay or weixin is reported as paid and closes
                        // the page straight away.
                        it.apply {
                            niceContext().niceToast("支付成功")
                        }
                        this.finish()
                    }
                }
            }
        })

        iv_back.setOnClickListener {
            finish()
        }
        ivShare.setOnClickListener {
            showSharePop()
        }
    }

    /**
     * cancel is checked first, so payOk is ignored for a cancelled payment; success repeats the
     * steps of the bus observer above.
     */
    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel){
            this.niceContext().niceToast("取消支付")
        }else{
            if (payOk) {
                txt_submit.text = "已报名"
                txt_submit.setOnClickListener(null)
                LiveEventBus.get().with("refreshmatch").postValue(true)
                web_detail.openUrl(viewModel.defaultData?.match_url)
            } else {
                this.niceContext().niceToast("支付失败")
            }
        }
    }

    /**
     * Reassigned on each createPayPop call; the popup's listeners reach it through this field
     * instead of a local.
     */
    private var mPayPop: EasyPopup? = null
    private fun createPayPop(orderId: String) {
        // Local copy, so choosing an option in the popup does not change viewModel.payType until
        // the pay button is pressed; cancelling keeps the earlier value.
        var payTempType = viewModel.payType
        mPayPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(this.screenWidth())
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    // SDK 12 to 18 gets plain fullscreen; every other level also adds
                    // IMMERSIVE_STICKY.
                    basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    basePopup.popupWindow.contentView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
            .apply()
        //选择微信支付
        mPayPop?.findViewById<TextView?>(R.id.txtWX)?.setOnClickListener {
            // Each option swaps both check icons, so exactly one of the two shows as selected
            // after a tap.
            mPayPop?.findViewById<ImageView?>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_yes)
            mPayPop?.findViewById<ImageView?>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_no)
            payTempType = "weixin"
        }
        //选择支付宝支付
        mPayPop?.findViewById<TextView?>(R.id.txtAli)?.setOnClickListener {
            mPayPop?.findViewById<ImageView?>(R.id.ivWx)?.setImageResource(R.mipmap.ic_select_no)
            mPayPop?.findViewById<ImageView?>(R.id.ivAli)?.setImageResource(R.mipmap.ic_select_yes)
            payTempType = "alipay"
        }
        mPayPop?.findViewById<TextView?>(R.id.txt_cancel)?.setOnClickListener {
            mPayPop?.dismiss()
        }
        mPayPop?.findViewById<TextView?>(R.id.txt_pay)?.setOnClickListener {
            // The chosen type is stored before the request so the view model can use it when
            // building the payment.
            viewModel.payType = payTempType
            mPayPop?.dismiss()
            payFunction(orderId)
        }

        //倒计时支付
        val disposables = CompositeDisposable()
        // interval emits 0, 1, 2... once a second and take(3600) keeps 3600 ticks, so the label
        // shows 3600, 3599 ... down to 1.
        disposables.add(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(3600L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Hours, minutes and seconds left are formatted by toRunTime from the
                        // remaining seconds.
                        mPayPop?.findViewById<TextView?>(R.id.txtValue)?.text =
                            toRunTime(60 * 60 - it.toInt())
                    },
                    {

                    },
                    {

                    }
                )
        )

        // Clearing on any dismissal, whether pay, cancel or an outside touch, stops the countdown
        // so no ticks reach a closed popup.
        mPayPop?.setOnDismissListener(PopupWindow.OnDismissListener {
            disposables.clear()
        })

        // Anchored to the root view with ALIGN_BOTTOM and zero offsets, like the share popup.
        mPayPop?.showAtAnchorView(root, YGravity.ALIGN_BOTTOM, 0, 0, 0)
    }

    //支付
    private fun payFunction(orderId: String) {
        viewModel.payFunction(orderId)
    }

    /**
     * Built anew on each tap of the share icon and kept in a local, unlike the payment popup.
     */
    private fun showSharePop() {
        val mSharePop = EasyPopup.create()
            .setContentView(this, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(this.screenWidth())
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                } else {
                    basePopup.popupWindow.contentView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
            .apply()

        // The shared pop_share layout also has three other rows, which are hidden here so only the
        // five share targets remain.
        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.GONE
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.GONE
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE

        // Each share row closes the popup first, then shares the match URL with matchName as both
        // title and description; only the last argument, the target channel, differs between rows.
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                viewModel.defaultData?.match_url,
                viewModel.defaultData?.matchName,
                viewModel.defaultData?.matchName,
                "",
                "weixin_circle"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                viewModel.defaultData?.match_url,
                viewModel.defaultData?.matchName,
                viewModel.defaultData?.matchName,
                "",
                "weixin"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                viewModel.defaultData?.match_url,
                viewModel.defaultData?.matchName,
                viewModel.defaultData?.matchName,
                "",
                "qq"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                viewModel.defaultData?.match_url,
                viewModel.defaultData?.matchName,
                viewModel.defaultData?.matchName,
                "",
                "qzon"
            )
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                viewModel.defaultData?.match_url,
                viewModel.defaultData?.matchName,
                viewModel.defaultData?.matchName,
                "",
                "sina"
            )
        }
        // Shown at the bottom of the root view, matching the width and dimming used by the payment
        // popup.
        mSharePop.showAtAnchorView(root, YGravity.ALIGN_BOTTOM, 0, 0, 0)
    }
}
