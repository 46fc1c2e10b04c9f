/*
 * Hosts a WebView that loads the "url" extra under a toolbar titled by the "title" extra, with a
 * progress bar fed by the chrome client. The activity lifecycle is passed on to the WebView
 * (resume, pause, destroy). Back first walks the page history before it leaves the screen.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.ui.widget.ProgressBarView;

/**
 * 网页: H5 games and links, from the extras "url" and "title". Opened from a notification
 * ("from_notify"), Back goes on to the main screen.
 */
public class ToWebViewActivity extends BaseActivity {
    protected WebView mWebView;
    private ProgressBarView mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_web_activity);
        initBackToolbar(getIntent().getStringExtra("title"));
        mProgressBar = (ProgressBarView) findViewById(R.id.home_progress);
        mWebView = (WebView) findViewById(R.id.award_webview);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are on for the H5 pages; wide viewport with overview mode
        // makes a page laid out for a wider width scale down to fit the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links open in this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // The bar hides only at exactly 100 and shows again for any lower value, so a new
                // page load brings it back.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        // When the history is empty the activity finishes first; the main screen is then started
        // only if the "from_notify" extra is true, which defaults to false.
        super.onBackPressed();
        if (getIntent().getBooleanExtra("from_notify", false)) {
            startActivity(new Intent(this, XMainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down here, so it must not be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
