/*
 * Base fragment that starts Alipay and WeChat payments for subclasses. Both Alipay paths run the
 * blocking PayTask.payV2 on a new background thread and post its result map as a message to
 * mHandler, which turns the result status into an onPayResult call. alipay first fetches the order
 * string from the repository, while alipayFun takes one that is ready. payweixin only sends a
 * PayReq to WeChat and never calls onPayResult.
 */
package com.brivatec.snowball.ui.base

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import com.alipay.sdk.app.PayTask
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

abstract class PayFragment : Fragment() {

    companion object {
        const val ALI_SDK_PAY_FLAG = 1
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so handleMessage
     * runs there and not on the pay thread.
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.obj == null) return
            when (msg.what) {
                ALI_SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = PayResult(msg.obj as Map<String, String>)
                    // Status 9000 gives payOk=true, 6001 gives cancel=true, and any other status
                    // gives both false.
                    when (result.resultStatus) {
                        "9000" -> {
                            onPayResult(false, true)
                        }

                        "6001" -> {
                            onPayResult(true, false)
                        }

                        else -> {
                            onPayResult(false, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called only from mHandler: at most one flag is true, and both are false for any other
     * status.
     */
    abstract fun onPayResult(cancel: Boolean, payOk: Boolean)

    fun alipay(orderId: String) {
        // Fetches the order string for orderId. A non-200 code shows a generic error toast, and a
        // 200 reply with null data does nothing.
        SnowApp.instance.mDataRepository.factoryAliParam(orderId)
            .subscribe {
                if (it.code == 200) {
                    it.data?.let { payParam ->
                        val payRunnable = Runnable {
                            // payV2 blocks until the Alipay flow ends, which is why it runs off
                            // the main thread. activity is read when the thread runs.
                            val aliPay = PayTask(activity)
                            val result = aliPay.payV2(payParam, true)
                            val msg = Message()
                            msg.what = ALI_SDK_PAY_FLAG
                            msg.obj = result
                            mHandler.sendMessage(msg)
                        }
                        val payThread = Thread(payRunnable)
                        payThread.start()
                    }
                } else {
                    niceContext().niceToast(niceContext().getString(R.string.error_message))
                }

            }
    }

    fun alipayFun(payParam: String) {
        val payRunnable = Runnable {
            val aliPay = PayTask(activity)
            val result = aliPay.payV2(payParam, true)
            val msg = Message()
            msg.what = ALI_SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    fun payweixin(
        appid: String,
        partnerid: String,
        prepayid: String,
        noncestr: String,
        timestamp: String,
        sign: String,
        packageValue: String
    ) {

        // Registers appid with WeChat before sending. A false return from sendReq shows a toast.
        // The payment outcome is not reported here.
        val api = WXAPIFactory.createWXAPI(niceContext(), appid, true)
        api.registerApp(appid)
        val request = PayReq()
        request.appId = appid
        request.partnerId = partnerid
        request.prepayId = prepayid
        request.packageValue = packageValue
        request.nonceStr = noncestr
        request.timeStamp = timestamp
        request.sign = sign
        val res = api.sendReq(request)
        if (!res) {
            niceContext().niceToast("微信支付调用失败")
        }
    }
}
