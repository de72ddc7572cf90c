/*
 * WebActivity shows a trajectory detail page in an LSWebView and lets the user share it to WeChat.
 * The static start() stores the URL, title, detail data, count and trajectory image URL in
 * companion fields. It then either hands the URL to H5Activity or launches this activity, whose
 * onCreate reads those fields, so start must run first. The page reports events such as a backdrop
 * image or a share request through two identical listener objects, one on the WebView and one on
 * the JavaScript bridge. Web file uploads go out through the chrome client's file chooser and come
 * back through onActivityResult to the stored callback.
 */
package com.brivatec.snowball.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.toTimeSecond
import com.brivatec.snowball.location.Utils
import com.brivatec.snowball.net.data.TrajectoryDetailResult
import com.brivatec.snowball.ui.ztrajectory.activity.TrajectoryDetailParentActivity
import com.brivatec.snowball.utils.JavaScripMethod
import com.brivatec.snowball.utils.LSWebView
import com.brivatec.snowball.utils.ShareUtils
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity() {

    // Set by onReceiveImg from either listener; added to the share link as backdrop only when
    // non-empty.
    private var backImg :String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initLoading(): View? {
        return null
    }

    companion object {

        /**
         * These fields are shared by the whole process and every start call overwrites all of
         * them; onCreate reads whatever values are current when the activity is created.
         */
        var url : String? = null
        var detailData:  TrajectoryDetailResult.Data? = null
        var mCount :Int? = 0
        var mTitle :String? = null
        var mTrajectoryUrl :String? = null
        /**
         * data 不为空，进原页面， 为空，进h5页面
         */
        fun start(context: Context,obj: String,titleParam:String,  data:  TrajectoryDetailResult.Data? = null, count :Int? = 0,
                  trajectUrl : String? = null) {
            url = obj
            mTrajectoryUrl = trajectUrl
            detailData = data
            mCount = count
            mTitle = titleParam
            // With no detail data only the URL goes to H5Activity and WebActivity is not opened,
            // though the title, count and trajectory URL are still stored.
            if (detailData == null) {
                url?.let { H5Activity.start(context, it) }
            } else {
                // The intent has no extras; all input reaches onCreate through the companion
                // fields.
                val intent = Intent(context, WebActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        web_detail.openUrl(url)
        // 标题
        txtTitle.text = mTitle
        // 返回
        iv_back.setOnClickListener {
            finish()
        }
        // The share button is shown only when detail data was given to start.
        if (detailData != null) {
            ivShare.visibility= View.VISIBLE
            ivShare.setOnClickListener({
                // For example, TRAJECTORYTYPE 1, id X, site image S and count 3 give
                // ...index.html?accountId=A&date=X&snowImg=S&count=3&isShare=1&trackImg=T, where T
                // is the encoded trajectory URL.
                val paramSb = StringBuilder()
                paramSb.append("http://www.sharehost.example/trajectory/index.html")
                paramSb.append("?")
                paramSb.append("accountId=")
                val user = SnowApp.getInstance().mDataRepository.getUser()
                paramSb.append(user?.accountId)
                paramSb.append("&")
                // Type 1 sends the id under the date key; any other type sends it as recordId.
                if (TrajectoryDetailParentActivity.TRAJECTORYTYPE == 1) paramSb.append("date=") else paramSb.append("recordId=")
                paramSb.append(TrajectoryDetailParentActivity.TRAJECTORYID)
                paramSb.append("&")
                paramSb.append("snowImg=")
                paramSb.append(TrajectoryDetailParentActivity.SITEIMG)
                paramSb.append("&")
                // The count pair is left out only when mCount is -1; a null count is written as
                // the text null.
                if (mCount == null || mCount != -1) {
                    paramSb.append("count=")
                    paramSb.append(mCount)
                    paramSb.append("&")
                }
                paramSb.append("isShare=1")
                paramSb.append("&")
                paramSb.append("trackImg=")
                // Only the trajectory and backdrop URLs are encoded, so their own ? and &
                // characters do not split the outer query; the other values are appended
                // unencoded.
                paramSb.append(Uri.encode(mTrajectoryUrl))

                // A null or empty backdrop image adds nothing.
                if (backImg?.let { it.length > 0 } == true) {
                    paramSb.append("&")
                    paramSb.append("backdrop=")
                    paramSb.append(Uri.encode(backImg))
                }

                var title = StringBuilder()
                val user1 = SnowApp.getInstance().mDataRepository.getUser()
                title.append(user1?.nickName + " 在" + detailData?.recordSheet?.siteName + "的滑行回放 | 来自【雪团儿】")
                var description = StringBuilder()
                // The duration comes from timeLength as a Long formatted by toTimeSecond; if any
                // part of that chain is null the duration is an empty string.
                description.append("本次滑行了" + detailData?.recordSheet?.cableCarCount + "趟，滑行距离" + detailData?.recordSheet?.recordDistance + "公里，耗时" + (detailData?.recordSheet?.timeLength?.toLong()?.let { toTimeSecond(this@WebActivity, it) } ?: ""))

                // The native share sends no image and always targets the weixin channel.
                ShareUtils.shareWeb(this@WebActivity, paramSb.toString(), title.toString(), description.toString(), null, "weixin")

            })

        } else {
            ivShare.visibility= View.GONE
        }

        // 分享回调
        web_detail.setOnOpenUrlListener(object : LSWebView.OnOpenUrlListener{
            override fun onOpenUrl(title: String) {

            }

            override fun showLoadingLayout() {

            }

            override fun hideLoadingLayout(code: Int, msg: Int) {
            }

            override fun onReceivedError() {
            }

            // Auto-start settings open only on Huawei and Xiaomi devices; on other devices this
            // does nothing.
            override fun onOpenAutoStart() {
                if (Utils.isHuawei()) {
                    Utils.goHuaweiSetting(this@WebActivity)
                } else if(Utils.isXiaomi()){
                    Utils.goXiaomiSetting(this@WebActivity)
                }
            }

            // The battery optimization exemption request exists only on API 23 and above and is
            // sent only when the app is not already exempt. Any exception from starting the
            // settings screen is caught and logged.
            override fun onOpenWhiteList() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (!isIgnoringBatteryOptimizations()) {
                        try {
                            @SuppressLint("BatteryLife")
                            val intent = Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData(Uri.parse("package:$packageName"))
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            override fun onReceiveImg(imgUrl : String?) {
                backImg = imgUrl
            }

            override fun onShare(title: String?, des: String?, url: String?, image: String?) {
                showSharePop(title, des, url, image)
            }
        })

        val javaScripMethod = JavaScripMethod(this, web_detail, object : LSWebView.OnOpenUrlListener{
            override fun onOpenUrl(title: String) {

            }

            override fun showLoadingLayout() {

            }

            override fun hideLoadingLayout(code: Int, msg: Int) {
            }

            override fun onReceivedError() {
            }

            override fun onOpenAutoStart() {
                if (Utils.isHuawei()) {
                    Utils.goHuaweiSetting(this@WebActivity)
                } else if(Utils.isXiaomi()){
                    Utils.goXiaomiSetting(this@WebActivity)
                }
            }

            override fun onOpenWhiteList() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (!isIgnoringBatteryOptimizations()) {
                        try {
                            @SuppressLint("BatteryLife")
                            val intent = Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData(Uri.parse("package:$packageName"))
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            override fun onReceiveImg(imgUrl : String?) {
                backImg = imgUrl
            }

            override fun onShare(title: String?, des: String?, url: String?, image: String?) {
                showSharePop(title, des, url, image)
            }
        })
        // The page reaches JavaScripMethod under the name WebViewJavascriptBridge.
        web_detail.addJavascriptInterface(javaScripMethod, "WebViewJavascriptBridge")

        val chromeClient = object: WebChromeClient() {
            // Returning true means the WebView waits for onReceiveValue on the stored callback;
            // onActivityResultAboveL makes that call when the picker returns.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                mUploadCallbackAboveL = filePathCallback
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                this@WebActivity.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE)
                return true
            }
        }
        web_detail.webChromeClient = chromeClient
    }

    /**
     * 电池优化
     */
    private fun isIgnoringBatteryOptimizations(): Boolean {
        // Stays false unless PowerManager reports this package as exempt from battery
        // optimizations.
        var isIgnoring = false
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        powerManager?.apply {
            isIgnoring = isIgnoringBatteryOptimizations(packageName)
        }

        return isIgnoring
    }


    // Non-null only between launching the file chooser and handling its result.
    private var mUploadCallbackAboveL : ValueCallback<Array<Uri>>? = null
    private val FILECHOOSER_RESULTCODE = 101

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes are ignored, and a missing callback means there is no
        // pending upload to answer.
        if(requestCode == FILECHOOSER_RESULTCODE){
            if(null == mUploadCallbackAboveL){
                return
            }
            onActivityResultAboveL(requestCode,resultCode,data)
        }
    }

    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        if(requestCode == FILECHOOSER_RESULTCODE && null != mUploadCallbackAboveL){
            // Stays null when the picker is cancelled or returns no data; passing null to the
            // WebView ends the upload with no file.
            var results : Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                } else {
                    val dataString = data.dataString
                    val clipData = data.clipData
                    // Several selected items arrive through clipData, one URI per item.
                    if (clipData != null) {
                        val itemCount = clipData.itemCount
                        results = Array(itemCount) { i ->
                            val item = clipData.getItemAt(i)
                            item.uri
                        }
                    }
                    // A dataString replaces any clipData list with a single URI. For example, a
                    // result with two clip items and a dataString yields only the dataString URI.
                    if (dataString != null) {
                        val uri = Uri.parse(dataString)
                        results = arrayOf(uri)
                    }
                }
            }
            mUploadCallbackAboveL?.onReceiveValue(results)
            // Cleared after delivery so the callback is answered only once and a later result
            // cannot reuse it.
            mUploadCallbackAboveL = null
        }
    }

    private fun showSharePop(title: String?, des: String?, url: String?, image: String?) {
        // Used for page-driven shares: a null title or description becomes an empty string, while
        // the page's image is passed through.
        ShareUtils.shareWeb(this@WebActivity, url, title ?: "", des ?: "", image, "weixin")
    }

}
