/*
 * Hosts a WebView that opens the recharge page by POSTing the logged-in user's uid, key and name,
 * together with the pay method, amount and order number, to PAY_URL. The page then drives payment
 * through two JavaScript bridges. WechatPayJs keeps state and expects calls in order: genSign
 * builds and stores a pre-sign message from the order fields, then startPay appends the page's
 * signature to that stored message, hands it to BramelioPlugin.pay, and closes the screen five
 * seconds later. JsPayToAndroid lets the page show an error toast or close the screen. Page-load
 * progress drives the linear bar, and also the circle spinner unless the method is "4".
 */
package com.renledex.dashou.ui.module.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.utils.PreSignMessageUtil;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.widget.ProgressBarView;

import org.apache.http.util.EncodingUtils;

/**
 * 支付页面 h5
 */

public class PaymentWebActivity extends BaseActivity {
    /**
     * Resolved once at class load through AppConf.server. It is the target of the single POST in
     * prepareView.
     */
    public static final String PAY_URL = AppConf.server("https://pay.example/threefs/recharge/index");
    private WebView mWebView;
    private ProgressBarView mProgressBar;
    public static final String KEY_PAY_METHOD = "KEY_PAY_METHOD";

    String mAmount;
    String mOrderNum;
    /**
     * Replaced in onCreate by the KEY_PAY_METHOD extra. progressBarChange calls type.equals on it,
     * so callers must supply that extra before the page starts loading.
     */
    String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_web_activity);
        mAmount=getIntent().getStringExtra(PaymentActivity.KEY_AMOUNT);
        mOrderNum=getIntent().getStringExtra(PaymentActivity.KEY_ORDER_NUM);
        type=getIntent().getStringExtra(KEY_PAY_METHOD);
        // Must run after the three extras are read, because prepareView builds the POST body from
        // them.
        prepareView();
    }


    private void prepareView() {

        initBackToolbar();

        mWebView = (WebView) findViewById(R.id.award_webview);
        mProgressBar = (ProgressBarView) findViewById(R.id.home_progress);
        mWebView.requestFocus();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBarChange(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(PaymentWebActivity.this).setTitle("提示").setMessage(message)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).create().show();
                return true;
            }
        });
        // With a default WebViewClient, links open inside this WebView instead of being handed to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not fetched by the WebView. The URL is passed to whatever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The marker is appended with no separator, so the server sees the default agent string
        // followed directly by "dashou_android/ehgame_and".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + 
        "dashou_android/ehgame_and");

        WechatPayJs wechatPayJs = new WechatPayJs(PaymentWebActivity.this);
        // "wechatPayErhu" and "paytoandroid" are the global names the page's JavaScript calls.
        // Renaming them breaks every bridge call from the page.
        mWebView.addJavascriptInterface(wechatPayJs, "wechatPayErhu");
        mWebView.addJavascriptInterface(new JsPayToAndroid(), "paytoandroid");

        mWebView.setBackgroundColor(0);

        // The page is loaded only for a logged-in user; otherwise the WebView stays empty. Example
        // body: uid=7&key=K&username=Tom&pay_method=4&amount=10&ordernum=A1, sent as UTF-8 bytes.
        if (UserMaker.isLogin()){
            IUser user=UserMaker.getCurrentUser();
            String uid  = user.getOfficeUid();
            String key   = UserMaker.getEncryptUserKey();
            String nikename=user.getScreenName();


            String postData = "uid=" + uid + "&key=" + key+"&username="+nikename+
                    "&pay_method="+type+"&amount="+mAmount+"&ordernum="+mOrderNum;
            mWebView.postUrl(PAY_URL, EncodingUtils.getBytes(postData, "UTF-8"));
            // The circle spinner is shown right away. It is hidden either when load progress
            // reaches 100 (for methods other than "4") or by startPay's delayed task.
            mCircleProgressBar.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // resumeTimers and pauseTimers act on all WebViews in the process, while onResume and
            // onPause act only on this view. That is why both are called as a pair.
            mWebView.resumeTimers();
            /**
             * 仅 android 3.0 及以上
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mWebView.onResume();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseTimers();
            /**
             * 仅 android 3.0 及以上
             */
            if (Build.VERSION.SDK_INT >= 11) {
                mWebView.onPause();
            }
        }
    }


    /**
     * 进度跟新
     *
     * @param newProgress
     */
    private void progressBarChange(int newProgress) {
        // The first progress callback shows the bars, and any callback of 100 hides them. A single
        // callback of 100 both shows and hides them. For method "4" the circle spinner is never
        // toggled here, so the one shown in prepareView stays up until startPay hides it.
        if (!mProgressBar.isShown()) {
            if (!type.equals("4")){
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mProgressBar.setProgress(newProgress);
        if (100 == newProgress) {
            if (!type.equals("4")){
                mCircleProgressBar.setVisibility(View.GONE);
            }
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Holds mPreSignMessage between the two bridge calls. Bridge methods run on a WebView
     * background thread, which is why startPay moves its work to the UI thread.
     */
    private class WechatPayJs {

        private PaymentWebActivity activity;
        private String mPreSignMessage;

        public WechatPayJs(PaymentWebActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public String genSign(String appId, String mhtOrderNo, String mhtOrderName, String mhtOrderType,
                            String mhtCurrencyType, String mhtOrderAmt, String mhtOrderDetail,
                            String mhtOrderTimeOut, String mhtOrderStartTime, String notifyUrl, String mhtCharset,
                            String payChannelType, String mhtReserved, String consumerId, String consumerName) {
            // Copies every page-supplied field into PreSignMessageUtil. The generated message is
            // both stored for startPay and returned, so the page can compute the signature over
            // it.
            PreSignMessageUtil utils = new PreSignMessageUtil();
            utils.appId=appId;
            utils.mhtOrderNo=mhtOrderNo;
            utils.mhtOrderName=mhtOrderName;
            utils.mhtOrderType=mhtOrderType;
            utils.mhtCurrencyType=mhtCurrencyType;
            utils.mhtOrderAmt=mhtOrderAmt;
            utils.mhtOrderDetail=mhtOrderDetail;
            utils.mhtOrderTimeOut=mhtOrderTimeOut;
            utils.mhtOrderStartTime=mhtOrderStartTime;
            utils.notifyUrl=notifyUrl;
            utils.mhtCharset=mhtCharset;
            utils.payChannelType=payChannelType;
            utils.mhtReserved=mhtReserved;
            utils.consumerId=consumerId;
            utils.consumerName=consumerName;
            mPreSignMessage = utils.generatePreSignMessage();
            return mPreSignMessage;
        }

        @JavascriptInterface
        public void startPay(final String signMessage) {
            // Builds the final message from the stored pre-sign text. For example, pre-sign "X"
            // and signature "abc" give "X&mhtSignature=abc&mhtSignType=MD5". Calling this before
            // genSign starts the message with "null".
            final StringBuilder sb = new StringBuilder();
            sb.append(mPreSignMessage);
            sb.append("&mhtSignature=").append(signMessage).append("&mhtSignType=MD5");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String messageData = sb.toString();
                    BramelioPlugin.pay(activity, messageData);
                    // Five seconds after handing off to the plugin, the spinner is hidden and the
                    // screen is finished, whatever the payment outcome.
                    PaymentWebActivity.this.mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PaymentWebActivity.this.mCircleProgressBar.setVisibility(View.GONE);
                            mActivity.finish();
                        }
                    },5000);
                }
            });
        }
    }


    /**
     * payCancel and paySuccess post empty runnables, so they currently have no effect. payError
     * shows the page's message as a toast, and payClose finishes the screen on the UI thread.
     */
    public class JsPayToAndroid {
        @JavascriptInterface
        public void payCancel() {
            PaymentWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void payError(final String message) {
            PaymentWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showToast(mActivity,message);
                }
            });
        }

        @JavascriptInterface
        public void paySuccess() {
            PaymentWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void payClose() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   mActivity.finish();
                }
            });
        }
    }
}
