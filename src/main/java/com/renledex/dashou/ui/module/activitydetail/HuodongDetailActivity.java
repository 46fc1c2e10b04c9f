/*
 * Shows one activity, identified by the "sn" intent extra, as a header above a paged list of
 * replies, with a game card that can be downloaded or played. onCreate builds the views and then
 * setPresenter starts the first request. The presenter answers through an anonymous
 * HuodongDetailView: page 1 fills the header and fetches the first linked game, and every
 * successful page feeds the reply adapter and advances mCurrentPage. The game card's download
 * state comes from a CursorLoader on the download provider, which redraws the progress widget as
 * rows change. Every request passes the shared isSelf, isReverse, mCurrentPage and sn.
 */
package com.renledex.dashou.ui.module.activitydetail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.download.DownloadInfoCallBack;
import com.renledex.dashou.download.FileUtils;
import com.renledex.dashou.download.HomeDownload;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.ui.LoginActivity;
import com.renledex.dashou.newframe.modules.game.XPicBrowserActivity;
import com.renledex.dashou.ui.adapter.ReplyAdapter;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.entity.HuodongDetail;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.fragment.game.model.HotData;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;
import com.renledex.dashou.ui.widget.EditReplyView;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Refresh, pull-to-refresh, posting a reply and changing a filter all reset mCurrentPage to 1
 * before requesting. Scrolling to the bottom requests the current value without resetting it.
 */
public class HuodongDetailActivity extends BaseActivity {

    /**
     * Loader id passed to initLoader in monitorDownloadData for the download-row query.
     */
    protected static final int DOWNLOAD_DIR = 0;
    public static final String CSS_STYLE = "";
    protected CircleProgressBar circleProgressBar;
    private ObservableListView listView;
    private EditReplyView editReplyView;
    private ComNoRestultView comNoResultsView;
    private ReplyAdapter mReplyAdapter;
    private LinearLayout pic_view;
    private TextView hd_title;
    private TextView time_text;
    private TextView man_text;
    private TextView score_text;
    private WebView contentWebView;
    private ImageView activity_logo;
    private WebView rewardWebView;
    private WebView ruleWebView;
    private WebView noteWebView;
    private TextView share_content_view;
    private View mPopupWindowView;
    private PopupWindow popupWindow;
    /**
     * Key of the shown activity, read from the intent in onCreate. It is passed to EditReplyView,
     * the presenter and the share screen.
     */
    private String sn = "";

    /**
     * Set once a reply is posted successfully, so onBackPressed returns IS_TO_HUODONG_LIST to the
     * caller.
     */
    private boolean hasReply = false;
    /**
     * Reply filters toggled from the popup menu and sent with every getData call; each toggle
     * reloads from page 1.
     */
    private boolean isSelf = false;
    private boolean isReverse = false;

    /**
     * Holds the orientation of whichever thumbnail finished loading last; it is shared by all
     * thumbnails and forwarded to the picture browser.
     */
    private boolean isLandscape = false;
    private TextView nameTextView;
    private ImageView iconView;
    private TextView progressText;
    private TextView categoryTextView;
    private TextView renqiTextView;
    private TextView qiangBtn;
    private RoundProgressBar mRoundProgressBar;
    private View mRoundProgressBarView;
    private ImageView statusImg;
    private ImageView downloadBtn;
    private View downloadView;
    private View gameDownloadInfoView;
    /**
     * Cached cursor column indexes, with -1 meaning not looked up yet; filled lazily by
     * initColumnId.
     */
    private int mIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private DownloadManager mDownloadManager;
    /**
     * Game shown in the card. It is kept so the download and game-detail click handlers can read
     * it after setGameInfoView returns.
     */
    HotData mHotData;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private LinearLayout headerActivityNotice;
    private TextView headerActivityNoticeTextView;

