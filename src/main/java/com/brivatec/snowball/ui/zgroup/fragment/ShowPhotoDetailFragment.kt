/*
 * Shows one picture's details and lets the user download it at one of three levels, paying through
 * Alipay or WeChat when a level is not free. newInstance puts the picture id, preview url and type
 * into the arguments; onActivityCreated loads the preview, asks the view model for details and
 * then calls initBus to register the observers. The detail observer fills in prices and sets click
 * handlers that either download at once or open the pay popup; confirming there calls picturePay,
 * and its payData result starts the matching payment SDK. Each success path asks for the order
 * state, and the downloaded url is taken from the companion's shared orderid and url.
 */
package com.brivatec.snowball.ui.zgroup.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.GlideApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.extension.toTimeYMD
import com.brivatec.snowball.extension.toTimeYMDHMS
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.net.data.OrderPayStateResult
import com.brivatec.snowball.net.data.PayResult
import com.brivatec.snowball.net.data.PictureDetailResult
import com.brivatec.snowball.ui.widget.ImDonwloads
import com.brivatec.snowball.ui.zgroup.viewmodel.ShowPhotoDetailViewModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zyyoona7.popup.EasyPopup
import org.json.JSONObject

class ShowPhotoDetailFragment : Fragment() {

    /**
     * Fields in the companion object belong to the class, not to an instance, so every
     * ShowPhotoDetailFragment reads and writes the same orderid and url.
     */
    companion object {
        /**
         * Set from payData.orderID once an order comes back, and read by every later
         * getOrderPayState call.
         */
        var orderid: String? = ""
        /**
         * Link of the level being paid for; a click handler sets it before payment, and the
         * orderPayState observer downloads it when the order reaches state 2.
         */
        var url: String? = ""

        /**
         * Used as Message.what so mHandler can recognise results posted by alipayFun's worker
         * thread.
         */
        const val ALI_SDK_PAY_FLAG = 1
        /**
         * Keys of the arguments Bundle written by newInstance and read in onActivityCreated.
         */
        const val PCID = "picid"
        const val PICURL = "picurl"
        const val TYPE = "type"
        const val BEAN = "bean"
        const val TIME = "createTime"

        /**
         * A type of "2" makes onActivityCreated show the lin and linSize rows; any other value
         * hides them.
         */
        fun newInstance(picid: String, picurl: String, type: String) =
            ShowPhotoDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(PCID, picid)
                    putString(PICURL, picurl)
                    putString(TYPE, type)
                }
            }
    }

    private lateinit var viewModel: ShowPhotoDetailViewModel
    private var mPayPop: EasyPopup? = null
    /**
     * The Handler is built without a Looper, so it is bound to the thread that creates the
     * fragment; alipayFun posts its result here to get back onto that thread before any UI is
     * touched.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            msg?.let {
                // A message without a result object is dropped, so no toast is shown and no order
                // check is made.
                if (msg.obj == null) return
                when (msg.what) {
                    ALI_SDK_PAY_FLAG -> {
                        val payResult = PayResult(msg.obj as Map<String, String>)
                        val resultStatus = payResult.resultStatus
                        // The status string picks the arguments of onPayResult(cancel, payOk):
                        // "9000" gives (false, true) and a status check, "6001" gives (true,
                        // false), which toasts and finishes the activity, and any other value
                        // gives (false, false), which only shows a failure toast.
                        when (resultStatus) {
                            "9000" -> {
                                onPayResult(false, true)
                            }
                            "6001" -> {
                                //支付取消
                                onPayResult(true, false)
                            }
                            else -> {
                                //支付失败
                                onPayResult(false, false)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.show_photo_detail_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model has to exist before initBus runs, because each observer there is
        // registered on its LiveData.
        viewModel = ViewModelProviders.of(this).get(ShowPhotoDetailViewModel::class.java)
        // The cast assumes the fragment is hosted directly by an Activity; finishing that Activity
        // closes the whole screen, not just this fragment.
        requireView().findViewById<ImageView>(R.id.bar_left).setOnClickListener {
            (context as Activity).finish()
        }
        val glideRequests = GlideApp.with(this)
        val picurl = arguments?.getString(PICURL)
        // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed image on disk, not the
        // source data.
        glideRequests
            .load(picurl)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(requireView().findViewById(R.id.cirImage))

        val imgaeid = arguments?.getString(PCID)
        // Without a picture id no detail request is made, so the price rows and click handlers are
        // never set up.
        if (imgaeid != null)
            viewModel.getPhotoDetail(imgaeid)
        val type = arguments?.getString(TYPE)
        // A missing type leaves both rows at whatever visibility the layout declares.
        if (type != null) {
            if (type.trim() == "2") {
                requireView().findViewById<LinearLayout>(R.id.lin).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.linSize).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.lin).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.linSize).visibility = View.GONE
            }
        }
        initBus()
    }

    private fun initBus() {
        // Observers are bound to the fragment's lifecycle, so they stop receiving updates once it
        // is destroyed.
        viewModel.picDetail.observe(
            this,
            object : Observer<PictureDetailResult> {
                override fun onChanged(result: PictureDetailResult) {
                    // When createTime is null the let returns null, which clears the text instead
                    // of keeping the old value.
                    requireView().findViewById<TextView>(R.id.tvTitle).text = result.data.createTime?.let {
                        requireView().findViewById<TextView>(R.id.tvTitle).toTimeYMD(
                            it
                        )
                    }
                    requireView().findViewById<TextView>(R.id.tvTime).text = result.data.createTime?.let {
                        requireView().findViewById<TextView>(R.id.tvTime).toTimeYMDHMS(
                            it
                        )
                    }
                    if (result.data.headImage != null) {
                        loadAvatarRound(
                            requireView().findViewById(R.id.ivHead),
                            result.data.headImage!!,
                            20
                        )
                    }
                    requireView().findViewById<TextView>(R.id.tvName).text = result.data.nickName
                    // tvFocus ends up GONE in every branch; for flags "0" and "1" its text and
                    // background are still set, so only the visibility has to change to show it.
                    if (result.data.fansFlag == "0") {
                        requireView().findViewById<TextView>(R.id.tvFocus).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tvFocus).text = "+关注"
                        requireView().findViewById<TextView>(R.id.tvFocus)
                            .setBackgroundResource(R.drawable.bg_pink_coner)
                    } else if (result.data.fansFlag == "1") {
                        requireView().findViewById<TextView>(R.id.tvFocus).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tvFocus).text = "已关注"
                        requireView().findViewById<TextView>(R.id.tvFocus)
                            .setBackgroundResource(R.drawable.gray_btn_bg)
                    } else {
                        requireView().findViewById<TextView>(R.id.tvFocus).visibility = View.GONE
                    }
                    requireView().findViewById<TextView>(R.id.tvSite).text =
                        result.data.siteName

                    // A flag of exactly 1 marks the level as free ("[免]"); any other value,
                    // including 0, shows "[折]".
                    if (result.data.isFree == 1) {
                        requireView().findViewById<TextView>(R.id.discount1).text = "[免]"
                    } else {
                        requireView().findViewById<TextView>(R.id.discount1).text = "[折]"
                    }

                    if (result.data.isFreeHD == 1) {
                        requireView().findViewById<TextView>(R.id.discount2).text = "[免]"
                    } else {
                        requireView().findViewById<TextView>(R.id.discount2).text = "[折]"
                    }

                    if (result.data.isFreeTS == 1) {
                        requireView().findViewById<TextView>(R.id.discount3).text = "[免]"
                    } else {
                        requireView().findViewById<TextView>(R.id.discount3).text = "[折]"
                    }

                    // Discounted prices are shown as bare numbers, while the original prices below
                    // get a "¥" prefix.
                    requireView().findViewById<TextView>(R.id.tvPrice1).text =
                        result.data.downPrice.toString()
                    requireView().findViewById<TextView>(R.id.tvPrice2).text =
                        result.data.downPriceHD.toString()
                    requireView().findViewById<TextView>(R.id.tvPrice3).text =
                        result.data.downPriceTS.toString()
                    requireView().findViewById<TextView>(R.id.originalPrice1).text =
                        "¥${result.data.price}"
                    requireView().findViewById<TextView>(R.id.originalPrice2).text =
                        "¥${result.data.priceHD}"
                    requireView().findViewById<TextView>(R.id.originalPrice3).text =
                        "¥${result.data.priceTS}"
                    requireView().findViewById<TextView>(R.id.tvSize1).text =
                        "大小：${result.data.size}"
                    requireView().findViewById<TextView>(R.id.tvSize2).text =
                        "大小：${result.data.sizeHD}"
                    requireView().findViewById<TextView>(R.id.tvSize3).text =
                        "大小：${result.data.sizeTS}"

                    // Each row passes its own level code and link: cons1 sends "2" with picUrl,
                    // cons2 sends "1" with picUrlHD and cons3 sends "0" with picUrlTS. A free
                    // level records the download and saves the file at once.
                    requireView().findViewById<ConstraintLayout>(R.id.cons1).setOnClickListener {
                        if (result.data.isFree == 1) {
                            viewModel.loadPicture("${result.data.picId}", "2")
                            ImDonwloads.donwloadImg(context,result.data.picUrl)
                        } else {
                            createPayPop("${result.data.picId}", "2")
                            // url is assigned right after the popup is shown and before the user
                            // can press pay, so the later order-state download fetches this row's
                            // link.
                            url = result.data.picUrl
                        }
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.cons2).setOnClickListener {
                        if (result.data.isFreeHD == 1) {
                            viewModel.loadPicture("${result.data.picId}", "1")
                            ImDonwloads.donwloadImg(context,result.data.picUrlHD)
                        } else {
                            createPayPop("${result.data.picId}", "1")
                            url = result.data.picUrlHD
                        }
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.cons3).setOnClickListener {
                        if (result.data.isFreeTS == 1) {
                            viewModel.loadPicture("${result.data.picId}", "0")
                            ImDonwloads.donwloadImg(context,result.data.picUrlTS)
                        } else {
                            createPayPop("${result.data.picId}", "0")
                            url = result.data.picUrlTS
                        }
                    }
                }
            })
        viewModel.payData.observe(
            this,
            object : Observer<GroupJoinResult.Data> {
                override fun onChanged(payData: GroupJoinResult.Data) {
                    // orderid is stored before the SDK starts so the success paths can look up the
                    // right order.
                    orderid = payData.orderID
                    if (payData.payType == "alipay") {
                        // For Alipay the body is passed on unchanged as the order string; a null
                        // body starts no payment.
                        payData.body?.let {
                            alipayFun(it)
                        }
                    } else if (payData.payType == "weixin") {
                        payData.body?.let {
                            // For WeChat the body must be a JSON object; obj[...] calls
                            // JSONObject.get, which throws JSONException if any of the seven keys
                            // is missing.
                            val obj = JSONObject(it)
                            val appid = obj["appid"].toString()
                            val partnerid = obj["partnerid"].toString()  //商户号
                            val prepayid = obj["prepayid"].toString()
                            val noncestr = obj["noncestr"].toString()
                            val timestamp = obj["timestamp"].toString()
                            val sign = obj["sign"].toString()
                            val packages = obj["package"].toString()
                            payweixin(appid, partnerid, prepayid, noncestr, timestamp, sign, packages)
                        }
                    }
                }
            })
        viewModel.orderPayState.observe(this, object : Observer<OrderPayStateResult.Data> {
            override fun onChanged(orderPay: OrderPayStateResult.Data) {
                // State 2 downloads the saved url and reloads the details, so the rows show the
                // new state. Any other state asks again at once with no delay, so requests repeat
                // until the state becomes 2.
                if (orderPay.orderState == 2) {
                    ImDonwloads.donwloadImg(context,url)
                    arguments?.getString(PCID)?.let {
                        viewModel.getPhotoDetail(
                            it
                        )
                    }
                } else {
                    orderid?.let { viewModel.getOrderPayState(it) }
                }
            }
        })
        // WeChat does not return its result to payweixin; a success arrives as a "wxpaysuccess"
        // event on LiveEventBus, which then starts the same order-state check as Alipay.
        LiveEventBus.get().with("wxpaysuccess").observe(this, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                niceContext().niceToast("支付成功")
                orderid?.let { viewModel.getOrderPayState(it) }
            }
        })
    }

    fun createPayPop(pid: String, type: String) {
        // Starts from the last confirmed choice; the local copy is captured by the listeners below
        // and is only written back to viewModel.payType when pay is pressed, so cancelling keeps
        // the old choice.
        var payTempType = viewModel.payType
        // A new popup is built on every call and replaces the reference in mPayPop.
        mPayPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_pay)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setWidth(screenWidth(niceContext()))
            .setDimValue(0.5f)
            .apply()
        // Hides the llTime row of the shared pop_pay layout.
        mPayPop?.findViewById<LinearLayout>(R.id.llTime)?.visibility = View.GONE
        mPayPop?.findViewById<TextView>(R.id.txtWX)?.setOnClickListener {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)
                ?.setImageResource(R.mipmap.ic_select_yes)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)
                ?.setImageResource(R.mipmap.ic_select_no)
            payTempType = "weixin"
        }
        mPayPop?.findViewById<TextView>(R.id.txtAli)?.setOnClickListener {
            mPayPop?.findViewById<ImageView>(R.id.ivWx)
                ?.setImageResource(R.mipmap.ic_select_no)
            mPayPop?.findViewById<ImageView>(R.id.ivAli)
                ?.setImageResource(R.mipmap.ic_select_yes)
            payTempType = "alipay"
        }
        mPayPop?.findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener {
            mPayPop?.dismiss()
        }
        // The chosen method is saved, the popup closed, and then an order is requested; the answer
        // arrives through the payData observer.
        mPayPop?.findViewById<TextView>(R.id.txt_pay)?.setOnClickListener {
            viewModel.payType = payTempType
            mPayPop?.dismiss()
            payFunction(pid, type, payTempType)
        }
        mPayPop?.showAtAnchorView(requireView().findViewById<ConstraintLayout>(R.id.relativeLayout3), 4, 0, 0, 0)
    }

    private fun payFunction(pid: String, type: String, paytype: String) {
        viewModel.picturePay(pid, type, paytype)
    }

    /**
     * payV2 blocks until Alipay finishes, so it runs on a new thread, and its result map is handed
     * back through mHandler with what = ALI_SDK_PAY_FLAG.
     */
    fun alipayFun(payParam: String) {
        val payRunnable = Runnable {
            //构造PayTask 对象
            val aliPay = PayTask(context as Activity?)
            //调用aliPay 方法支付，获取支付结果
            val result = aliPay.payV2(payParam, true)
            val msg =
                Message()
            msg.what = ALI_SDK_PAY_FLAG
            msg.obj = result
            //发送msg消息给Handler处理
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    fun payweixin(
        appid: String, partnerid: String, prepayid: String, noncestr: String,
        timestamp: String, sign: String, packageValue: String
    ) {
        //1 创建用来存储配置信息的对象
        val api: IWXAPI = WXAPIFactory.createWXAPI(niceContext(), appid, true)
        //2 将应用的APPID注册到微信app里面（让微信app和我们的程序之间建立关系）
        api.registerApp(appid)
        //3 调用微信支付
        val request = PayReq()
        request.appId = appid
        request.partnerId = partnerid  //商户号
        request.prepayId = prepayid
        request.packageValue = packageValue
        request.nonceStr = noncestr
        request.timeStamp = timestamp
        request.sign = sign
        // sendReq only reports whether the request could be handed to WeChat; false shows a toast,
        // and the payment result itself comes later through the bus event.
        val res = api.sendReq(request)
        if (!res)
            niceContext().niceToast("微信支付调用失败")
    }

    /**
     * Cancelling closes the screen, a success starts polling the order state by the shared
     * orderid, and a failure only shows a toast, so the user can try again.
     */
    fun onPayResult(cancel: Boolean, payOk: Boolean) {
        if (cancel) {
            context?.niceToast("取消支付")
            (context as Activity).finish()
        } else if (payOk) {
            context?.niceToast("支付成功")
            orderid?.let { viewModel.getOrderPayState(it) }
        } else {
            context?.niceToast("支付失败")
        }
    }
}
