/*
 * WebViewClient that logs navigation, page and error callbacks at error level through LogHelper,
 * and otherwise keeps the default behaviour by calling super. SSL errors are handled differently:
 * super is not called, and the handler goes to an optional ISSLcallback set through
 * setSsLcallback, which then decides what to do. Client certificate and HTTP auth requests are
 * only logged. WebActivity subclasses it anonymously and calls super in its overrides to keep this
 * logging.
 */
package com.renledex.dashou.widget;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renledex.dashou.utils.LogHelper;

public class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        printInfo("shouldOverrideUrlLoading " + url);
        // Returns super's result, so WebView's default choice stands; the WebResourceRequest
        // overload below is the one called from API 24 on.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        printInfo("shouldOverrideUrlLoading1  " + request.getUrl().toString());
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        printInfo("onPageStarted " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        printInfo("onPageFinished " + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        printInfo("onReceivedError0 " + errorCode + " " + description + " " + failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // On SDK levels above 22 it logs the error code and description, otherwise the error's
        // toString.
        printInfo("onReceivedError1 " + (Build.VERSION.SDK_INT > 22 ? (error.getErrorCode() + " " + error.getDescription()) : error.toString()));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Uses the same SDK check to log status and reason phrase or toString, followed by the
        // request URL.
        printInfo("onReceivedHttpError " + (Build.VERSION.SDK_INT > 22 ? (errorResponse.getStatusCode() + " " + errorResponse.getReasonPhrase()) : errorResponse.toString()) + " " + request.getUrl().toString());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        printInfo("onReceivedSslError " + error.toString());
        // The handler goes to the callback, which has to call proceed or cancel on it.
        if (null != ssLcallback) {
            ssLcallback.onReceivedSslError(handler);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        printInfo("onReceivedClientCertRequest ");
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        printInfo("onReceivedHttpAuthRequest " + host);
    }

    /**
     * Null until setSsLcallback is called.
     */
    private ISSLcallback ssLcallback;

    /**
     * Returns this so it can be chained while the client is being created.
     */
    public MyWebViewClient setSsLcallback(ISSLcallback callback) {
        this.ssLcallback = callback;
        return this;
    }

    public interface ISSLcallback {
        void onReceivedSslError(SslErrorHandler handler);
    }

    /**
     * For an anonymous subclass such as WebActivity's, getSimpleName returns an empty string, so
     * the tag is only LogHelper's prefix.
     */
    private void printInfo(String msg) {
        LogHelper.e(getClass().getSimpleName(), msg);
    }
}
