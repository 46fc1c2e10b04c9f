/*
 * Defines the callbacks a page host implements to hear WebView events: WebViewClientListenerx86
 * forwards page start, finish and load errors to it, and WebViewChromeClientListenerx86 forwards
 * progress, title and icon.
 */
package com.renledex.dashou.ui.xwwebkit;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import java.util.List;

public interface WebKitListenerx86 {

    public void onPageStarted(WebView view, String url, Bitmap favicon);

    public void onPageFinished(WebView view, String url);

    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl);

    public void onProgressChanged(WebView view, int newProgress);

    public void onReceivedTitle(WebView view, String title);

    public void onReceivedIcon(WebView view, Bitmap icon);

    /**
     * Neither WebViewClientListenerx86 nor WebViewChromeClientListenerx86 calls this method or the
     * two below it.
     */
    public void onWebViewLongClick(String[] ways, List<String> imageURLs,
            String positinon, String info);

    public void setDownLoadInfo(long contentLength, final String contentURL,
            final String UserAgent, final String mimetype);

    public void registerForContextMenu(View v);

}