    Toolbar mToolbar;
    /**
     * Handles the toolbar share item by toggling the popup menu. Other items are consumed without
     * action because the listener always returns true.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_share) {
                if (!popupWindow.isShowing()) {
                    // The popup opens under the toolbar, shifted 180 pixels left of the screen's
                    // right edge; e.g. on a 1080-pixel-wide screen the x offset is 900.
                    popupWindow.showAsDropDown(mToolbar, ResourceUtils.getWidth(mActivity) - 180, 0);
                } else {
                    popupWindow.dismiss();
                }
            }
            return true;
        }
    };

    /**
     * Filled by setDetailView from the activity info. An empty share_title also means no detail
     * has loaded yet, which getData uses to decide whether to show the empty-result view.
     */
    String share_title = "";
    String share_content = "";
    /**
     * Next reply page to request, starting at 1. Each successful response increments it, so after
     * the first load it is 2, and the next scroll-to-bottom asks for page 2.
     */
    int mCurrentPage = 1;
    /**
     * Receives messages from ReplyAdapter. Message 1 shows the spinner and re-requests
     * mCurrentPage with the current filters; the page counter is not reset here.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mHuodongDetailPresenter.mHuodongDetailView.showLoading();
                mHuodongDetailPresenter.getData(isSelf, isReverse, mCurrentPage, sn);
            }
            super.handleMessage(msg);
        }
    }

    HuodongDetailPresenter mHuodongDetailPresenter;

    /**
     * The order matters. The sn extra is read before prepareView because the reply editor is given
     * sn there. prepareView adds the list header before setAdapter, which older ListView versions
     * require. The download manager is created before the presenter can deliver game info that
     * leads to download queries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_detail);
        sn = getIntent().getStringExtra("sn");
        prepareView();
        mReplyAdapter = new ReplyAdapter(this, new MyHandler());
        listView.setAdapter(mReplyAdapter);
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        setPresenter();
    }

    /**
     * Creates the presenter with a view callback implemented here, then starts loading page 1 with
     * the loading spinner shown.
     */
    private void setPresenter() {
        mHuodongDetailPresenter = new HuodongDetailPresenter(new HuodongDetailView() {
            @Override
            public void getData(HuodongDetail bean) {
                // The pull-to-refresh spinner is stopped whenever a response arrives.
                mSuperSwipeRefreshLayout.setRefreshing(false);
                // An error value of 0 marks success. A null bean skips the toast but still falls
                // into the empty-result check below.
                if (bean != null && bean.getError() == 0) {
                    listView.setVisibility(View.VISIBLE);
                    // Header fields and the game card are rebuilt only for page 1; later pages
                    // only add replies.
                    if (mCurrentPage == 1) {
                        if (bean.getData().getActivity_info() != null)
                            setDetailView(bean.getData().getActivity_info());
                        // Only the first linked game is shown; its details arrive later through
                        // getGameInfoData.
                        if (bean.getData().getGames_info() != null && !bean.getData().getGames_info().isEmpty()) {
                            mHuodongDetailPresenter.getGameInfoData(bean.getData().getGames_info().get(0).getGame_id());
                        }
                    }
                    //活动的回复
                    mReplyAdapter.setData(mCurrentPage == 1, bean.getData().getComments_info(), bean.getData().getActivity_info() != null && bean.getData().getActivity_info().getHide_reply() == 1);
                    comNoResultsView.setVisibility(View.GONE);
                    // The counter moves on only after success, so a failed page is requested again
                    // with the same number on the next attempt.
                    mCurrentPage++;
                } else {
                    if (bean != null)
                        mHuodongDetailPresenter.mHuodongDetailView.getDataFail(bean.getMsg());
                    // The empty-result view appears only if no detail has ever loaded; once a
                    // title is set, a later failure only shows the toast.
                    if (TextUtils.isEmpty(share_title)) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getGameInfoData(HotData data) {
                setGameInfoView(data);
            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(HuodongDetailActivity.this, msg);
            }

            @Override
            public void getDataFail(int msg) {
                CommonUtils.showToast(HuodongDetailActivity.this, msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        mHuodongDetailPresenter.mHuodongDetailView.showLoading();
        mHuodongDetailPresenter.getData(isSelf, isReverse, mCurrentPage, sn);
    }

    /**
     * Redraws the download widget from the loader's cursor and binds its click action. With no
     * matching row it shows the plain download button, and a click opens the download dialog. With
     * a row it shows progress and an icon chosen by status.
     */
    private void updateGameInfoView(final Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            // Column indexes are cached on the first non-empty cursor and reused for every later
            // one.
            initColumnId(cursor);
            final long id = cursor.getLong(mIdColumnId);
            final int status = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));
            long mCurrentBytes = cursor.getLong(mCurrentBytesColumnId);
            // Progress is drawn on a bar whose maximum addHeadView sets to 100 and is shown as
            // text; e.g. a value of 42 shows "42%".
            int progress = DownloadUtils.calculateProgress(
                    cursor.getLong(mTotalBytesColumnId), mCurrentBytes);
            mRoundProgressBar.setCurrentProgress(progress);
            progressText.setText(progress + "%");
            downloadBtn.setVisibility(View.GONE);
            mRoundProgressBarView.setVisibility(View.VISIBLE);
            // Status 1 and 2 show the pause icon; 4, 8, 16 and any other value show the start
            // icon.
            switch (status) {
                case 4:
                    statusImg.setImageResource(R.drawable.ic_home_start_1);
                    break;
                case 1:
                    statusImg.setImageResource(R.drawable.ic_home_pause);
                    break;
                case 2:
                    statusImg.setImageResource(R.drawable.ic_home_pause);
                    break;
                case 8:
                    statusImg.setImageResource(R.drawable.ic_home_start_1);
                    break;
                case 16:
                    statusImg.setImageResource(R.drawable.ic_home_start_1);
                    break;
                default:
                    statusImg.setImageResource(R.drawable.ic_home_start_1);
                    break;
            }
            // The listener captures the status and row id from this cursor load; each new load
            // replaces it. Status 4 resumes, 1 and 2 pause, 8 opens the downloaded file, 16
            // restarts, and other values do nothing.
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (status) {
                        case 4:
                            mDownloadManager.resumeDownload(id);
                            break;
                        case 1:
                            mDownloadManager.pauseDownload(id);
                            break;
                        case 2:
                            mDownloadManager.pauseDownload(id);
                            break;
                        case 8:
                            // The file path comes from the "_data" column and is opened only if
                            // the file still exists on disk.
                            String mimeType = cursor.getString(
                                    cursor.getColumnIndex("_data"));
                            File mFile = new File(mimeType);

                            if (mFile.exists()) {
                                FileUtils.openFile(HuodongDetailActivity.this, mimeType);
                            }
                            break;
                        case 16:
                            mDownloadManager.restartDownload(id);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // The no-row branch: the progress ring is hidden and the fixed label and download
            // button are shown instead.
            progressText.setText("下载");
            mRoundProgressBarView.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.VISIBLE);
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens if the game or its download data has not arrived yet.
                    // Otherwise the dialog gets the size, an ".apk" type, the real download URL,
                    // logo, name, the down_url link, flag as channel text, version id and game id.
                    if (mHotData != null && mHotData.getDownload_data() != null) {
                        setDownLoadInfo(mHotData.getDownload_data().getSize(),
                                ".apk", mHotData.getDownload_data().getReal_down_url(),
                                mHotData.getLogo(), mHotData.getGame_name(), mHotData.getDownload_data().getDown_url()
                                , mHotData.getDownload_data().getFlag(),
                                mHotData.getDownload_data().getVersion_id(), mHotData.getGame_id());
                    }
                }
            });
        }
    }

