package com.renledex.dashou.newframe.modules.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;

/**
 * The H5 page of an activity or banner ("url", titled "title"). With "share_url" it can be
 * shared ("share_title", "content", the activity "sn"); opened from a notification
 * ("from_notify"), back leads to the main screen.
 */
public class XHuodongWebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_huodong_web_view_activity);
        String title = getIntent().getStringExtra("title");
        initBackToolbar(TextUtils.isEmpty(title) ? "活动" : title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links stay in this page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("share_url"))) {
            getMenuInflater().inflate(R.menu.menu_share, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            String shareTitle = getIntent().getStringExtra("share_title");
            String content = getIntent().getStringExtra("content");
            Intent intent = new Intent(mActivity, ShareNewsActivity.class);
            intent.putExtra("KEY_TITLE", shareTitle);
            intent.putExtra("KEY_CONTENT", TextUtils.isEmpty(content) ? shareTitle : content);
            intent.putExtra("KEY_URL", getIntent().getStringExtra("share_url"));
            intent.putExtra("KEY_ACTIVITIES_DETAIL", getIntent().getStringExtra("sn"));
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
        if (getIntent().getBooleanExtra("from_notify", false)) {
            startActivity(new Intent(mActivity, XMainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
