/*
 * Passes page progress, title and favicon events from the WebView's chrome client on to one
 * WebKitListenerx86, calling the WebChromeClient base method first each time. Every other
 * overridden hook only delegates to WebChromeClient, so windows, JavaScript dialogs, custom views,
 * geolocation prompts, console messages and history keep the platform's default behavior. The
 * listener is set once in the constructor and is the only state.
 */
package com.renledex.dashou.ui.xwwebkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 将进度、标题和图标事件转发给 WebKitListenerx86
 */
public class WebViewChromeClientListenerx86 extends WebChromeClient {

    /**
     * Receives every forwarded event; it is never reassigned after construction.
     */
    private WebKitListenerx86 mWebKitListener;

    /**
     * The listener must be non-null, because the three forwarding methods call it without the null
     * check that WebViewClientListenerx86 makes.
     */
    public WebViewChromeClientListenerx86(WebKitListenerx86 listener) {
        mWebKitListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The base method runs before the listener is told, so the listener sees the event after
        // WebChromeClient's own handling.
        super.onProgressChanged(view, newProgress);
        // WebView reports newProgress in the range 0 to 100, and the listener gets the value
        // unchanged.
        mWebKitListener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is the page's document title as WebView reports it; it may arrive more than
        // once per page.
        mWebKitListener.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        // The icon Bitmap is handed over as WebView supplies it, with no scaling or copy.
        mWebKitListener.onReceivedIcon(view, icon);

    }

    /**
     * From here on each override only calls WebChromeClient, so a new behavior for any of these
     * hooks goes in its body.
     */
    @Override
    public void onReceivedTouchIconUrl(WebView view, String url,
            boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
            boolean isUserGesture, Message resultMsg) {
        // WebChromeClient's default returns false, so WebView opens no new window for window.open
        // or target links.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        // Returning the base result of false lets WebView show its own alert dialog; the confirm,
        // prompt and before-unload hooks below behave the same way.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message,
            JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    /**
     * The lint suppression covers onConsoleMessage(ConsoleMessage), which newer API levels added;
     * the base method decides whether the message is logged.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        super.getVisitedHistory(callback);
    }

}
