/*
 * Passes WebView page-load start, finish and error events on to a WebKitListenerx86, checking the
 * listener for null before each call. Other hooks keep WebViewClient's default behavior, except
 * that login requests are ignored and resource requests get a fixed query text appended before
 * reaching the base method.
 */
package com.renledex.dashou.ui.xwwebkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 将页面加载事件转发给 WebKitListenerx86
 */
public class WebViewClientListenerx86 extends WebViewClient {

    private WebKitListenerx86 mWebKitListener;

    /**
     * A null listener is allowed; the events are then dropped.
     */
    public WebViewClientListenerx86(WebKitListenerx86 listener) {
        mWebKitListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base method runs first, then the listener gets the same view, URL and favicon.
        super.onPageStarted(view, url, favicon);
        if (mWebKitListener != null) {
            mWebKitListener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mWebKitListener != null) {
            mWebKitListener.onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        if (mWebKitListener != null) {
            mWebKitListener.onReceivedError(view, errorCode, description,
                    failingUrl);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view,
            HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm,
            String account, String args) {

    }

    /**
     * The lint suppression covers shouldInterceptRequest(WebView, String), which newer API levels
     * added.
     */
    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        // The text is always joined with "&", so for example a.html?id=1 becomes
        // a.html?id=1&opentype=7724 before the base method sees it.
        return super.shouldInterceptRequest(view, url + "&opentype=7724");
    }

}
