/*
 * Hosts a WebView page whose URL arrives through the companion field, and turns some links the
 * page opens into native actions instead of navigation. onRequestFun catches goods-payment,
 * direct-payment and share links, plus tel: links. For goods payment, the parsed query is stored
 * in H5ViewModel and the view model is asked to pay. Pay data coming back through liveTicketData
 * starts the WeChat or Alipay flow chosen by payType. When payment succeeds, reported through
 * onPayResult or the wxpaysuccess bus event, a tip popup is shown; if the stored query holds
 * launchUid and bargainId, the bargain order is registered and the screen closes.
 */
package com.brivatec.snowball.ui.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.GroupJoinResult
import com.brivatec.snowball.ui.widget.PermissionExplainPop
import com.zyyoona7.popup.EasyPopup

import java.net.URLDecoder

import kotlinx.android.synthetic.main.activity_h5.*

import org.json.JSONObject

class H5Activity : BaseActivity() {


    /**
     * Created directly in onCreate rather than through a provider, so payType, params and payData
     * live only as long as this activity instance.
     */
    private lateinit var viewModel: H5ViewModel

    companion object {
        /**
         * Static, so every instance shares it and it keeps its value after the activity closes;
         * onCreate finishes at once when it is empty.
         */
        var mUrl = ""
        fun start(context: Context, url: String) {
            // Must be set before startActivity, because onCreate reads this field rather than an
            // Intent extra.
            mUrl = url
            context.startActivity(Intent(context, H5Activity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_h5
    }

    override fun initLoading(): View? {
        // No loading view comes from the base class; the layout's own loading view is toggled by
        // the WebViewClient instead.
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = H5ViewModel()
        // Settings and link interception are installed before loadUrl further down, so they
        // already apply to the first page.
        initWebView()
        initWebListener()

        ivBack.setOnClickListener {
            finish()
        }
        // Same success path as the payOk branch of onPayResult, for success reported over the bus.
        // Beyond the popup it does nothing unless the last goods-payment query held launchUid and
        // bargainId and payData is set.
        LiveEventBus.get().with("wxpaysuccess").observe(this, Observer {
            showJubaoPop()
            var params = viewModel.params
            if (params != null) {
                if (params["launchUid"].isNullOrEmpty() || params["bargainId"].isNullOrEmpty() || viewModel.payData == null) return@Observer
                // The !! operators are covered by the isNullOrEmpty checks above; a response code
                // of 200 closes the page, while other codes and errors are only logged.
                SnowApp.instance.mDataRepository.registerBargainOrder(
                    params["bargainId"]!!,
                    params["launchUid"]!!,
                    (viewModel.payData?.orderID ?: "")
                ).subscribe({
                    if (it.code == 200) {
                        Log.e("registerOrder", "ok")
                        finish()
                    } else {
                        Log.e("registerOrder", "error")
                    }
                }, {
                    Log.e("registerOrder", "throw")
                })
            }

        })


        // payType, taken from the goodpay query, picks the channel for the posted body; any other
        // payType leaves the body unused.
        viewModel.liveTicketData.observe(this, Observer {
            if (viewModel.payType == "weixin") {
                if (it != null) {
                    // The WeChat body is a JSON object whose seven fields are passed in order to
                    // payweixin; JSONObject.get throws JSONException for a missing key.
                    it.body?.let { body ->
                        var jsonObject = JSONObject(body)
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

            } else if (viewModel.payType == "alipay") {
                if (it != null) {
                    // For Alipay the raw body string goes to alipayFun unchanged.
                    it.body?.let { body ->
                        alipayFun(body)
                    }
                }
            }

        })

        // An empty URL leaves nothing to show, so the activity closes.
        if (mUrl.length > 0) {
            webView.loadUrl(mUrl)
        } else {
            finish()
        }
    }

    private fun initWebListener() {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Shown at every page start and hidden at finish, so in-page navigations toggle it
                // too.
                loading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                loading.visibility = View.GONE
            }


            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // Older callback: the raw URL is passed both as the match string and as url, so
                // onRequestFun parses its query by splitting text.
                return onRequestFun(view, url ?: "", url, null)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Newer callback: only request is passed, so onRequestFun reads the query through
                // Uri, whose getQueryParameter returns decoded values.
                return onRequestFun(view, request?.url?.toString() ?: "", null, request)


            }


        }
    }

    //拦截H5页面的支付、电话和分享请求
    private fun onRequestFun(
        view: WebView?,
        urlString: String,
        url: String?,
        request: WebResourceRequest?
    ): Boolean {
        // Matched with contains, so the marker may appear anywhere in the URL.
        if (urlString.contains("action://goodpay")) {
            val params = HashMap<String, String>()
            if (url != null) {
                var arrQuery = url.toString().split("/?")

                if (arrQuery.size > 1) {

                    val arrParam: List<String> = arrQuery[1].split("&")
                    for (singleParam in arrParam) {
                        val arr = singleParam.split("=")
                        // Pieces without an equals sign are skipped.
                        if (arr.size > 1) params.put(arr[0], arr[1])
                    }
                }
            } else if (request != null) {
                request?.url?.let {
                    it.queryParameterNames?.let { kk ->
                        for (it1 in kk) {
                            request?.url?.getQueryParameter(it1)?.let {
                                params.put(it1, it)
                            }


                        }


                    }

                }


            }
            // Overwritten only when present, so a query without payType keeps the previous
            // channel.
            params["payType"]?.let {
                viewModel.payType = it
            }
            // Kept so the success handlers can later read launchUid and bargainId from it.
            viewModel.params = params
            // type picks ticket, hotel or device payment; any other value stores params without
            // starting a payment.
            if (params["type"] == "1") {
                viewModel.payTicket(params)
            } else if (params["type"] == "2") {
                viewModel.payHotel(params)
            } else if (params["type"] == "3") {
                viewModel.payDevice(params)
            }

            // Returning true stops the WebView from loading the custom link itself.
            return true
        } else if (urlString.contains("action://pay")) {
            // The text after the first "body=", up to any second one, is URL-decoded and read as
            // GroupJoinResult.Data; this path pays directly without the view model.
            val arrPostback = urlString.split("body=")[1]
            if (arrPostback.isNotEmpty()) {
                val bodyStr = URLDecoder.decode(arrPostback)
                val json = Gson().fromJson<GroupJoinResult.Data>(
                    bodyStr,
                    GroupJoinResult.Data::class.java
                )
                if (json != null) {

                    // Same channel choice and JSON field order as the liveTicketData observer.
                    if (json.payType.equals("weixin")) {
                        json.body?.let { body ->
                            var jsonObject = JSONObject(body)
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

                    } else if (json.payType.equals("alipay")) {
                        json.body?.let { body ->
                            alipayFun(body)
                        }
                    }

                }

            }
            return true
        } else if (urlString.startsWith("tel:")) {

            // With CALL_PHONE already granted, the call starts at once; otherwise an explanation
            // popup comes first, and the system request is made only from its callback.
            if (ActivityCompat.checkSelfPermission(
                    this@H5Activity,
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                callPhone(urlString)
            } else {
                var permissionList = ArrayList<PermissionExplainPop.PermissionExplainData>()
                permissionList.add(
                    PermissionExplainPop.PermissionExplainData(
                        Manifest.permission.RECORD_AUDIO,
                        "电话权限", "打电话联系商家/雪场"
                    )
                )
                val popExplain = PermissionExplainPop(this)
                popExplain.showExplain(root, permissionList, object: PermissionExplainPop.IPermissionExplain {
                    override fun callBack() {
                        // Stored before requesting because onRequestPermissionsResult has no other
                        // way to get the number; 117 is the request code matched there.
                        phoneString = urlString
                        requestPermissions(Array(1) { Manifest.permission.CALL_PHONE }, 117)
                    }

                })
            }
            return true
        } else if (urlString.contains("snowshare://action")) {
            // The share link's "parameter" query value carries the ShareData JSON.
            val params = HashMap<String, String>()
            if (url != null) {
                var arrQuery = url.toString().split("/?")

                if (arrQuery.isNotEmpty()) {

                    val arrParam: List<String> = arrQuery[1].split("&")
                    for (singleParam in arrParam) {
                        val arr = singleParam.split("=")
                        params.put(arr[0], arr[1])
                    }
                }
            } else if (request != null) {
                request?.url?.let {
                    it.queryParameterNames?.let { kk ->
                        for (it1 in kk) {
                            request?.url?.getQueryParameter(it1)?.let {
                                params.put(it1, it)
                            }


                        }


                    }

                }


            }
            try {
                // A missing parameter, bad JSON or a failed decode lands in the catch and is
                // printed; the link is still consumed.
                val json = Gson().fromJson(
                    params["parameter"],
                    ShareData::class.java
                )

                // Each field is URL-decoded again before being handed to showPop.
                var itemLink: String = URLDecoder.decode(json.link)
                var itemTitle = URLDecoder.decode(json.title)
                var itemDesc = URLDecoder.decode(json.desc)
                var itemImg = URLDecoder.decode(json.imgUrl)
                showPop(itemLink, itemTitle, itemDesc, itemImg)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }
        // Any other URL returns false, so the WebView loads it normally.
        return false
    }

    /**
     * Set only in the tel: permission callback; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneString: String
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            117 -> {
                // The call is placed only when every requested permission was granted; an empty
                // result array, as after an interrupted request, does nothing.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    callPhone(phoneString)
                }
            }
        }
    }

    fun callPhone(phone: String){
        // ACTION_CALL dials without a confirmation screen, hence the CALL_PHONE check; phone is
        // the whole tel: URL, used as the Intent data.
        val intent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse(phone)
        intent.data = data
        startActivity(intent)
    }


    override fun onPayResult(cancel: Boolean, payOk: Boolean) {
        // Clearing the stored query means no later success signal registers a bargain order for
        // it.
        if (cancel) {
            niceContext().niceToast("取消支付")
            viewModel.params = null
        } else if (payOk) {
            showJubaoPop()
            var params = viewModel.params
            if (params != null) {
                if (params["launchUid"].isNullOrEmpty() || params["bargainId"].isNullOrEmpty() || viewModel.payData == null) return
                SnowApp.instance.mDataRepository.registerBargainOrder(
                    params["bargainId"]!!,
                    params["launchUid"]!!,
                    (viewModel.payData?.orderID ?: "")
                ).subscribe({
                    if (it.code == 200) {
                        Log.e("registerOrder", "ok")
                        finish()
                    } else {
                        Log.e("registerOrder", "error")
                    }
                }, {
                    Log.e("registerOrder", "throw")
                })
            }
        } else {
            // Neither cancelled nor successful: only a toast is shown, and params are kept.
            niceContext().niceToast("支付失败")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Scripts and DOM storage are enabled so the H5 pages can run; the wide viewport honours
        // the page's viewport meta tag.
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webView.settings.domStorageEnabled = true
    }

    override fun onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when there is none.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {

            super.onBackPressed()

        }
    }


    /**
     * Property names must match the keys in the share JSON for Gson to fill them.
     */
    data class ShareData(
        val title: String,
        val desc: String,
        val link: String,
        val imgUrl: String

    )

    fun showJubaoPop() {
        /**
         * Width is the screen width less dpToPx(150), leaving a side margin; outside taps close
         * the popup, and the background is dimmed to half.
         */
        var mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_tip)
            .setFocusAndOutsideEnable(true)
            .setWidth(screenWidth(this@H5Activity) - dpToPx(this@H5Activity, 150))
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .apply()
        /**
         * The tipOk view in pop_tip dismisses the popup; !! assumes the layout contains it.
         */
        mJubaoPop.findViewById<View>(R.id.tipOk)!!
            .setOnClickListener {
                mJubaoPop.dismiss()
            }
        /**
         * Anchored to the root view with all offsets and gravity values at zero.
         */
        mJubaoPop.showAtAnchorView(
            root,
            0,
            0,
            0,
            0
        )

    }

}
