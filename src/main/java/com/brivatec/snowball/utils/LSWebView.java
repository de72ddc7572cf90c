/*
 * Sends the start, the finish and the main-frame errors of each page load to one listener. The
 * interface also declares the bridge callbacks that JavaScripMethod posts. JavaScript and DOM
 * storage are turned on in the constructor, before any URL loads. Each callback checks for a
 * listener first, so loads before setOnOpenUrlListener report nothing, and a later call replaces
 * the listener.
 */
package com.brivatec.snowball.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebView: opens a page with JavaScript on and reports the page's progress to its
 * OnOpenUrlListener (loading shown/hidden, load error, page opened).
 */
public class LSWebView extends WebView {

    private OnOpenUrlListener onOpenUrlListener;

    public LSWebView(Context context) {
        // Delegates so that both constructors apply the same settings and client.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public LSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (onOpenUrlListener != null) onOpenUrlListener.showLoadingLayout();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (onOpenUrlListener != null) {
                    // 100 of 100 marks the page as complete when the loading layout hides.
                    onOpenUrlListener.hideLoadingLayout(100, 100);
                    onOpenUrlListener.onOpenUrl(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors for images, scripts and other subresources are ignored; only the page
                // itself reports one.
                if (onOpenUrlListener != null && request.isForMainFrame()) onOpenUrlListener.onReceivedError();
            }
        });
    }

    public void openUrl(String url) {
        // A null URL loads nothing and triggers no callback.
        if (url != null) loadUrl(url);
    }

    public void setOnOpenUrlListener(OnOpenUrlListener listener) {
        onOpenUrlListener = listener;
    }

    public interface OnOpenUrlListener {
        void onOpenUrl(String url);

        void showLoadingLayout();

        void hideLoadingLayout(int progress, int maxProgress);

        void onReceivedError();

        void onOpenAutoStart();

        void onOpenWhiteList();

        void onReceiveImg(String imgUrl);

        void onShare(String title, String des, String url, String image);
    }
}
