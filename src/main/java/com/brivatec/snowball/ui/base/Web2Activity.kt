/*
 * Screen that shows a trajectory page in an LSWebView and lets the user share it to WeChat. The
 * companion start function stores the URL, title, detail data, count and track image in static
 * fields that onCreate reads, so they must be set before launch and are shared by every instance.
 * When detail data exists, onCreate builds a share link from those fields plus
 * TrajectoryDetailParentActivity's static ids. The same listener behavior is given to both the web
 * view and the JavaScript bridge. A WebChromeClient sends file-chooser requests to an image
 * picker, whose result comes back through onActivityResult.
 */
package com.brivatec.snowball.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.toTimeSecond
import com.brivatec.snowball.net.data.TrajectoryDetailNewResult
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailParentActivity
import com.brivatec.snowball.utils.JavaScripMethod
import com.brivatec.snowball.utils.LSWebView
import com.brivatec.snowball.utils.ShareUtils
import kotlinx.android.synthetic.main.activity_web.*

class Web2Activity : BaseActivity() {

    // Static state written by start and read in onCreate and in the share click. A later start
    // call overwrites it for any screen that is still open.
    companion object {
        var url: String? = null
        var mTitle: String? = null
        var detailData: TrajectoryDetailNewResult.Data? = null
        var mTrajectoryUrl: String? = null
        var mCount: Int? = 0
        fun start(
            context: Context,
            obj: String,
            titleParam: String,
            data: TrajectoryDetailNewResult.Data? = null,
            count: Int? = 0,
            trajectUrl: String? = null
        ) {
            url = obj
            mTrajectoryUrl = trajectUrl
            detailData = data
            mCount = count
            mTitle = titleParam
            // Without detail data the URL goes to ACTION_VIEW, so an external app opens it and
            // this activity does not start.
            if (data == null) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } else {
                context.startActivity(Intent(context, Web2Activity::class.java))
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initLoading(): View? = null
    // Request code that links the picker launched in onShowFileChooser to onActivityResult.
    private val FILECHOOSER_RESULTCODE = 101
    // Pending WebView file-chooser callback. It is set when the picker opens, then answered and
    // cleared in onActivityResultAboveL.
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    // Background image URL reported by the page through onReceiveImg. It is added to the share
    // link only when it is non-empty.
    private var backImg: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        web_detail.openUrl(url)
        val title = findViewById<TextView>(R.id.txtTitle)
        title.text = mTitle
        iv_back.setOnClickListener { finish() }

        if (detailData != null) {
            ivShare.visibility = View.VISIBLE
            ivShare.setOnClickListener {
                // Example query:
                // accountId=7&recordId=42&snowImg=...&count=3&isShare=1&trackImg=...&type=1. When
                // TRAJECTORYTYPE is 2, date= is used instead of recordId=.
                val url = StringBuilder()
                url.append("http://www.trajectory-share.example/trajectory/index.html")
                url.append("?")
                url.append("accountId=")
                url.append(SnowApp.instance.mDataRepository.getUser()?.accountId)
                url.append("&")
                url.append(if (TrajectoryDetailParentActivity.TRAJECTORYTYPE == 2) "date=" else "recordId=")

                url.append(TrajectoryDetailParentActivity.TRAJECTORYID)
                url.append("&")
                url.append("snowImg=")
                url.append(TrajectoryDetailParentActivity.SITEIMG)
                url.append("&")
                // count is left out only when mCount is -1. A null mCount still passes the test
                // and appends count=null.
                if (mCount == null || mCount != -1) {
                    url.append("count=")
                    url.append(mCount)
                    url.append("&")
                }

                url.append("isShare=1")
                url.append("&")
                url.append("trackImg=")
                // The track image and backdrop URLs are encoded because they sit inside the query.
                // The ids and snowImg are appended as they are.
                url.append(Uri.encode(mTrajectoryUrl))
                url.append("&")
                url.append("type=")
                url.append(TrajectoryDetailParentActivity.TRAJECTORYTYPE)

                if (backImg != null && (backImg?.length ?: 0) > 0) {
                    url.append("&")
                    url.append("backdrop=")
                    url.append(Uri.encode(backImg))
                }

                var title = java.lang.StringBuilder()
                title.append(SnowApp.instance.mDataRepository.getUser()?.nickName)
                title.append(" 在")
                // Uses the first site name. The title is the nickname, the site and fixed suffix
                // text.
                val siteName = detailData?.siteName?.get(0)
                title.append(siteName)
                title.append("的滑行回放 | 来自【雪团儿】")
                // The description mixes fixed text with the cable car count and record distance. A
                // null value is appended as the text null.
                var des = java.lang.StringBuilder()
                des.append("本次滑行了")
                des.append(detailData?.info?.cableCarCount)
                des.append("趟，滑行距离")
                des.append(detailData?.info?.recordDistance)
                des.append("公里，耗时")
                // The time is appended only when skiddingTime is present.
                detailData?.info?.skiddingTime?.toLong()?.let { des.append(toTimeSecond(this, it)) }
                ShareUtils.shareWeb(
                    this,
                    url.toString(),
                    title.toString(),
                    des.toString(),
                    null,
                    "weixin"
                )

            }
        } else ivShare.visibility = View.GONE
        // Listener for web view events. The JavaScript bridge below gets a second listener with
        // the same behavior, so keep both in step when changing either.
        web_detail.setOnOpenUrlListener(object : LSWebView.OnOpenUrlListener {
            override fun onOpenWhiteList() {
                // The battery-optimization exemption request starts only on API 23+ and only when
                // the app is not already exempt. A failure to start it is only logged.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (!isIgnoringBatteryOptimizations()) {
                        try {
                            val intent =
                                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            intent.data = Uri.parse("package:" + packageName)
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            override fun onOpenUrl(url: String?) {

            }

            override fun showLoadingLayout() {
            }

            override fun hideLoadingLayout(w: Int, h: Int) {
            }

            // Opens vendor auto-start settings on Huawei or Xiaomi devices. On other devices
            // nothing happens.
            override fun onOpenAutoStart() {
                if (com.brivatec.snowball.location.Utils.isHuawei()) {
                    com.brivatec.snowball.location.Utils.goHuaweiSetting(this@Web2Activity)
                } else if (com.brivatec.snowball.location.Utils.isXiaomi()) {
                    com.brivatec.snowball.location.Utils.goXiaomiSetting(this@Web2Activity)
                }
            }

            // Stores the image so the next share click includes it as backdrop.
            override fun onReceiveImg(imgUrl: String?) {
                backImg = imgUrl
            }

            override fun onReceivedError() {

            }

            // A share requested by the page goes straight to WeChat with the page's own title,
            // text, URL and image.
            override fun onShare(title: String?, des: String?, url: String?, image: String?) {
                showSharePop(title, des, url, image)
            }

        })
        // Bridge exposed to page scripts as WebViewJavascriptBridge. Its callbacks update the same
        // backImg and use the same share path as the listener above.
        val javaScripMethod = JavaScripMethod(this@Web2Activity, web_detail,
            object : LSWebView.OnOpenUrlListener {
                override fun onOpenWhiteList() {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (!isIgnoringBatteryOptimizations()) {
                            try {
                                val intent =
                                    Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                                intent.data = Uri.parse("package:" + packageName)
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }


                override fun onOpenUrl(url: String?) {

                }

                override fun showLoadingLayout() {
                }

                override fun hideLoadingLayout(w: Int, h: Int) {
                }

                override fun onOpenAutoStart() {
                    if (com.brivatec.snowball.location.Utils.isHuawei()) {
                        com.brivatec.snowball.location.Utils.goHuaweiSetting(this@Web2Activity)
                    } else if (com.brivatec.snowball.location.Utils.isXiaomi()) {
                        com.brivatec.snowball.location.Utils.goXiaomiSetting(this@Web2Activity)
                    }
                }

                override fun onReceiveImg(imgUrl: String?) {
                    backImg = imgUrl
                }

                override fun onReceivedError() {

                }

                override fun onShare(title: String?, des: String?, url: String?, image: String?) {
                    showSharePop(title, des, url, image)
                }

            })

        web_detail.addJavascriptInterface(javaScripMethod, "WebViewJavascriptBridge")
        val chromeClient = object : WebChromeClient() {

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Keeps the callback until the picker returns. Returning true tells the WebView
                // this class handles the chooser, and the picker offers only image types.
                mUploadCallbackAboveL = filePathCallback
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE)
                return true
            }
        }
        web_detail.setWebChromeClient(chromeClient)

    }


    //判断是否开启电池优化白名单
    private fun isIgnoringBatteryOptimizations(): Boolean {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(packageName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results for other request codes are ignored, and so is a picker result when no callback
        // is pending.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadCallbackAboveL) return
            onActivityResultAboveL(requestCode, resultCode, intent)
        }

    }

    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != FILECHOOSER_RESULTCODE
            || mUploadCallbackAboveL == null
        ) {
            return
        }

        var results: Array<Uri>? = null

        // A cancelled or empty result leaves results null, which tells the WebView that no file
        // was chosen.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val dataString = data.dataString
                val clipData = data.clipData

                // Multiple selections arrive as clipData. If dataString is also set, its single
                // URI replaces the array.
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i ->
                        val item = clipData.getItemAt(i)
                        item.uri
                    }
                }

                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }

            }
        }

        // The callback is always answered and then cleared, so each chooser request gets exactly
        // one reply.
        mUploadCallbackAboveL?.onReceiveValue(results)
        mUploadCallbackAboveL = null


        return
    }
    // A null title or description becomes an empty string. url and image are passed through
    // unchanged.
    private fun showSharePop(title: String?, des: String?, url: String?, image: String?) {

        ShareUtils.shareWeb(
            this,
            url,
            title ?: "",
            des ?: "",
            image,
            "weixin"
        )
    }
}
