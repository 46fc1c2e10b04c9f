/*
 * Shows one mall item's detail and runs its exchange and download flows. onCreate reads the item
 * id from the intent, binds the views and asks the presenter for the detail, and the view callback
 * built in createPresenter fills the layout and stores the item in mXMallDetailModel, which every
 * click handler reads afterwards. Exchanging goes through a login check, a confirmation dialog and
 * a captcha dialog before the presenter is called, and the result callback branches on the error
 * code and reloads the detail on success. Items tied to a game swap the exchange button for a
 * download panel that DownloadManagerHelper drives through its listener.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XMallDetailModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.newframe.modules.register.XRegisterActivity;
import com.renledex.dashou.newframe.widget.utils.ContactQQCustomerUtil;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.widget.QiangCodeDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class XMallDetailActivity extends MvpActivity<XMallDetailPresenter> {
    /**
     * Intent extra keys; the id is sent with every detail and exchange request, and the title is
     * read but only the item's own title is shown.
     */
    public static final String ID_KEY = "ID_KEY";
    public static final String TITLE_KEY = "title";
    public static final String IMG_URL = "IMG_URL";
    private ImageView img;
    private WebView descWebView;
    private TextView titleText;
    private TextView scoreText;
    private TextView originalPriceText;
    private TextView exchageText;
    private View newImg;
    private View contentView;
    /**
     * getStringExtra returns null when the extra is absent, so this default only lasts until
     * onCreate runs.
     */
    private String id = "";
    private String title = "";
    private String imgUrl;
    private TextView btn;


    /**
     * Created only after the user confirms an exchange; the exchange result callback closes it in
     * most branches.
     */
    QiangCodeDialog mQiangCodeDialog;

    private ComNoRestultView comNoResultsView;

    private DownloadManagerHelper mDownloadManagerHelp;

    public View downloadView;
    private ProgressBar downloadProgressBar;
    private TextView downloadStatusText;
    View gameBtn;

    /**
     * Set by the detail callback and read by every click and download handler, so those handlers
     * depend on a successful load having happened first.
     */
    XMallDetailModel.DataBean mXMallDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_mall_detail_activity);
        id = getIntent().getStringExtra(ID_KEY);
        title = getIntent().getStringExtra(TITLE_KEY);
        prepareView();
        // Loading is shown before the request and dismissed at the end of each view callback,
        // whatever the outcome.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMallDetailData(id);
    }


    private void prepareView() {
        initBackToolbar("商品兑换");
        contentView = findViewById(R.id.content_view);
        contentView.setVisibility(View.GONE);
        img = (ImageView) findViewById(R.id.img);
        // Sizes the cover to the width ResourceUtils reports and half that height, e.g. 1080 wide
        // gives 1080 by 540.
        img.setLayoutParams(new RelativeLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) / 2));
        titleText = (TextView) findViewById(R.id.title_text);
        scoreText = (TextView) findViewById(R.id.score_text);
        descWebView = (WebView) findViewById(R.id.desc_WebView);
        originalPriceText = (TextView) findViewById(R.id.original_price_text);
        newImg = findViewById(R.id.new_img);
        newImg.setVisibility(View.GONE);
        exchageText = (TextView) findViewById(R.id.exchage_text);
        btn = (TextView) findViewById(R.id.btn);
        // Stays hidden until the detail callback picks a label from the exchange status.
        btn.setVisibility(View.GONE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no current user the click only opens the login screen; no exchange is
                // started.
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity,
                            XLoginActivity.class));
                } else {
                    // Guards against clicks before the detail has loaded; the prompt text shown in
                    // the dialog comes from the loaded item.
                    if (mXMallDetailModel != null) {
                        ConfirmationDialog dialog = new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                            @Override
                            public void onSureClick() {
                                // The captcha dialog hands the entered code to qCode, which sends
                                // it with the item id; the reply arrives in exchangeMallData of
                                // the view below.
                                mQiangCodeDialog = new QiangCodeDialog(mActivity, AppConf.server("http://api.shop.example/api/appscoregoods/captchas?refresh")).setCodeListener(new QiangCodeDialog.onCodeListener() {
                                    @Override
                                    public void qCode(String code) {
                                        mvpPresenter.mvpView.showLoading();
                                        mvpPresenter.exchangeMallData(id, code);
                                    }
                                });
                                mQiangCodeDialog.setDimiss(false);
                                mQiangCodeDialog.showDialog();

                            }

                            @Override
                            public void cancelClick() {

                            }
                        }, mXMallDetailModel.getPrompt());
                        dialog.showDialog();
                        // The confirm button label is set after the dialog is shown.
                        dialog.setOkBtnText("兑换");
                    }
                }
                // Logs an analytics event on every click, logged in or not, with the item title
                // appended to the label.
                MobclickAgent.onEvent(DashouApplication.context, "store", "详情兑换按钮--" + mXMallDetailModel.getTitle());
            }
        });
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        // Tapping the empty-result view repeats the same detail request.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getMallDetailData(id);
            }
        });
        gameBtn = findViewById(R.id.game_btn_text);
        gameBtn.setVisibility(View.GONE);
        // Opens the game page with the goods id, game id and game name of the loaded item.
        gameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
                intent.putExtra("GOODS_ID", mXMallDetailModel.getId());
                intent.putExtra("game_id", mXMallDetailModel.getGame_id());
                intent.putExtra("title", mXMallDetailModel.getGame_name());
                startActivity(intent);
            }
        });
        downloadView = findViewById(R.id.download_view);
        downloadView.setVisibility(View.GONE);
        downloadProgressBar = (ProgressBar) mActivity.findViewById(R.id.download_progressBar);
        downloadStatusText = (TextView) mActivity.findViewById(R.id.download_status_text);
        // Called after all download views are bound, because the listener writes to the progress
        // bar, status text and panel.
        initDownload();
    }

    private void initDownload() {
        mDownloadManagerHelp = new DownloadManagerHelper(mActivity);
        // Each callback rewrites the panel's label and click action for the current download or
        // install state.
        mDownloadManagerHelp.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
            @Override
            public void startDownload() {
            }

            @Override
            public void downloadingView(long id, int status, int progress, String path) {
                // Maps a DownloadManager status to the panel label; running and pending both show
                // the percentage, e.g. progress 42 gives 42%.
                switch (status) {
                    case DownloadManager.STATUS_RUNNING:
                    case DownloadManager.STATUS_PENDING:
                        downloadProgressBar.setProgress(progress);
                        downloadStatusText.setText(progress + "%");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        downloadStatusText.setText("安装");
                        // On a successful download whose file no longer exists at the path, the
                        // installed-app check is run, and its answer comes back through
                        // installInfo.
                        if (!new File(path).exists()) {
                            mDownloadManagerHelp.isInstallApp(mXMallDetailModel.getDownload_data().getPackage_name(), mXMallDetailModel.getDownload_data().getVersion_code());
                        }
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        downloadStatusText.setText("继续");
                        break;
                    case DownloadManager.STATUS_FAILED:
                        // A failed download shows the download label again only when a real
                        // download URL is present, else the not-online label.
                        if (!TextUtils.isEmpty(mXMallDetailModel.getDownload_data().getReal_down_url())) {
                            downloadStatusText.setText("立即下载");
                        } else {
                            downloadStatusText.setText("暂未上线");
                        }
                        break;
                    default:
                        downloadStatusText.setText(progress + "%");
                        break;
                }
                // The download id, status and path are stored as keyed tags and read back on
                // click, so the listener acts on the values from the latest callback; tag keys
                // must be app resource ids, hence the string resources used as keys.
                downloadView.setTag(R.string.add_tag, id);
                downloadView.setTag(R.string.app_name_1, status);
                downloadView.setTag(R.string.app_name, path);
                downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The casts unbox the long and int stored just above.
                        long id = (long) v.getTag(R.string.add_tag);
                        int status = (int) v.getTag(R.string.app_name_1);
                        String path = (String) v.getTag(R.string.app_name);
                        mDownloadManagerHelp.downloadingAction(id, status, path);
                    }
                });
            }

            @Override
            public void unDownloadView() {
                // With no download record for this game, the panel falls back to checking whether
                // the app is installed; the result arrives in installInfo.
                mDownloadManagerHelp.isInstallApp(mXMallDetailModel.getDownload_data().getPackage_name(), mXMallDetailModel.getDownload_data().getVersion_code());

            }

            @Override
            public void installInfo(final DownloadManagerHelper.AppInfoBean infoBean) {
                // For an installed app the offered version code is compared with the installed
                // one, e.g. offered 12 against installed 10 shows the update label.
                if (infoBean.isInstallApp()) {//已安装
                    if (infoBean.getVersionCode() > infoBean.getCurrentVersionCode()) {
                        //有新版本更新
                        downloadStatusText.setText("更新新版");
                        downloadProgressBar.setProgress(100);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The update click proceeds only with a real download URL and when
                                // the helper accepts the item's integral value.
                                if (mXMallDetailModel.getDownload_data() != null && !TextUtils.isEmpty(mXMallDetailModel.getDownload_data().getReal_down_url())) {
                                    if (mDownloadManagerHelp.isCanDownLoadScore(mXMallDetailModel.getDownload_data().getIntegral())) {
                                        // The update download omits the goods id that the fresh
                                        // download below passes as its last argument.
                                        mDownloadManagerHelp.setDownLoadInfo(
                                                mXMallDetailModel.getDownload_data().getSize(),
                                                ".apk", mXMallDetailModel.getDownload_data().getReal_down_url(), mXMallDetailModel.getGame_logo(), mXMallDetailModel.getGame_name(),
                                                mXMallDetailModel.getDownload_data().getDown_url(), mXMallDetailModel.getDownload_data().getFlag(), mXMallDetailModel.getDownload_data().getVersion_code(),
                                                mXMallDetailModel.getGame_id());
                                    }
                                }
                            }
                        });

                    } else {
                        //版本最新  打开游戏
                        downloadStatusText.setText("打开游戏");
                        downloadProgressBar.setProgress(100);
                        // The app info is kept in the plain tag so the click can read the package
                        // name to launch.
                        downloadView.setTag(infoBean);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DownloadManagerHelper.AppInfoBean infoBean1 = (DownloadManagerHelper.AppInfoBean) v.getTag();
                                IntentUtils.startAPP(mActivity, infoBean1.getPackageName());
                            }
                        });
                    }

                } else {//未安装
                    // Not installed: with no saved path or no file at it, the panel offers a
                    // download; otherwise the file is there and the label asks for install.
                    if (TextUtils.isEmpty(infoBean.getPath()) || !new File(infoBean.getPath()).exists()) {
                        downloadStatusText.setText("立即下载");
                        downloadProgressBar.setProgress(100);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Also checks the item itself for null, since this click can run
                                // before or after a detail reload.
                                if (mXMallDetailModel != null && mXMallDetailModel.getDownload_data() != null && !TextUtils.isEmpty(mXMallDetailModel.getDownload_data().getReal_down_url())) {
                                    if (mDownloadManagerHelp.isCanDownLoadScore(mXMallDetailModel.getDownload_data().getIntegral())) {

                                        mDownloadManagerHelp.setDownLoadInfo(
                                                mXMallDetailModel.getDownload_data().getSize(),
                                                ".apk", mXMallDetailModel.getDownload_data().getReal_down_url(), mXMallDetailModel.getGame_logo(), mXMallDetailModel.getGame_name(),
                                                mXMallDetailModel.getDownload_data().getDown_url(), mXMallDetailModel.getDownload_data().getFlag(), mXMallDetailModel.getDownload_data().getVersion_code(),
                                                mXMallDetailModel.getGame_id(), mXMallDetailModel.getId());
                                    }
                                }
                            }
                        });
                    } else {
                        downloadStatusText.setText("安装");
                    }

                }
            }
        });
    }

    @Override
    protected XMallDetailPresenter createPresenter() {
        // The anonymous view receives every presenter result and updates this activity's widgets.
        return new XMallDetailPresenter(new XMallDetailView() {
            @Override
            public void exchangeMallData(BaseResult result) {
                // A null result skips all branches and only closes the loading indicator.
                if (result != null) {
                    // Error code 0: close the captcha, show the server message with no cancel
                    // button and a button that opens customer contact, then reload the detail so
                    // the button reflects the new exchange status.
                    if (result.getErrcode() == 0) {
                        mQiangCodeDialog.dimissDialog();
                        ConfirmationDialog dialog = new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                            @Override
                            public void onSureClick() {
                                ContactQQCustomerUtil.contactQQCustomer(mActivity);
                            }

                            @Override
                            public void cancelClick() {

                            }
                        }, result.getMsg());
                        dialog.showDialog();
                        dialog.setCancelBtnVisibleVisibility(View.GONE);
                        dialog.setTitleText("兑换成功");
                        dialog.setOkBtnText("联系客服");
                        mvpPresenter.getMallDetailData(id);

                    } else if (result.getErrcode() == -903) {
                        mQiangCodeDialog.dimissDialog();
                        ConfirmationDialog dialog = new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                            @Override
                            public void onSureClick() {
                                startActivity(new Intent(mActivity, XUserEarnScoreActivity.class));
                            }

                            @Override
                            public void cancelClick() {

                            }
                        }, result.getMsg());
                        dialog.showDialog();
                        dialog.setOkBtnText("赚玉米币");
                    } else if (result.getErrcode() == -907) {
                        mQiangCodeDialog.dimissDialog();
                        ConfirmationDialog dialog = new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                            @Override
                            public void onSureClick() {
                                Intent intent = new Intent(mActivity,
                                        XRegisterActivity.class);
                                intent.putExtra(
                                        "TYPE_KEY",
                                        7);
                                startActivity(intent);
                            }

                            @Override
                            public void cancelClick() {

                            }
                        }, result.getMsg());
                        dialog.showDialog();
                        dialog.setOkBtnText("绑定手机");
                    } else if (result.getErrcode() == -101) {
                        toastShow(result.getMsg());
                    } else {

                        // Any other code closes the captcha and shows the server message.
                        mQiangCodeDialog.dimissDialog();
                        toastShow(result.getMsg());
                    }
                }

                dismissCircleProgress();
            }

            @Override
            public void getMallDetailData(XMallDetailModel mall) {
                if (mall != null) {
                    // Only error 0 fills the layout; any other value leaves the screen as it was
                    // and just closes the loading indicator.
                    if (mall.getError() == 0) {
                        mXMallDetailModel = mall.getData();
                        // An empty cover URL uses the default picture directly; otherwise Glide
                        // shows the same picture while loading and on failure.
                        if (!TextUtils.isEmpty(mall.getData().getCover())) {
                            Glide.with(mActivity).load(mall.getData().getCover())
                                    .placeholder(R.drawable.default_pic)
                                    .error(R.drawable.default_pic).into(img);
                        } else {
                            img.setImageResource(R.drawable.default_pic);
                        }
                        exchageText.setText(mall.getData().getExchage());
                        titleText.setText(mall.getData().getTitle());
                        scoreText.setText(mall.getData().getScore());
                        // The original price is hidden when empty and otherwise drawn with a
                        // strike-through.
                        if (TextUtils.isEmpty(mall.getData().getOriginal_price())) {
                            originalPriceText.setVisibility(View.GONE);
                        } else {
                            originalPriceText.setVisibility(View.VISIBLE);
                            originalPriceText.setText(mall.getData().getOriginal_price());
                            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        // The badge shows only when new_user equals 1.
                        if (mall.getData().getNew_user() == 1) {
                            newImg.setVisibility(View.VISIBLE);
                        } else {
                            newImg.setVisibility(View.GONE);
                        }
                        // Statuses 1, 2 and 3 each show a disabled button with its own label; any
                        // other value falls through to the game or exchange choice.
                        if (mall.getData().getExchange_status() == 1) {
                            btn.setEnabled(false);
                            btn.setText("已兑换");
                            btn.setVisibility(View.VISIBLE);
                        } else if (mall.getData().getExchange_status() == 2) {
                            btn.setEnabled(false);
                            btn.setText("未开始");
                            btn.setVisibility(View.VISIBLE);
                        } else if (mall.getData().getExchange_status() == 3) {
                            btn.setEnabled(false);
                            btn.setText("已结束");
                            btn.setVisibility(View.VISIBLE);
                        } else {
                            // An item counts as game-linked when game_id is non-empty and not "0",
                            // e.g. "" or "0" shows the exchange button while "123" shows the
                            // download panel instead.
                            if (mXMallDetailModel != null && !TextUtils.isEmpty(mXMallDetailModel.getGame_id()) && !mXMallDetailModel.getGame_id().equals("0")) {
                                // With a real download URL the helper starts reporting this game's
                                // download state through the listener; without one the panel shows
                                // a fixed not-online label and a full bar.
                                if (mXMallDetailModel.getDownload_data() != null && !TextUtils.isEmpty(mXMallDetailModel.getDownload_data().getReal_down_url())) {
                                    mDownloadManagerHelp.monitorDownloadData(mXMallDetailModel.getGame_id());
                                } else {
                                    downloadStatusText.setText("暂未上线");
                                    downloadProgressBar.setProgress(100);
                                }
                                downloadView.setVisibility(View.VISIBLE);
                                btn.setVisibility(View.GONE);
                            } else {
                                downloadView.setVisibility(View.GONE);
                                btn.setEnabled(true);
                                btn.setText("立即兑换");
                                btn.setVisibility(View.VISIBLE);
                            }
                        }

                        // 商品关联了游戏（game_id 非空且不为 0）时显示游戏入口
                        if (mXMallDetailModel != null && !TextUtils.isEmpty(mXMallDetailModel.getGame_id()) && !mXMallDetailModel.getGame_id().equals("0")) {
                            gameBtn.setVisibility(View.VISIBLE);
                        } else {
                            gameBtn.setVisibility(View.GONE);
                        }

                        // The description is HTML loaded with an about:blank base, so relative
                        // links in it resolve against no host.
                        descWebView.loadDataWithBaseURL("about:blank", mall.getData().getDescription(), "text/html", "utf-8", null);
                        comNoResultsView.setVisibility(View.GONE);
                        // The content is revealed only after every field is filled, and the
                        // empty-result view is hidden.
                        contentView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null model shows the empty-result view so the user can tap to retry.
                    comNoResultsView.setVisibility(View.VISIBLE);
                }

                dismissCircleProgress();
            }

            @Override
            public void getDataFail(String message) {
                // The empty view appears only if no detail has loaded yet; after a successful
                // load, a failed refresh keeps the old content visible.
                if (mXMallDetailModel == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                dismissCircleProgress();
                // The captcha dialog exists only once an exchange was confirmed, hence the null
                // check.
                if (mQiangCodeDialog != null) {
                    mQiangCodeDialog.dimissDialog();
                }
            }

            @Override
            public void getDataFail(int code) {
                // The int-code failure only closes the loading indicator.
                dismissCircleProgress();


            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView timers are global to the process, so they are resumed here and paused in onPause
        // together with the view itself; onResume and onPause on WebView exist from API 11.
        if (descWebView != null) {
            descWebView.resumeTimers();
            if (Build.VERSION.SDK_INT >= 11) {
                descWebView.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (descWebView != null) {
            descWebView.pauseTimers();
            if (Build.VERSION.SDK_INT >= 11) {
                descWebView.onPause();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reloads the description and then lets the default key handling run.
            descWebView.reload();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (descWebView != null) {
            // Teardown loads a blank page, stops loading, detaches both clients and destroys the
            // view; nulling it makes the null checks in onResume and onPause skip it afterwards.
            descWebView.loadUrl("about:blank");
            descWebView.stopLoading();
            descWebView.setWebChromeClient(null);
            descWebView.setWebViewClient(null);
            descWebView.destroy();
            descWebView = null;
        }
    }

}
