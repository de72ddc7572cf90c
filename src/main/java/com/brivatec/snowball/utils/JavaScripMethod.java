package com.brivatec.snowball.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The page's bridge to the app (added as "WebViewJavascriptBridge"): each call the page makes is
 * passed on to the listener on the WebView's thread.
 */
public class JavaScripMethod {

    private final Context context;
    private final LSWebView webView;
    private final LSWebView.OnOpenUrlListener listener;

    public JavaScripMethod(Context context, LSWebView webView, LSWebView.OnOpenUrlListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public void openAutoStart() {
        webView.post(listener::onOpenAutoStart);
    }

    @JavascriptInterface
    public void openWhiteList() {
        webView.post(listener::onOpenWhiteList);
    }

    @JavascriptInterface
    public void receiveImg(final String imgUrl) {
        webView.post(() -> listener.onReceiveImg(imgUrl));
    }

    @JavascriptInterface
    public void share(final String title, final String des, final String url, final String image) {
        webView.post(() -> listener.onShare(title, des, url, image));
    }
}
