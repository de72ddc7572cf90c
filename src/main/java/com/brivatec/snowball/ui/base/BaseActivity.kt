/*
 * Gives every screen a shared base for lifecycle setup, a loading overlay, Alipay and WeChat
 * payment, share and report popups, and block and delete requests. Subclasses supply the layout
 * and loading view and override hooks such as onPayResult, deleteFun and the client init methods.
 * Alipay results come back from a worker thread as a Message to mHandler, which maps the result
 * status to onPayResult on the handler's thread. Repository calls are subscribed here and report
 * back through toasts, liveLaheiData and LiveEventBus keys that other screens observe.
 */
package com.brivatec.snowball.ui.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData

import com.alipay.sdk.app.PayTask
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.PayResult
import com.brivatec.snowball.utils.ShareUtils
import com.tencent.android.tpush.XGPushConfig
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zyyoona7.popup.EasyPopup

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set from initLoading() in onCreate; stays null when a subclass has no loading view, and then
     * showLoading, hideLoading and onBackPressed do nothing with it.
     */
    var loadingView: View? = null

    companion object {
        /**
         * The what code that marks a Message from the Alipay worker thread; handleMessage ignores
         * any other code.
         */
        const val ALI_SDK_PAY_FLAG = 1
    }

    //消息处理
    @SuppressLint("HandlerLeak")
    internal val mHandler: Handler = object : Handler() {
        // Runs on the looper the handler was bound to when the activity was constructed, so the
        // worker thread's PayTask result reaches the UI thread through here.
        override fun handleMessage(msg: Message?) {
            msg?.let {
                // A message without obj carries no payment result and is dropped before the what
                // code is even checked.
                if (null == msg.obj) {
                    return
                }

                when (msg.what) {
                    ALI_SDK_PAY_FLAG -> {
                        // The worker puts the Map returned by payV2 into obj, so this cast holds
                        // for ALI_SDK_PAY_FLAG messages.
                        val result = msg.obj as Map<String, String>
                        val payResult = PayResult(result)

                        val resultStatus = payResult.resultStatus

                        // Example: status "9000" calls onPayResult(payOk=true, cancel=false),
                        // "6001" calls it with cancel=true, and any other value, including an
                        // unknown one, reports payOk=false, cancel=false.
                        when (resultStatus) {
                            "9000" -> {
                                //订单支付成功
                                onPayResult(payOk = true, cancel = false)
                            }
                            "6001" -> {
                                //订单支付取消
                                onPayResult(payOk = false, cancel = true)
                            }
                            else -> {
                                //其他，代表支付失败或支付结果未知
                                onPayResult(payOk = false, cancel = false)
                            }
                        }
                    }

                }
            }
        }
    }

    //拉黑
    val liveLaheiData: MutableLiveData<Boolean> = MutableLiveData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with ActManager before anything else and removed again in onDestroy, so every
        // created activity is tracked until it is destroyed.
        ActManager.pushAct(this)
        setContentView(getLayoutId())
        // Called after setContentView, so a subclass can look up its loading view inside the
        // layout it just inflated.
        loadingView = initLoading()

        XGPushConfig.enableDebug(this, false)
        //初始化客户端
        if ("normal" == "coacl") {
            //教练端
            initCoachClient()
        } else {
            //学员端
            initStudentClient()
        }
        initBus()

        // The Boolean that comes back is not used here.
        isShowBannerAd()
    }

    /**
     * Converts the screen width from pixels to dp via DimenUtils.px2dp; subclasses may override it
     * to size content differently.
     */
    open fun getViewWidth(): Float {
        val width = screenWidth(this)
        return DimenUtils.px2dp(this, width)
    }

    /**
     * Defaults to false; subclasses override it to opt in to a banner.
     */
    open fun isShowBannerAd(): Boolean {
        return false
    }

    /**
     * Defaults to null, meaning the activity offers no container view.
     */
    open fun getContainer(): ViewGroup? {
        return null
    }

    /**
     * 初始化bus
     */
    private fun initBus() {

    }

    /**
     * Layout resource inflated by onCreate as the content view.
     */
    abstract fun getLayoutId(): Int

    /**
     * Returns the overlay that showLoading and hideLoading toggle; may be null.
     */
    abstract fun initLoading(): View?

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with pushAct in onCreate so ActManager drops this activity.
        ActManager.popAct(this)

    }

    fun showLoading() {
        loadingView?.let {
            it.isVisible = true
        }

    }

    /**
     * Uses isGone, so the hidden overlay takes no layout space rather than just turning invisible.
     */
    fun hideLoading() {
        loadingView?.let {
            it.isGone = true
        }

    }

    open fun initStudentClient() {}

    open fun initCoachClient() {}

    /**
     * A visible loading overlay consumes the first back press: it is hidden and the activity
     * stays; only the next press reaches the default handling.
     */
    override fun onBackPressed() {
        loadingView?.let {
            if (it.isShown) {
                it.isGone = true
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * 支付宝方法
     */
    fun alipay(orderId: String) {
        // Asks the repository for the signed order string for orderId; only a response with code
        // 200 and non-null data starts payment.
        SnowApp.instance.mDataRepository.factoryAliParam(orderId)
            .subscribe { it ->
                if (it.code == 200) {
                    val payParam = it.data
                    // With code 200 but null data, nothing happens: no payment and no toast.
                    payParam?.let {
                        val payRunnable = Runnable {
                            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its
                            // own thread and its result travels back through mHandler.
                            val aliPay = PayTask(this)
                            val result = aliPay.payV2(payParam, true)

                            // The result Map rides in obj with what set to ALI_SDK_PAY_FLAG, which
                            // is what handleMessage needs in order to call onPayResult.
                            val msg = Message()
                            msg.what = ALI_SDK_PAY_FLAG
                            msg.obj = result
                            mHandler.sendMessage(msg)
                        }

                        // 必须异步调用
                        val payThread = Thread(payRunnable)
                        payThread.start()

                    }
                } else {
                    // A non-200 code shows the generic error string.
                    niceToast(niceContext().getString(R.string.error_message))
                }
            }
    }

    /**
     * 支付宝方法
     */
    fun alipayFun(payParam: String) {

        // Same flow as alipay, but takes an order string the caller already has and skips the
        // repository request.
        val payRunnable1 = Runnable {
            val aliPay = PayTask(this)
            val result = aliPay.payV2(payParam, true)

            val msg = Message()
            msg.what = ALI_SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable1)
        payThread.start()

    }

    /**
     * 微信支付
     */
    fun payweixin(
        appid: String,
        partnerid: String,
        prepayid: String,
        noncestr: String,
        timestamp: String,
        sign: String,
        packageValue: String
    ) {
        //微信支付api
        val api = WXAPIFactory.createWXAPI(niceContext(), appid, true)
        // The app id is registered with the WeChat API before the request is sent.
        api.registerApp(appid)

        // Each PayReq field is copied straight from the caller's arguments; this method changes
        // none of them.
        val request = PayReq()
        request.appId = appid
        request.partnerId = partnerid
        request.prepayId = prepayid
        request.packageValue = packageValue
        request.nonceStr = noncestr
        request.timeStamp = timestamp
        request.sign = sign

        val res = api.sendReq(request);
        // sendReq returning false means the request could not be handed to WeChat, and the user
        // gets a toast; a true result only says the request was sent.
        if (!res) {
            niceContext().niceToast("微信支付调用失败")
        }

    }

    /**
     * Default does nothing. Callers in this class use named arguments, so the parameter order
     * (cancel first) does not swap the flags; keep the names when overriding or calling it.
     */
    open fun onPayResult(cancel: Boolean, payOk: Boolean) {
        //pay cancel
        //pay error

    }

    /**
     * show share pop
     */
    open fun showSharePop(accountId: String, feedId: String, nickName: String) {
        // Each call builds a new popup from pop_share, full screen width with a dimmed background,
        // that closes on outside touch.
        val mSharePop = EasyPopup.create().setContentView(this, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this))
            .setDimValue(0.5f)
            .apply()

        // A null user makes the comparison below false, so the popup then takes the other-user
        // branch.
        val user = SnowApp.instance.mDataRepository.getUser()

        // On your own feed the delete option is shown and report is hidden; on someone else's,
        // report is shown and delete is GONE. INVISIBLE keeps an item's space and GONE removes it.
        // The block item is INVISIBLE in both branches.
        if (accountId == user?.accountId) {
            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE


        } else {

            mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        }

        // Every option dismisses the popup before starting its action, so it is closed no matter
        // how the request turns out.
        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).setOnClickListener {

            mSharePop.dismiss()
            postLaHei(accountId)
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).setOnClickListener {
            mSharePop.dismiss()
            // Report opens a second popup that lists the reasons.
            showJubaoPop(accountId, feedId)
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            mSharePop.dismiss()
            dynamicDelete(feedId)
        }


        // Each share item sends the same page built from feedId and accountId, with a title
        // formatted with nickName; only the last argument, the target platform key, differs.
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.app.example/dynamic.html?feedId=$feedId&creator=$accountId",
                getString(R.string.share_title_dynamic, nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "weixin_circle"
            )

        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.app.example/dynamic.html?feedId=$feedId&creator=$accountId",
                getString(R.string.share_title_dynamic, nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "weixin"
            )

        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.app.example/dynamic.html?feedId=$feedId&creator=$accountId",
                getString(R.string.share_title_dynamic, nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "qq"
            )

        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.app.example/dynamic.html?feedId=$feedId&creator=$accountId",
                getString(R.string.share_title_dynamic, nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "qzon"
            )

        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(
                this,
                "http://share.app.example/dynamic.html?feedId=$feedId&creator=$accountId",
                getString(R.string.share_title_dynamic, nickName),
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的交友神器",
                "",
                "sina"
            )

        }

        // Anchored to the window's decor view, so the popup belongs to the whole screen and not to
        // any one child view.
        mSharePop.showAtAnchorView(window.decorView, 4, 0, 0, 0)
    }

    /**
     * Generic share sheet for any page: it reuses pop_share but hides block, report and delete,
     * and passes the caller's url, title and description through unchanged.
     */
    open fun showPop(webUrl: String, title: String, description: String, imageUrl: String) {
        val mSharePop = EasyPopup.create().setContentView(this, R.layout.pop_share)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this))
            .setDimValue(0.5f)
            .apply()

        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.INVISIBLE
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.INVISIBLE
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.INVISIBLE

        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(this, webUrl, title, description, "", "weixin_circle")
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(this, webUrl, title, description, "", "weixin")
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(this, webUrl, title, description, "", "qq")
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(this, webUrl, title, description, "", "qzon")
        }

        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(this, webUrl, title, description, "", "sina")
        }

        mSharePop.showAtAnchorView(window.decorView, 4, 0, 0, 0)
    }

    /**
     *  dynamic jubao pop
     */
    open fun showJubaoPop(accountId: String, feedId: String) {
        // Each reason item files a report with a fixed reason text and then closes; cancel only
        // closes.
        val mJubaoPop = EasyPopup.create().setContentView(this, R.layout.pop_jubao)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(this))
            .setDimValue(0.5f)
            .apply()

        mJubaoPop.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem1).setOnClickListener {
            // The reason text goes to postJubao as des together with the feed id, so the report is
            // tied to this feed.
            postJubao(accountId, "其他违规", feedId)
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem2).setOnClickListener {
            postJubao(accountId, "人身骚扰", feedId)
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem3).setOnClickListener {
            postJubao(accountId, "广告骚扰", feedId)
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem4).setOnClickListener {
            postJubao(accountId, "色情骚扰", feedId)
            mJubaoPop.dismiss()
        }

        mJubaoPop.findViewById<TextView>(R.id.txtItem5).setOnClickListener {
            postJubao(accountId, "政治敏感", feedId)
            mJubaoPop.dismiss()
        }

        mJubaoPop.showAtAnchorView(window.decorView, 4, 0, 0, 0)

    }

    /**
     * 拉黑
     */
    @SuppressLint("CheckResult")
    fun postLaHei(accountId: String) {
        // Blocks accountId; success fires three signals so observers can refresh.
        SnowApp.instance.mDataRepository.postLaHei(accountId)
            .subscribe({ it ->
                if (it.code == 200) {
                    // postValue may be called from any thread, since LiveData delivers the value
                    // on the main thread.
                    liveLaheiData.postValue(true)
                    // refresh_people and refresh_dynamic are bus keys that screens listing people
                    // and feeds observe; a listener must use the same string.
                    LiveEventBus.get().with("refresh_people").postValue(true)
                    LiveEventBus.get().with("refresh_dynamic").postValue(true)
                    niceContext().niceToast(
                        "拉黑成功"
                    )

                } else {
                    // A reply with any code other than 200 shows the generic error, while a failed
                    // stream shows the network error.
                    niceContext().niceToast(
                        niceContext().getString(R.string.error_message)
                    )
                }

            }, {
                niceContext().niceToast(
                    niceContext().getString(R.string.error_network)
                )
            })
    }

    /**
     * 投诉和建议
     */
    @SuppressLint("CheckResult")
    fun postJubao(uid: String, des: String, feedId: String? = null) {
        // Only code 200 counts as success. A stream error shows the network message.
        SnowApp.instance.mDataRepository.postJubao(uid, des, feedId)
            .subscribe({ it ->
                if (it.code == 200) {
                    niceContext().niceToast(
                        "举报成功"
                    )
                } else {
                    niceContext().niceToast(
                        niceContext().getString(R.string.error_message)
                    )
                }

            }, {
                niceContext().niceToast(
                    niceContext().getString(R.string.error_network)
                )
            })
    }

    /**
     * Same result handling as postLaHei: code 200 is success, any other code gives the generic
     * error, and a stream error gives the network message.
     */
    @SuppressLint("CheckResult")
    fun dynamicDelete(feedId: String) {
        SnowApp.instance.mDataRepository.dynamicDelete(feedId.toString())
            .subscribe({ it ->
                if (it.code == 200) {
                    // Observers of refresh_dynamic are told before the deleteFun hook runs.
                    LiveEventBus.get().with("refresh_dynamic").postValue(true)
                    deleteFun()
                } else {
                    niceContext().niceToast(
                        niceContext().getString(R.string.error_message)
                    )
                }

            }, {
                niceContext().niceToast(
                    niceContext().getString(R.string.error_network)
                )
            })
    }

    /**
     * Hook called after a feed is deleted; does nothing by default.
     */
    open fun deleteFun() {}

}
