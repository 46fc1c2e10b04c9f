/*
 * Works out a page address and title, shows the title and loads the page into the web view. For a
 * VIEW intent both values come from the data URI's query, otherwise from string extras, and an
 * empty address falls back to a default that AppConf.server builds. The page loads only when
 * AppUtil reports a network connection; without one the activity shows a toast and finishes. The
 * progress bar is driven by both client objects: page start shows it at 0, chrome progress updates
 * it, and page finish or progress 100 hides it. Both clients are field initializers, so they exist
 * before onCreate reaches prepareView.
 */
package com.renledex.dashou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.utils.AppUtil;
import com.renledex.dashou.utils.LogHelper;
import com.renledex.dashou.widget.MyWebView;
import com.renledex.dashou.widget.MyWebViewClient;

/**
 * Shows a web page; the URL and title come from intent extras or, for intent.action.VIEW, from the data URI's query.
 */
public class WebActivity extends Activity {
    /**
     * Serves as the extra key and as the URI query parameter name for the address, and
     * ServiceDialog's links use the same name.
     */
    public static final String URL_KEY = "URL_KEY";
    public static final String URL_TITLE = "URL_TITLE";
    /**
     * Set once in prepareView; after the fallback it is never empty.
     */
    private String url;
    private MyWebView webview;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renledex_game_activity_web);
        prepareView();
    }

    /**
     * Shows the bar if it is hidden, sets the value and hides it at exactly 100; for example, 40
     * leaves it visible at 40.
     */
    private void progressBarChange(int newProgress) {
        if (!progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void prepareView() {
        CharSequence title = "";
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {//由浏览器唤起
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.getQueryParameter(URL_KEY);
                title = uri.getQueryParameter(URL_TITLE);
            }
        } else
            //正常调用
        {
            url = getIntent().getStringExtra(URL_KEY);
            title = getIntent().getStringExtra(URL_TITLE);
        }
        // Covers both a null and an empty address from either branch.
        if (TextUtils.isEmpty(url)) {
            url = AppConf.server("http://portal.example/");
        }
        ((TextView) findViewById(R.id.renledex_game_activity_web_tview_title)).setText(TextUtils.isEmpty(title) ? getText(R.string.app_name) : title);
        progressBar = (ProgressBar) findViewById(R.id.renledex_game_activity_web_progressBar);
        webview = (MyWebView) findViewById(R.id.renledex_game_activity_web_webview);
        // Clients are attached before loadUrl, so the first page's callbacks already reach the
        // progress bar.
        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(mWebChromeClient);
        // Connectivity is checked only once, here; after the toast, finish closes the activity
        // without loading anything.
        if (AppUtil.isNetworkConnected(this)) {
            webview.loadUrl(url, null);
        } else {
            Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Each override calls super first, so MyWebViewClient's logging still runs.
     */
    private MyWebViewClient mWebViewClient = new MyWebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            printMessage("onPageStarted " + url);
            // Resets the bar for every new navigation, including redirects and link taps inside
            // the page.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar even if chrome progress never reported 100.
            progressBar.setVisibility(View.GONE);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // At 100 the bar is hidden; any lower value shows it, so a late progress event can
            // make it visible again.
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            printMessage("onConsoleMessage " + consoleMessage.message());
            // Returns the default result, so apart from logging, console handling is unchanged.
            return super.onConsoleMessage(consoleMessage);
        }
    };

    /**
     * The anonymous clients also call this activity method, so the tag comes from the activity's
     * class.
     */
    private void printMessage(String msg) {
        LogHelper.e(getClass().getSimpleName(), msg);
    }
}
