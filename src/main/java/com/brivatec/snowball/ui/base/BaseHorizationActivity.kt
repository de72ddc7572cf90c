/*
 * Base activity that keeps the screen on in a full-screen layout, registers itself with ActManager
 * for its lifetime, and starts Alipay or WeChat payments. An Alipay payment runs PayTask on a
 * worker thread and posts the result map to mHandler. mHandler turns the status code into
 * onPayResult(cancel, payOk) for subclasses to handle. Subclasses supply the layout and the
 * loading view, and a visible loading view takes the first back press.
 */
package com.brivatec.snowball.ui.base

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.alipay.sdk.app.PayTask
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PayResult
import com.brivatec.snowball.utils.Util
import com.tencent.android.tpush.XGPushConfig
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

abstract class BaseHorizationActivity : AppCompatActivity() {

    companion object{
        const val ALI_SDK_PAY_FLAG = 1
    }

    var loadingView : View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this window is visible.
        this@BaseHorizationActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //设置状态栏颜色
        Util.setColor(this, 0xff8dcbe2.toInt(), 0)
         //全屏展示
        val decorView: View = window.getDecorView()
        // Content is laid out behind the status bar, so layouts must allow for its height.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // The activity is pushed here and popped in onDestroy, so ActManager.currentActivity
        // returns the most recently pushed activity that has not been destroyed.
        ActManager.pushAct(this)
        setContentView(getLayoutId())


        // Called after setContentView, so the implementation can look up its views in the inflated
        // layout.
        loadingView = initLoading()
        // 关闭信鸽推送调试
        XGPushConfig.enableDebug(this,false)

        if("normal" == "coacl"){
            initCoachClient()
        }else{
            initStudentClient()
        }
        initBus()
        isShowBannerAd()
    }

    open fun isShowBannerAd() = false

    open fun getContainer() : ViewGroup?{
        return null
    }


    private fun initBus(){

    }


    override fun onDestroy() {
        super.onDestroy()
        ActManager.popAct(this)

    }



    /**
     * 显示加载
     */
    fun showLoading(){
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * 隐藏加载
     */
    fun hideLoading(){
        loadingView?.visibility = View.GONE
    }


    abstract fun getLayoutId(): Int

    open fun initStudentClient(){

    }

    open fun initCoachClient(){

    }

    /**
     * 初始化loading界面，显示加载
     */
    abstract fun initLoading() : View

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // 有加载页面，且正在显示中，则只隐藏加载页面
        if (loadingView != null && (loadingView?.isShown != false)){
            loadingView?.visibility = View.GONE
        }else{
            super.onBackPressed()
        }
    }
    fun alipay(orderId:String){
        // Fetches the payment string for orderId from the repository. On code 200 with data the
        // payment starts, on code 200 with null data nothing happens, and any other code shows the
        // error toast.
        SnowApp.instance.mDataRepository.factoryAliParam(orderId).subscribe { result ->
            if(result.code==200){
                result.data?.let {
                    val payRunnable = Runnable {
                        val alipay =  PayTask(this)
                        val result = alipay.payV2(it, true)
                        val msg = Message().apply {
                            what = ALI_SDK_PAY_FLAG
                            obj = result
                        }
                        // The result map reaches the main thread through mHandler, which calls
                        // onPayResult.
                        mHandler.sendMessage(msg)
                    }

                    // 必须异步调用
                    val payThread = Thread(payRunnable)
                    payThread.start()
                }
            }else{
                niceToast(this@BaseHorizationActivity,niceContext().getString(R.string.error_message))
            }
        }
    }

    /**
     * Starts an Alipay payment from a payment string the caller already holds, without the
     * repository request.
     */
    fun alipayFun(payParam:String){
        val payRunnable = Runnable {
            val alipay =  PayTask(this)
            val result = alipay.payV2(payParam, true)
            val msg = Message().apply {
                what = ALI_SDK_PAY_FLAG
                obj = result
            }
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's Looper and onPayResult runs there.
     */
    private val mHandler = object : Handler() {
        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message?) {
            if (msg!=null && msg.obj != null) {
                when (msg.what) {
                    ALI_SDK_PAY_FLAG -> {
                        @Suppress("UNCHECKED_CAST")
                        val payResult = PayResult(msg.obj as Map<String, String>)

                        val resultStatus = payResult.resultStatus
                        // 判断resultStatus 为9000则代表支付成功
                        when (resultStatus) {
                            "9000" ->
                                onPayResult(false,true)
                            // 6001 为用户取消
                            "6001" -> onPayResult(true,false)
                            else -> // 其他值就可以判断为支付失败
                                onPayResult(false,false)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }


    fun payweixin(appid:String,partnerid:String,prepayid:String,noncestr:String,timestamp:String,sign:String,packageValue:String){
        // Registers appid with WeChat before sending the PayReq. If sendReq returns false, a toast
        // is shown; this method does not handle the payment outcome.
        val api: IWXAPI = WXAPIFactory.createWXAPI(this.niceContext(), appid, true)
        api.registerApp(appid)
        val request = PayReq().apply {
            this.appId = appid
            this.partnerId = partnerid
            this.prepayId = prepayid
            this.packageValue = packageValue
            this.nonceStr = noncestr
            this.timeStamp = timestamp
            this.sign = sign
        }
        val res = api.sendReq(request)
        if(!res){
            niceToast(niceContext(),"微信支付调用失败")
        }
    }

    /**
     * Called on the main thread with cancel true for status 6001, payOk true for 9000, and both
     * false for any other status. The default does nothing.
     */
    open fun onPayResult(cancel:Boolean,payOk:Boolean){}
}
