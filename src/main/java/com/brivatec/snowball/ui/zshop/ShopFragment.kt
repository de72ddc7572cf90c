/*
 * Shows a WebView that loads a page bundled in the app's assets and gives that page a JavaScript
 * bridge named "jsclient", through which the page can call choujiang() to open the lottery screen.
 * All setup runs in onActivityCreated, after onCreateView has inflated the layout that holds
 * webView.
 */
package com.brivatec.snowball.ui.zshop

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.zlottery.activity.LotteryActivity
import kotlinx.android.synthetic.main.activity_shop.*

class ShopFragment : BaseFragment() {
    override fun initLoading(): View? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_shop, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The synthetic webView is looked up in the fragment's view, so this has to run after
        // onCreateView has returned a view.
        webView.settings.allowFileAccess = true
        webView.settings.javaScriptEnabled = true
        webView.settings.setAppCacheEnabled(true)
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true

        val ua = webView.settings.userAgentString
        // The suffix is added with no separator, so an agent ending in "Safari/537.36" becomes
        // "Safari/537.36btz".
        webView.settings.userAgentString = "$ua" + "btz"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // The bridge is added before loadUrl so scripts on the loaded page can see
        // window.jsclient.
        webView.addJavascriptInterface(AndroidInterface(), "jsclient")
        webView.loadUrl("file:///android_asset/test.html");
    }

    inner class AndroidInterface {
        @JavascriptInterface
        fun choujiang() {
            // Bridge methods run on a WebView thread rather than the UI thread. When the fragment
            // is detached, context is null and the tap does nothing.
            context?.let { LotteryActivity.start(it) }
        }
    }

}