    /**
     * A null game hides the card. Otherwise the game is stored in mHotData and the card is filled.
     * Game type "10" gets the download widget and starts watching its download rows. Every other
     * type gets a play button that converts the game to a QqesPlayBean and launches it.
     */
    private void setGameInfoView(final HotData data) {
        if (data == null) {
            gameDownloadInfoView.setVisibility(View.GONE);
        } else {
            mHotData = data;
            gameDownloadInfoView.setVisibility(View.VISIBLE);
            nameTextView.setText(data.getGame_name());
            // The desc1 line is only made visible here, never hidden again.
            if (!TextUtils.isEmpty(data.getDesc1())) {
                renqiTextView.setVisibility(View.VISIBLE);
                renqiTextView.setText(data.getDesc1());
            }
            DasBitmap.getInstance().display(iconView, data.getLogo());
            // For type "10" the category line also includes the package size when download data
            // exists; all variants render the visit count in red through Html.fromHtml.
            if ("10".equals(data.getGame_type())) {
                if (data.getDownload_data() == null) {
                    categoryTextView.setText(Html.fromHtml(data.getType_name() + " | 人气:<font color='red'>" + data.getGame_visits() + "</font>"));
                } else {
                    categoryTextView.setText(Html.fromHtml(data.getType_name() + " | " + data.getDownload_data().getSize() + " | <font color='red'>人气:" + data
                            .getGame_visits() + "</font>"));
                }
                qiangBtn.setVisibility(View.GONE);
                downloadView.setVisibility(View.VISIBLE);
                monitorDownloadData(data.getGame_id());
            } else {
                categoryTextView.setText(Html.fromHtml(data.getType_name() + " | <font color='red'>人气:" + data.getGame_visits() + "</font>"));
                downloadView.setVisibility(View.GONE);
                qiangBtn.setText("开始玩");
                qiangBtn.setVisibility(View.VISIBLE);
                qiangBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QqesPlayBean bean = StartGameActivityUtils.convertToQq(data);
                        StartGameActivityUtils.jump2GamePlay(HuodongDetailActivity.this, bean);
                    }
                });
            }
        }
    }

    /**
     * Watches the download provider for this game's rows. The selection skips rows hidden from the
     * downloads UI and rows marked deleted, and binds the game id as an argument. Sorting by _id
     * descending makes the newest row the one updateGameInfoView reads with moveToFirst.
     */
    private void monitorDownloadData(final String game_id) {
        final String SELECTION =
                "is_visible_in_downloads_ui" + " != '0'" +
                        " AND " +
                        "deleted" + " != '1'" +
                        " AND " +
                        "game_id" + " = ?";
        final String[] selectionArgs = new String[]{String.valueOf(game_id)};
        // CursorLoader re-queries when the provider reports changes, so onLoadFinished runs again
        // as download progress moves and keeps the widget current.
        getSupportLoaderManager().initLoader(DOWNLOAD_DIR, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
                return new CursorLoader(HuodongDetailActivity.this, DownloadUtils.URI,
                        null, SELECTION, selectionArgs, "_id" + " DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                updateGameInfoView(cursor);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    /**
     * Fills the header from the activity info and records the share title and content used by the
     * popup. Called only for page 1 responses that carry activity info.
     */
    private void setDetailView(final HuodongDetail.DataEntity.Activity_infoEntity bean) {
        share_title = bean.getTitle();
        share_content = bean.getShare_content();
        // The reply editor gets the is_end value so its state follows whether the activity is
        // running.
        editReplyView.setStatus(bean.getIs_end());
        if (TextUtils.isEmpty(bean.getActive_notice())) {
            headerActivityNotice.setVisibility(View.GONE);
        } else {
            headerActivityNoticeTextView.setText(bean.getActive_notice());
            headerActivityNotice.setVisibility(View.VISIBLE);
        }
        // The header logo is loaded at 680x324. A separate 66x66 copy is fetched on a background
        // thread, because Picasso's get() blocks, and is kept in mBitmap for the share screen.
        if (bean.getLogo() != null && !bean.getLogo().isEmpty()) {
            Picasso.with(mActivity).load(bean.getLogo()).resize(680, 324).into(activity_logo);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mBitmap = Picasso.with(mActivity).load(bean.getLogo()).resize(66, 66).get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();


        }
        // The time range is the default text. is_end 0 keeps it and colours it red; -1 replaces it
        // with a blue "not started" label; any other non-zero value shows a grey "ended" label.
        time_text.setText(bean.getStart_time() + "至" + bean.getEnd_time());
        hd_title.setText(bean.getTitle());
        if (bean.getIs_end() != 0) {
            if (bean.getIs_end() == -1) {
                time_text.setText("活动还未开始");
                time_text.setTextColor(Color.rgb(0, 158, 249));
            } else {
                time_text.setText("活动已结束");
                time_text.setTextColor(Color.rgb(126, 126, 126));
            }
        } else {
            time_text.setTextColor(Color.rgb(255, 0, 0));
        }
        // Reward points are shown as "+N" only when positive; e.g. a score of 5 shows "+5"
        // followed by the points label, and 0 or below hides the view.
        if (bean.getScore() <= 0) {
            score_text.setVisibility(View.GONE);
        } else {
            score_text.setVisibility(View.VISIBLE);
            score_text.setText("+" + bean.getScore() + "积分");
        }
        man_text.setText("" + bean.getPeople());
        // Each rich-text section is loaded as UTF-8 HTML with an about:blank base; concatenating
        // with "" turns the value into a String first.
        rewardWebView.loadDataWithBaseURL("about:blank", "" + bean.getAwards_desc(), "text/html", "utf-8", null);
        contentWebView.loadDataWithBaseURL("about:blank", "" + bean.getActive_desc(), "text/html", "utf-8", null);
        ruleWebView.loadDataWithBaseURL("about:blank", "" + bean.getActive_rule(), "text/html", "utf-8", null);
        noteWebView.loadDataWithBaseURL("about:blank", "" + bean.getActive_matter(), "text/html", "utf-8", null);

        // Tapping the share text copies it to the clipboard and shows a confirmation toast.
        share_content_view.setText(bean.getShare_content());
        share_content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.copyText(HuodongDetailActivity.this, bean.getShare_content());
                CommonUtils.showToast(HuodongDetailActivity.this, "内容复制成功");
            }
        });
        // One ImageView is added per thumbnail; views from an earlier page-1 load are removed
        // first so a refresh does not duplicate them.
        if (bean.getRelated_thumbs() != null && bean.getRelated_thumbs().size() > 0) {
            pic_view.setVisibility(View.VISIBLE);
            pic_view.removeAllViews();
            // Every thumbnail shares one layout: wrap-content width, the strip's current height
            // and 15-pixel side margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pic_view.getHeight());
            lp.setMargins(15, 0, 15, 0);
            for (int i = 0; i < bean.getRelated_thumbs().size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                imageView.setMaxWidth(ResourceUtils.getWidth(mActivity));
                pic_view.addView(imageView, lp);
                // When a thumbnail loads, its width and height set isLandscape; a square image
                // counts as landscape. A null bitmap returns before the base callback runs.
                DasBitmap.getInstance().display(imageView, bean.getRelated_thumbs().get(i), new org.kymjs.kjframe.bitmap.BitmapCallBack() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {   //获取图片的高和宽
                        if (bitmap != null) {
                            if (bitmap.getWidth() >= bitmap.getHeight()) {
                                isLandscape = true;
                            } else {
                                isLandscape = false;
                            }
                        } else {
                            return;
                        }
                        super.onSuccess(bitmap);
                    }
                });
                // The loop index is copied into a final local because the click listener is an
                // anonymous class and can only capture final or effectively final values.
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HuodongDetailActivity.this, XPicBrowserActivity.class);
                        intent.putExtra("index", finalI);
                        intent.putExtra("scape", isLandscape);
                        // The browser receives the related_images list, not the thumbnail list,
                        // and opens at the tapped index with the current isLandscape flag.
                        intent.putStringArrayListExtra("picList", (ArrayList<String>) bean.getRelated_images());
                        startActivity(intent);
                    }
                });
            }
        } else {
            pic_view.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the list header and binds every header widget. It must run after listView is found,
     * and prepareView calls it last, before onCreate sets the adapter.
     */
    private void addHeadView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.huodong_detail_header_view, null);
        pic_view = (LinearLayout) headerView.findViewById(R.id.pic_view);
        headerActivityNotice = (LinearLayout) headerView.findViewById(R.id.header_activity_noice);
        headerActivityNoticeTextView = (TextView) headerView.findViewById(R.id.header_activity_noice_textview);
        hd_title = (TextView) headerView.findViewById(R.id.hd_tittle);
        share_content_view = (TextView) headerView.findViewById(R.id.share_content);
        time_text = (TextView) headerView.findViewById(R.id.time_text);
        score_text = (TextView) headerView.findViewById(R.id.score_text);
        man_text = (TextView) headerView.findViewById(R.id.man_text);
        contentWebView = (WebView) headerView.findViewById(R.id.content_webview);
        rewardWebView = (WebView) headerView.findViewById(R.id.reward_webview);
        ruleWebView = (WebView) headerView.findViewById(R.id.rule_webview);
        noteWebView = (WebView) headerView.findViewById(R.id.note_webview);
        activity_logo = (ImageView) headerView.findViewById(R.id.activity_logo);
        nameTextView = (TextView) headerView.findViewById(R.id.mainlist_gift_my_title_textview);
        iconView = (ImageView) headerView.findViewById(R.id.mainlist_gift_title_imageview);
        categoryTextView = (TextView) headerView.findViewById(R.id.category_textview);
        renqiTextView = (TextView) headerView.findViewById(R.id.renqi_textview);
        qiangBtn = (TextView) headerView.findViewById(R.id.adapter_item_my_button);
        mRoundProgressBar = (RoundProgressBar) headerView.findViewById(R.id.roundProgressBar);
        // The ring's maximum is 100 so the percentage from updateGameInfoView fills it directly.
        mRoundProgressBar.setMaxProgress(100);
        mRoundProgressBarView = headerView.findViewById(R.id.roundProgressBar_view);
        statusImg = (ImageView) headerView.findViewById(R.id.status_img);
        downloadBtn = (ImageView) headerView.findViewById(R.id.download_btn);
        downloadView = headerView.findViewById(R.id.download_view);
        gameDownloadInfoView = headerView.findViewById(R.id.gamelist_view_download);
        // Tapping the game card opens its detail screen; it does nothing until setGameInfoView has
        // stored mHotData.
        gameDownloadInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHotData != null) {
                    Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
                    intent.putExtra("game_id", mHotData.getGame_id());
                    intent.putExtra("title", mHotData.getGame_name());
                    startActivity(intent);
                }
            }
        });
        progressText = (TextView) headerView.findViewById(R.id.roundProgress_text);
        listView.addHeaderView(headerView);
    }

    /**
     * Sets up the toolbar, popup, list, reply editor, empty view and refresh layout. The list
     * stays hidden until the first successful response makes it visible.
     */
    private void prepareView() {
        mToolbar = initBackToolbar();
        // The popup is built before the toolbar listener is attached, because that listener
        // dereferences popupWindow.
        initPopupWindow();
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        listView = (ObservableListView) findViewById(R.id.listView);
        listView.setVisibility(View.GONE);
        // Loads the next page when scrolling stops (state 0 is idle) with the last position, the
        // header included, visible. A request is skipped while the loading spinner is shown, so
        // repeated idle events do not stack requests.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == 0) {
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        if (!circleProgressBar.isShown())
                            mHuodongDetailPresenter.getData(isSelf, isReverse, mCurrentPage, sn);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        editReplyView = (EditReplyView) findViewById(R.id.edit_reply_view);
        editReplyView.setSn(sn);
        // After a reply is sent, the list reloads from page 1 and hasReply is set for
        // onBackPressed; the spinner is also shown when sending starts.
        editReplyView.setEditReplyCallback(new EditReplyView.EditReplyCallback() {
            @Override
            public void sendSuccess() {
                hasReply = true;
                mCurrentPage = 1;
                mHuodongDetailPresenter.mHuodongDetailView.showLoading();
                mHuodongDetailPresenter.getData(isSelf, isReverse, mCurrentPage, sn);
            }

            @Override
            public void startSend() {
                mHuodongDetailPresenter.mHuodongDetailView.showLoading();
            }
        });
        // Tapping the empty-result view retries from page 1 with the spinner shown.
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentPage = 1;
                mHuodongDetailPresenter.mHuodongDetailView.showLoading();
                mHuodongDetailPresenter.getData(isSelf, isReverse, mCurrentPage, sn);
            }
        });
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_swipe_container);
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        // Pull-to-refresh reloads page 1 without the centre spinner; getData clears the pull
        // spinner when the response arrives.
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mHuodongDetailPresenter.getData(isSelf, isReverse, mCurrentPage, sn);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        addHeadView();
    }

    /**
     * Request codes 1 to 3 are treated as picture picks. The chosen URI's MediaStore DATA path is
     * forwarded to the reply editor along with the request code. A missing cursor, an empty result
     * or an absent column is ignored, and the cursor is closed whenever it was opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            if (resultCode == RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex != -1) {
                            String picturePath = cursor.getString(columnIndex);
                            editReplyView.showPhoto(requestCode, picturePath);
                        }
                    }
                    cursor.close();
                }
            }
        }

    }

    /**
     * Result code returned to the caller when the user has posted a reply.
     */
    public static final int IS_TO_HUODONG_LIST = 33233;


    /**
     * The result is set before super.onBackPressed finishes the activity so the caller receives
     * it. When started with the "from_notify" extra, the main screen is then opened.
     */
    @Override
    public void onBackPressed() {
        if (hasReply) {
            setResult(IS_TO_HUODONG_LIST);
        }
        super.onBackPressed();
        if (getIntent().hasExtra("from_notify")) {
            startActivity(new Intent(this, XMainActivity.class));
        }
    }

    /**
     * The popup takes focus and closes on outside touches; a background drawable is set because
     * PopupWindow needs one to react to outside touches and the back key on older Android
     * versions.
     */
    private void initPopupWindow() {
        initPopupWindowView();
        popupWindow = new PopupWindow(mPopupWindowView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
    }

    /**
     * Binds the popup items: share, collect, refresh, only-my-replies and sort order. Each item
     * closes the popup first.
     */
    private void initPopupWindowView() {

        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.huodong_popupuwindowmenu, null);
        // The share screen gets the content, sn and a fixed title. The small logo is added only if
        // the background load has already finished.
        mPopupWindowView.findViewById(R.id.textview_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(HuodongDetailActivity.this, ShareNewsActivity.class);
                intent.putExtra("KEY_CONTENT", share_content);
                intent.putExtra("KEY_ACTIVITIES_DETAIL", sn);
                intent.putExtra("KEY_TITLE", "活动分享");
                if (mBitmap != null)
                    intent.putExtra("KEY_PIC", mBitmap);
                startActivity(intent);
            }
        });
        // Collecting requires login; a user who is not logged in is sent to the login screen and
        // nothing is collected.
        mPopupWindowView.findViewById(R.id.collect).setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(module = "ACTIVITY_DETAIL_COLLECT", event = "活动-收藏")
            public void onClick(View view) {
                super.onClick(view);
                popupWindow.dismiss();
                if (!UserMaker.isLogin()) {
                    Intent intent = new Intent(HuodongDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {

                    mHuodongDetailPresenter.addFavorite(sn);
                }
            }
        });
        mPopupWindowView.findViewById(R.id.flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mCurrentPage = 1;
                mHuodongDetailPresenter.mHuodongDetailView.showLoading();
                mHuodongDetailPresenter.getData(isSelf, isReverse, mCurrentPage, sn);
            }
        });
        final View myself = mPopupWindowView.findViewById(R.id.myself);
        // The filter flips before the login check. A user who is not logged in is sent to login,
        // but the page-1 reload with the new filter still runs, and the label switches between the
        // two texts.
        myself.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(module = "ACTIVITY_DETAIL_ONLYME", event = "活动-只看自己")
            public void onClick(View view) {
                super.onClick(view);
                popupWindow.dismiss();
                isSelf = !isSelf;
                TextView myselfText = (TextView) myself.findViewById(R.id.self_text);
                if (isSelf) {
                    myselfText.setText("查看全部");
                    // 判断是否登录
                    if (!UserMaker.isLogin()) {
                        Intent intent = new Intent(HuodongDetailActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    myselfText.setText("只看自己");
                }
                mCurrentPage = 1;
                mHuodongDetailPresenter.mHuodongDetailView.showLoading();
                mHuodongDetailPresenter.getData(isSelf, isReverse, mCurrentPage, sn);
            }
        });
        final View sort = mPopupWindowView.findViewById(R.id.sort);
        // Flips the sort order, swaps the label to offer the opposite order, and reloads from page
        // 1.
        sort.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(module = "ACTIVITY_DETAIL_DEORDER", event = "活动-顺序/倒序查看")
            public void onClick(View view) {
                super.onClick(view);
                popupWindow.dismiss();
                isReverse = !isReverse;
                TextView sortText = (TextView) sort.findViewById(R.id.sort_text);
                if (isReverse) {
                    sortText.setText("顺序查看");
                } else {
                    sortText.setText("倒序查看");
                }
                mCurrentPage = 1;
                mHuodongDetailPresenter.mHuodongDetailView.showLoading();
                mHuodongDetailPresenter.getData(isSelf, isReverse, mCurrentPage, sn);
            }
        });
    }

    /**
     * Inflates the menu that provides the share item handled by onMenuItemClick.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Small 66x66 logo for the share screen, written by the thread in setDetailView; it stays null
     * until that load succeeds.
     */
    Bitmap mBitmap = null;

    /**
     * Shows the download confirmation dialog for a game. Each argument is copied into HomeDownload
     * before showDialog, and setGotoDownLoad(false) is applied. Confirming issues a GET to
     * downUrl.
     */
    public void setDownLoadInfo(final String length, final String type, final String url, final String imgUrl, final String appName
            , final String downUrl, final String channelText, final int versionId, String gameId) {
        HomeDownload download = new HomeDownload(this, new DownloadInfoCallBack() {
            @Override
            public void clickOnSure() {
                DasHttp.get(downUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
                    @Override
                    public void doFinish(boolean stat, boolean isFromCache, DownLoadUrl result) {

                    }
                });
            }

            @Override
            public void clickOnCancel() {
            }
        });
        download.setDownLoadLength(length);
        download.setmVersionId(versionId);
        download.setDownLoadType(type);
        download.setDownLoadUrl(url);
        download.setImgUrl(imgUrl);
        download.setAppName(appName);
        download.setmGameId(gameId);
        download.setmChannelText(channelText);
        download.setGotoDownLoad(false);
        download.showDialog();
    }

    /**
     * Looks up each index only while it is still -1. getColumnIndex returns -1 for a missing
     * column, so such a column is looked up again on the next cursor.
     */
    private void initColumnId(Cursor cursor) {
        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor.getColumnIndex("status");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        }
    }

}
