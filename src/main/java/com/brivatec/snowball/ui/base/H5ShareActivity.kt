/*
 * Hosts a web page whose URL and title come from companion fields set by start(), and lets the
 * page and the toolbar trigger sharing. Page events arrive through two listener objects with the
 * same behavior: one is set on the LSWebView, and the other is wrapped in JavaScripMethod and
 * exposed to scripts as WebViewJavascriptBridge. Either can open vendor auto-start settings,
 * request a battery-optimization exemption, record an image URL or share. An image file chooser
 * opened by the page goes through startActivityForResult and is answered in onActivityResult via
 * the stored callback. The toolbar share button instead opens an EasyPopup menu built from the
 * companion fields.
 */
package com.brivatec.snowball.ui.base

import android.annotation.SuppressLint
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
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.location.Utils
import com.brivatec.snowball.utils.JavaScripMethod
import com.brivatec.snowball.utils.LSWebView
import com.brivatec.snowball.utils.ShareUtils
import com.zyyoona7.popup.EasyPopup

import kotlinx.android.synthetic.main.activity_h5_share.*

class H5ShareActivity : AppCompatActivity() {

    // Last image URL reported by either listener's onReceiveImg; each report overwrites the
    // previous one.
    private var backImg: String? = null

    // Callback for the file chooser the page opened; it is non-null only while a chooser result is
    // pending, must be answered once, and is cleared afterwards.
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    // Request code that ties the chooser's activity result back to mUploadCallbackAboveL.
    private val FILECHOOSER_RESULTCODE = 101

    // Static fields shared by every instance: start() must write them before the activity is
    // created, and a later start() call overwrites what an already open screen will share.
    companion object {

        var titleStr: String = ""
        var descStr: String = ""
        var urlStr: String = ""

        /**
         * Stores the arguments in the companion fields and launches the activity with no extras;
         * initWeb and the share menu read the values back from those fields.
         */
        fun start(context: Context, url: String, title: String, desc: String) {
            titleStr = title
            urlStr = url
            descStr = desc
            context.startActivity(Intent(context, H5ShareActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h5_share)
        initListener()
        initWeb()
    }

    // Loads the page, then installs the listener, the script bridge and the chooser client;
    // onCreate calls this after initListener.
    private fun initWeb() {
        webView.openUrl(urlStr)
        txtTitle.text= titleStr
        webView.setOnOpenUrlListener(object : LSWebView.OnOpenUrlListener {
            override fun onOpenAutoStart() {
                // Checks vendors in order and opens the settings helper for the first match; on
                // any other device the call does nothing.
                when {
                    Utils.isHuawei() -> {
                        Utils.goHuaweiSetting(this@H5ShareActivity)
                    }
                    Utils.isXiaomi() -> {
                        Utils.goXiaomiSetting(this@H5ShareActivity)
                    }
                }

            }

            override fun onOpenWhiteList() {
                // isIgnoringBatteryOptimizations and the exemption request exist only from API 23,
                // so older devices skip the request entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val hasIgnored = isIgnoringBatteryOptimizations()
                    if (!hasIgnored) {
                        @SuppressLint("BatteryLife") val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        intent.data = Uri.parse("package:$packageName")
                        // startActivity throws if no activity handles the exemption intent, so the
                        // failure is logged instead of crashing the screen.
                        try {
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

            override fun hideLoadingLayout(bottomHeight: Int, titleHeight: Int) {
            }

            override fun onReceivedError() {
            }

            override fun onReceiveImg(imgUrl: String?) {
                backImg = imgUrl
            }

            // Shares with the values the page supplied rather than the companion fields.
            override fun onShare(title: String?, des: String?, url: String?, image: String?) {
                showSharePop(title, des, url, image)
            }
        })
        // Second listener with the same behavior as the one above, handed to the bridge object
        // that scripts call.
        val javaScripMethod = JavaScripMethod(this, webView, object : LSWebView.OnOpenUrlListener {
            override fun onOpenAutoStart() {
                when {
                    Utils.isHuawei() -> {
                        Utils.goHuaweiSetting(this@H5ShareActivity)
                    }
                    Utils.isXiaomi() -> {
                        Utils.goXiaomiSetting(this@H5ShareActivity)
                    }
                }

            }

            override fun onOpenWhiteList() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val hasIgnored = isIgnoringBatteryOptimizations()
                    if (!hasIgnored) {
                        @SuppressLint("BatteryLife") val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        intent.data = Uri.parse("package:$packageName")
                        try {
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

            override fun hideLoadingLayout(bottomHeight: Int, titleHeight: Int) {
            }

            override fun onReceivedError() {
            }

            override fun onReceiveImg(imgUrl: String?) {
                backImg = imgUrl
            }

            override fun onShare(title: String?, des: String?, url: String?, image: String?) {
                showSharePop(title, des, url, image)
            }
        })
        // Scripts reach javaScripMethod under this global name.
        webView.addJavascriptInterface(javaScripMethod, "WebViewJavascriptBridge")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                // Keeps the callback so onActivityResultAboveL can deliver the picked files later.
                mUploadCallbackAboveL = filePathCallback
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "image/*"
                this@H5ShareActivity.startActivityForResult(Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE)
                // Returning true tells WebView that the app will answer filePathCallback itself.
                return true
            }
        }
    }


    // Back closes the screen; the toolbar share button opens the popup menu instead of sharing
    // directly.
    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
        txtShare.setOnClickListener {
            showSharePop()
        }
    }

    /**
     * 应用是否在白名单中
     */
    private fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(packageName)
    }

    // Only results with FILECHOOSER_RESULTCODE and a pending callback are forwarded; any other
    // request code or a result with no pending callback stops here.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != FILECHOOSER_RESULTCODE) {

        } else if (mUploadCallbackAboveL == null) {
            return
        } else {
            onActivityResultAboveL(requestCode, resultCode, data)
        }
    }

    // Builds the URI array from the chooser result and hands it to the pending callback. A
    // cancelled pick or a null Intent passes null, which WebView treats as no selection.
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return
        }
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val dataString = data.dataString
                val clipData = data.clipData
                if (clipData != null) {
                    // Multi-select result: a clipData with 3 items gives an array of 3 URIs.
                    results = Array(clipData.itemCount, { i -> clipData.getItemAt(i).uri })
                }
                // A non-null dataString replaces any clipData array with a one-element array
                // holding that single URI.
                if (dataString != null)
                    results = Array(1, { i -> Uri.parse(dataString) })
            }
        }
        mUploadCallbackAboveL!!.onReceiveValue(results)
        // Cleared so that a later result cannot answer the same callback twice.
        mUploadCallbackAboveL = null
    }

    // Shares immediately with one fixed target key, substituting empty strings for a missing title
    // or description; url and image pass through as given.
    private fun showSharePop(title: String?, des: String?, url: String?, image: String?) {
        ShareUtils.shareWeb(this, url, title ?: "", des
                ?: "", image, "weixin")

    }

    private fun showSharePop() {

        // Builds a popup from pop_share at full screen width, with focus and outside touches
        // enabled and the background dimmed by 0.5.
        val mSharePop = EasyPopup.create()
                .setContentView(this, R.layout.pop_share)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setWidth(screenWidth(this))
                .setDimValue(0.5f)
                .apply()
        // Hides the ll_lahei, ll_jubao and ll_delete rows of the shared layout, leaving only the
        // share targets.
        mSharePop.findViewById<LinearLayout>(R.id.ll_lahei).visibility = View.GONE
        mSharePop.findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.GONE
        mSharePop.findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        mSharePop.findViewById<LinearLayout>(R.id.ll_friend_cc).setOnClickListener {
            mSharePop.dismiss()
            // Each target dismisses the popup first, then shares the companion URL, title and
            // description with no image and its own target key.
            ShareUtils.shareWeb(this, urlStr, titleStr, descStr, null, "weixin_circle")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(this, urlStr, titleStr, descStr, null, "weixin")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qq).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(this, urlStr, titleStr, descStr, null, "qq")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_qzon).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(this, urlStr, titleStr, descStr, null, "qzon")
        }
        mSharePop.findViewById<LinearLayout>(R.id.ll_sina).setOnClickListener {
            mSharePop.dismiss()
            ShareUtils.shareWeb(this, urlStr, titleStr, descStr, null, "sina")
        }


        mSharePop.showAtAnchorView(
                root,
                4,
                0,
                0,
                0
        )


    }

}
