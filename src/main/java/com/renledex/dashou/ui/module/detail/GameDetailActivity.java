/*
 * Shows one game's detail page: it reads the game id, title and channel from the launching intent,
 * asks a presenter for the details, gift packs and similar games, and fills each section when the
 * matching callback arrives. Sections for welfare, activities, gifts and similar games stay hidden
 * unless their data is non-empty. A single download button reflects the download-provider row
 * stored for this game id. Its label is recomputed after details load and on every resume, and its
 * click handler reads the row again to install, resume, open the download list or offer a new
 * download through a confirmation dialog. Pull-to-refresh and the no-results view reissue the
 * requests, and the options menu starts the sharing, download-list and search screens.
 */
package com.renledex.dashou.ui.module.detail;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.base.view.ExpandableTextView;
import com.renledex.dashou.base.view.GridViewInList;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.download.DownloadInfoCallBack;
import com.renledex.dashou.download.FileUtils;
import com.renledex.dashou.download.HomeDownload;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.game.XPicBrowserActivity;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;
import com.renledex.dashou.ui.module.detail.model.GameDetailBean;
import com.renledex.dashou.ui.module.detail.model.GiftData;
import com.renledex.dashou.ui.module.detail.model.SimilarGameData;
import com.renledex.dashou.ui.module.download.DownloadListActivity;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:游戏详情
 */
public class GameDetailActivity extends BaseActivity {

    /**
     * Set from the "game_id" extra in onCreate, which can be null; the create and pull-to-refresh
     * paths test it with TextUtils.isEmpty, so a null or empty id loads nothing there.
     */
    private String gameId = "";
    /**
     * Title used in the share text; taken from the "title" extra and replaced by the game name in
     * getData when it is null, empty or equal to a fixed placeholder title.
     */
    private String tittle = "";
    /**
     * Only forwarded as the second argument of each getData request; null when the extra is
     * absent.
     */
    private String channelId;
    private boolean isFromNotify;
    /**
     * Pull-to-refresh container; its refreshing state is cleared at the start of the getData
     * callback, whether or not data arrived.
     */
    SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    //游戏简略信息
    private RoundedImageView mRoundedImageView;
    private TextView mAppNameText;
    private TextView mCategoryText;
    private TextView mSizeText;

    //游戏福利
    private ExpandableTextView welfareExpandableTextView;
    /**
     * Hidden in prepareView and shown only when the welfare text is non-empty.
     */
    View welfareTitleView;

    //游戏活动
    private ListViewInList activitiesListView;
    //游戏礼包
    private ListViewInList giftListView;
    //游戏简介
    private ExpandableTextView introExpandableTextView;
    //游戏截屏
    LinearLayout picView;

    //猜你喜欢
    GridViewInList mGridViewInList;
    /**
     * Shown over the content when getData delivers a null bean; clicking it reissues all three
     * requests after showLoading.
     */
    private ComNoRestultView comNoResultsView;
    //活动Adapter
    GameAcitivitiesAdapter mGameAcitivitiesAdapter;

    //礼包Adapter
    GameGiftAdapter mGameGiftAdapter;
    //猜你喜欢Grid
    SimilarGameAdapter mSimilarGameAdapter;
    //下载管理器
    private DownloadManager mDownloadManager;
    //下载部分
    View downloadView;
    /**
     * Its label mirrors the provider status, but the click handler acts on a freshly queried
     * status, not on the label text.
     */
    Button downloadBtn;
    /**
     * Latest detail result, null until the first non-null getData callback; a later null result
     * does not clear it. The download button's handler dereferences it, which holds because
     * downloadView stays GONE until setDownloadStatusView runs with a non-null bean.
     */
    GameDetailBean mGameDetailBean;
    public static final String CSS_STYLE = "<style>*{font-size:16px;line-height:28px;}p{color:#333333;}img{ max-width:100%;height:auto}</style>";
    /**
     * 截屏图片的布局参数
     */
    LinearLayout.LayoutParams margin;

    /**
     * 是否为横屏图片
     */
    boolean isLandscape = true;

    //游戏图标，用于分享
    Bitmap mBitmap = null;

    /**
     * Receives its view callbacks in setPresenter; its gameDetailView field is also called
     * directly to show the loading indicator before requests.
     */
    private GameDetailPresenter mGameDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras are read first, then views are bound, then the presenter fires its
        // requests, because the callbacks write into the view fields prepareView assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        isFromNotify = getIntent().getBooleanExtra("from_notify", false);
        gameId = getIntent().getStringExtra("game_id");
        tittle = getIntent().getStringExtra("title");
        channelId = getIntent().getStringExtra("channelId");
        // Used here only to resume a paused download by its provider row id.
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        prepareView();
        setPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the provider row so that returning from the download list or the installer
        // shows the current status; on the first resume the bean is still null, so nothing
        // happens.
        setDownloadStatusView(mGameDetailBean);
    }

    /**
     * Does nothing unless a bean with download data exists. It then labels the button from the
     * first provider row for the game, or with the new-download label when there is no row; the
     * five listed statuses and the no-row case also make downloadView visible, while any other
     * status leaves label and visibility as they were.
     */
    private void setDownloadStatusView(GameDetailBean bean) {
        Cursor cursor;
        if (bean != null && bean.getDownload_data() != null) {
            // The cursor returned by getCursor is closed once the status is read. Each call,
            // including every onResume, opens a new query on the download provider.
            cursor = getCursor(bean.getGame().getGame_id());
            if (cursor.moveToFirst()) {
                // The raw status column is passed through translateStatus first, and the switch
                // compares against the translated codes.
                int status = DownloadUtils.translateStatus(cursor.getInt(
                        cursor.getColumnIndex("status")));
                switch (status) {
                    //下载成功
                    case 8:
                        downloadBtn.setText("安装");
                        downloadView.setVisibility(View.VISIBLE);
                        break;
                    //已暂停
                    case 4:
                        downloadBtn.setText("开启下载");
                        downloadView.setVisibility(View.VISIBLE);
                        break;
                    //等待中、下载中
                    case 1:
                    case 2:
                        downloadBtn.setText("正在下载中");
                        downloadView.setVisibility(View.VISIBLE);
                        break;
                    //下载失败
                    case 16:

                        // A failed download gets the same label as no download, and the click
                        // handler then re-offers it through setDownLoadInfo.
                        downloadBtn.setText("立即下载");
                        downloadView.setVisibility(View.VISIBLE);
                        break;

                }
            } else {
                downloadBtn.setText("立即下载");
                downloadView.setVisibility(View.VISIBLE);
            }
            cursor.close();
        }
    }


    private void setPresenter() {
        // The anonymous view receives every presenter result; each callback writes into fields
        // bound by prepareView.
        mGameDetailPresenter = new GameDetailPresenter(new GameDetailView() {
            /**
             * 获得游戏详情数据
             */
            @Override
            public void getData(GameDetailBean mGameDetailBean) {
                // Cleared first so that both a filled and an empty result end a pull-to-refresh.
                mSuperSwipeRefreshLayout.setRefreshing(false);
                if (null != mGameDetailBean) {
                    // Stored on the activity field rather than the same-named parameter, so later
                    // clicks and onResume see it.
                    GameDetailActivity.this.mGameDetailBean = mGameDetailBean;

                    //设置游戏福利
                    if (!TextUtils.isEmpty(mGameDetailBean.getWelfare())) {
                        // Every img tag, whatever its source, is drawn as the node_text drawable;
                        // the bounds are set to its intrinsic size because a drawable with empty
                        // bounds draws nothing inside the text.
                        Html.ImageGetter imageGetter = new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                Drawable drawable = null;
                                drawable = getResources()
                                        .getDrawable(R.drawable.node_text);
                                drawable.setBounds(0, 0,
                                        drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                return drawable;
                            }
                        };
                        // Welfare and welfare_concat are joined with one space and parsed as HTML,
                        // so markup in either field is rendered; a null welfare_concat is
                        // concatenated as the text "null".
                        Spanned spanned = Html.fromHtml(mGameDetailBean.getWelfare() + " " + mGameDetailBean.getWelfare_concat(), imageGetter, null);
                        welfareTitleView.setVisibility(View.VISIBLE);
                        welfareExpandableTextView.setText(spanned);

                    }

                    //设置游戏活动
                    if (null != mGameDetailBean.getActivity() && !mGameDetailBean.getActivity().isEmpty()) {
                        // The title view is looked up by id each time; a refresh creates a new
                        // adapter that replaces the previous list.
                        findViewById(R.id.game_activities_title_text).setVisibility(View.VISIBLE);
                        mGameAcitivitiesAdapter = new GameAcitivitiesAdapter(GameDetailActivity.this, mGameDetailBean.getActivity());
                        activitiesListView.setAdapter(mGameAcitivitiesAdapter);
                        activitiesListView.setVisibility(View.VISIBLE);
                    }

                    //设置游戏图标
                    DasBitmap.getInstance().display(mRoundedImageView, mGameDetailBean.getGame().getGame_logo(), new org.kymjs.kjframe.bitmap.BitmapCallBack() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            super.onSuccess(bitmap);
                            mBitmap = bitmap;
                        }
                    });

                    //设置游戏名称
                    mAppNameText.setText(mGameDetailBean.getGame().getGame_name());

                    // Because && binds tighter than ||, the title is replaced when it is null,
                    // when it is empty, or when it equals the placeholder and the game name is
                    // non-empty. Example: no extra gives null, which becomes the game name; the
                    // placeholder with an empty game name stays unchanged; "" is replaced even by
                    // an empty name.
                    if (tittle == null || tittle.equals("星海乐园") && !TextUtils
                            .isEmpty(mGameDetailBean.getGame().getGame_name()) || tittle.equals("")) {
                        tittle = mGameDetailBean.getGame().getGame_name();
                    }

                    //设置游戏类型
                    mCategoryText.setText("类型: " + mGameDetailBean.getGame().getGame_type()
                            + "   状态: " + mGameDetailBean.getGame().getState_name());
                    //设置游戏大小等其他信息
                    if (mGameDetailBean.getDownload_data() != null) {
                        // Parsed as HTML so the visit count is colored by the font tag; for
                        // example, size "56M" and 1200 visits show the size, a bar and "1200"
                        // followed by the players suffix. When download data is null, the previous
                        // size text is kept.
                        mSizeText.setText(Html.fromHtml("大小: " + mGameDetailBean.getDownload_data().getSize()
                                + " | <font color='#f0ff00'>" + mGameDetailBean.getGame().getGame_visits() + "人在玩</font>"));
                    }
                    // Runs after the bean is stored, so the provider row is looked up for the
                    // newly loaded game.
                    setDownloadStatusView(mGameDetailBean);
                    //设置游戏简介
                    introExpandableTextView.setText(mGameDetailBean.getGame().getShort_introduce());

                    //添加游戏图片
                    addPic(mGameDetailBean.getGame().getGame_album());
                    //显示游戏详情页面
                    findViewById(R.id.game_detail_content_view).setVisibility(View.VISIBLE);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    //显示无结果View
                    findViewById(R.id.game_detail_content_view).setVisibility(View.VISIBLE);
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 获取游戏礼包
             */
            @Override
            public void getGiftData(List<GiftData> mGiftDatas) {
                // A null or empty gift list leaves the gift section as it was, including a list
                // shown by an earlier load.
                if (null != mGiftDatas && !mGiftDatas.isEmpty()) {
                    findViewById(R.id.game_gift_title_text).setVisibility(View.VISIBLE);
                    mGameGiftAdapter = new GameGiftAdapter(GameDetailActivity.this, mGiftDatas);
                    giftListView.setAdapter(mGameGiftAdapter);
                    giftListView.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 获得类似或可能感兴趣的游戏
             */
            @Override
            public void getSimilarDownloadData(List<SimilarGameData> mSimilarGameDatas) {
                if (null != mSimilarGameDatas && !mSimilarGameDatas.isEmpty()) {
                    findViewById(R.id.game_download_title_text).setVisibility(View.VISIBLE);
                    mSimilarGameAdapter = new SimilarGameAdapter(GameDetailActivity.this, mSimilarGameDatas);
                    // The clicked view's tag is cast to SimilarGameData, so the adapter must tag
                    // each download button with its item; games with download data open the
                    // download dialog, and the rest open their own detail page.
                    mSimilarGameAdapter.setDownloadOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimilarGameData data = (SimilarGameData) v.getTag();
                            if (null != data.getDownload_data()) {
                                // Arguments map as size, fixed ".apk" type, real download URL,
                                // logo, name, second download URL, flag as channel text, version
                                // id and game id, in the same order as the main download button
                                // uses.
                                setDownLoadInfo(data.getDownload_data().getSize(),
                                        ".apk",
                                        data.getDownload_data().getReal_down_url(),
                                        data.getGame_logo(),
                                        data.getGame_name(),
                                        data.getDownload_data().getDown_url(),
                                        data.getDownload_data().getFlag(),
                                        data.getDownload_data().getVersion_id(),
                                        data.getGame_id());
                            } else {
                                // Starts a new instance of this activity instead of reloading this
                                // one, so back returns to the current game; no channelId extra is
                                // set, so that page requests with a null channel.
                                Intent intent = new Intent(GameDetailActivity.this, GameDetailActivity.class);
                                intent.putExtra("game_id", data.getGame_id());
                                intent.putExtra("title", data.getGame_name());
                                startActivity(intent);
                            }
                        }
                    });
                    mGridViewInList.setAdapter(mSimilarGameAdapter);
                    mGridViewInList.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 获取游戏详情数据失败
             * @param des
             */
            @Override
            public void getDataFail(String des) {
                CommonUtils.showToast(GameDetailActivity.this, des);
            }

            @Override
            public void getDataFail(int strRes) {
                CommonUtils.showToast(GameDetailActivity.this, strRes);
            }

            /**
             * 显示加载进度条
             */
            @Override
            public void showLoading() {
                // mCircleProgressBar is inherited; it is shown only by the explicit showLoading
                // calls before the initial load and the no-results retry, not by pull-to-refresh.
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            /**
             * 隐藏加载进度条
             */
            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });

        //请求网络资源
        if (!TextUtils.isEmpty(gameId)) {
            // The similar-games and gift requests are issued before the details, and each callback
            // applies its own section independently, whatever order the results return in.
            mGameDetailPresenter.gameDetailView.showLoading();
            mGameDetailPresenter.getSimilarDownloadData(gameId);
            mGameDetailPresenter.getGiftData(gameId);
            mGameDetailPresenter.getData(gameId, channelId);

        }

    }


    private void prepareView() {
        initBackToolbar();

        //设置下拉刷新
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_swipe_container);
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Reissues the same three requests as the initial load but without showLoading,
                // since the pull header already shows progress.
                if (!TextUtils.isEmpty(gameId)) {
                    mGameDetailPresenter.getSimilarDownloadData(gameId);
                    mGameDetailPresenter.getGiftData(gameId);
                    mGameDetailPresenter.getData(gameId, channelId);
                }
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });

        //获得游戏头部信息控件
        mRoundedImageView = (RoundedImageView) findViewById(R.id.game_detail_app_icon_imageview);
        mAppNameText = (TextView) findViewById(R.id.game_detail_name_text);
        mCategoryText = (TextView) findViewById(R.id.game_detail_category_text);
        mSizeText = (TextView) findViewById(R.id.game_detail_size_text);
        activitiesListView = (ListViewInList) findViewById(R.id.game_activities_list);
        introExpandableTextView = (ExpandableTextView) findViewById(R.id.game_introduction_expand_text_view);
        welfareExpandableTextView = (ExpandableTextView) findViewById(R.id.game_welfare_expand_text_view);

        // Kept hidden here; getData only sets its text and shows the welfare title.
        welfareExpandableTextView.setVisibility(View.GONE);
        //获取游戏图片加入View
        picView = (LinearLayout) findViewById(R.id.pic_view);
        //福利Title
        welfareTitleView = findViewById(R.id.game_welfare_title_view);
        welfareTitleView.setVisibility(View.GONE);
        //下载View
        downloadView = findViewById(R.id.game_detail_download_view);
        // Hidden until setDownloadStatusView has a bean with download data, which also keeps the
        // click handler from running before mGameDetailBean exists.
        downloadView.setVisibility(View.GONE);
        downloadBtn = (Button) findViewById(R.id.game_detail_download_btn);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGameDetailBean.getDownload_data() != null) {
                    // The row is queried again at click time so the action matches the provider
                    // state even if the label is stale.
                    Cursor cursor = getCursor(mGameDetailBean.getGame().getGame_id());
                    if (cursor.moveToFirst()) {
                        int status = DownloadUtils.translateStatus(cursor.getInt(
                                cursor.getColumnIndex("status")));
                        // Provider row id, used only by the paused case to resume.
                        long downloadId = cursor.getLong(cursor.getColumnIndex("_id"));
                        switch (status) {
                            //安装
                            case 8:

                                downloadBtn.setText("安装");

                                // _data holds the downloaded file path; if the file is gone, a
                                // toast is shown and the provider row is deleted through the
                                // still-open cursor, so the next status check finds no row and
                                // offers a fresh download.
                                String filePath = cursor.getString(cursor.getColumnIndex("_data"));

                                if (new File(filePath).exists()) {
                                    FileUtils.openFile(GameDetailActivity.this, filePath);

                                } else {
                                    Toast.makeText(GameDetailActivity.this, R.string.toast_file_already_delete, Toast.LENGTH_SHORT).show();
                                    DownloadUtils.deleteDownload(GameDetailActivity.this, cursor);
                                }

                                break;
                            case 4:
                                //开始下载
                                downloadBtn.setText("正在下载中");
                                // Resumes the existing provider row instead of starting a new
                                // download, then opens the download list.
                                mDownloadManager.resumeDownload(downloadId);
                                //跳转到下载管理页面
                                startActivity(new Intent(GameDetailActivity.this, DownloadListActivity.class));
                                break;
                            case 1:
                            case 2:
                                //跳转到下载管理页面
                                startActivity(new Intent(GameDetailActivity.this, DownloadListActivity.class));
                                break;
                            case 16:
                                //重新下载
                                downloadBtn.setText("立即下载");
                                // A failed row is not deleted here; the dialog is shown again with
                                // the same download data.
                                setDownLoadInfo(mGameDetailBean.getDownload_data().getSize(),
                                        ".apk",
                                        mGameDetailBean.getDownload_data().getReal_down_url(),
                                        mGameDetailBean.getGame().getGame_logo(),
                                        mGameDetailBean.getGame().getGame_name(),
                                        mGameDetailBean.getDownload_data().getDown_url(),
                                        mGameDetailBean.getDownload_data().getFlag(),
                                        mGameDetailBean.getDownload_data().getVersion_id(),
                                        mGameDetailBean.getGame().getGame_id());
                                break;

                        }
                    } else {
                        // With no provider row, the dialog is offered only when a real download
                        // URL exists; otherwise the click does nothing.
                        if (!TextUtils.isEmpty(mGameDetailBean.getDownload_data().getReal_down_url())) {
                            setDownLoadInfo(mGameDetailBean.getDownload_data().getSize(),
                                    ".apk",
                                    mGameDetailBean.getDownload_data().getReal_down_url(),
                                    mGameDetailBean.getGame().getGame_logo(),
                                    mGameDetailBean.getGame().getGame_name(),
                                    mGameDetailBean.getDownload_data().getDown_url(),
                                    mGameDetailBean.getDownload_data().getFlag(),
                                    mGameDetailBean.getDownload_data().getVersion_id(),
                                    mGameDetailBean.getGame().getGame_id());
                        }
                    }
                    // Closed after every branch, including the one that hands the cursor to
                    // deleteDownload.
                    cursor.close();

                }
            }
        });

        //游戏活动
        activitiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GameDetailActivity.this, HuodongDetailActivity.class);
                // Reads the item from the adapter created in getData; the list only becomes
                // visible after that adapter is set.
                intent.putExtra("sn", mGameAcitivitiesAdapter.getItem(position).getSn());
                startActivity(intent);
            }
        });

        //游戏礼包
        giftListView = (ListViewInList) findViewById(R.id.game_gift_list);
        giftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GameDetailActivity.this, XGiftDetailActivity.class);
                // Passes the gift's ft_id as "f_id" and its title to the gift detail screen.
                intent.putExtra("f_id", mGameGiftAdapter.getItem(position).getFt_id());
                intent.putExtra("title", mGameGiftAdapter.getItem(position).getTitle());
                startActivity(intent);
            }
        });
        mGridViewInList = (GridViewInList) findViewById(R.id.game_download_grid);
        mGridViewInList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GameDetailActivity.this, GameDetailActivity.class);
                // Opens the tapped similar game as a new detail page, with its name as the initial
                // title.
                intent.putExtra("game_id", mSimilarGameAdapter.getItem(position).getGame_id());
                intent.putExtra("title", mSimilarGameAdapter.getItem(position).getGame_name());
                startActivity(intent);
            }
        });
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_gamehot);
        // Retries without checking gameId, unlike the create and refresh paths.
        comNoResultsView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGameDetailPresenter.gameDetailView.showLoading();
                        mGameDetailPresenter.getSimilarDownloadData(gameId);
                        mGameDetailPresenter.getGiftData(gameId);
                        mGameDetailPresenter.getData(gameId, channelId);
                    }
                }
        );
    }


    /**
     * Rebuilds the screenshot strip with one ImageView per URL; a null or empty list returns early
     * and keeps existing screenshots. Views are added only when their bitmap loads, so the strip
     * follows load-completion order, while each click still passes the image's original index.
     */
    private void addPic(final ArrayList<String> beans) {
        if (beans == null || beans.size() == 0) {
            return;
        }
        picView.removeAllViews();
        for (int i = 0; i < beans.size(); i++) {
            final ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Caps each image at the screen width measured through the inherited mActivity.
            imageView.setMaxWidth(ResourceUtils.getWidth(mActivity));
            DasBitmap.getInstance().display(imageView, beans.get(i), new org.kymjs.kjframe.bitmap.BitmapCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A null bitmap returns before addView, so that image never appears in the
                    // strip.
                    if (bitmap == null) {
                        return;
                    }
                    // A square image counts as landscape. The flag is shared, so it ends up
                    // describing whichever bitmap loaded last, and every screenshot click passes
                    // that value.
                    if (bitmap.getWidth() >= bitmap.getHeight()) {
                        isLandscape = true;
                    } else {
                        isLandscape = false;
                    }
                    super.onSuccess(bitmap);
                    // The layout params are built once, from the first bitmap that loads, and
                    // reused for all images; for example, a 1280x720 first image gives every later
                    // image a 1280x720 slot with 15 px side margins, portrait ones included.
                    if (null == margin) {
                        margin = new LinearLayout.LayoutParams(
                                bitmap.getWidth(), bitmap.getHeight());
                        margin.setMargins(15, 0, 15, 0);
                    }
                    picView.addView(imageView, margin);
                }
            });
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GameDetailActivity.this, XPicBrowserActivity.class);
                    // The whole URL list and this image's index go to the browser so it can open
                    // at the tapped picture.
                    intent.putStringArrayListExtra("picList", beans);
                    intent.putExtra("index", index);
                    intent.putExtra("scape", isLandscape);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Builds a HomeDownload from the arguments and shows its confirmation dialog. On confirm, the
     * callback records an analytics event tagged with the app name, changes the button label and
     * sends a GET to downUrl whose result is ignored; cancel does nothing. Callers pass the size
     * as downLoadLength, the real download URL as downLoadUrl and the flag as channelText.
     */
    public void setDownLoadInfo(String downLoadLength, String downLoadType, String downLoadUrl, final String imgUrl, final String appName, final String downUrl, final String channelText, final int versionId, final String gameId) {
        HomeDownload download = new HomeDownload(this,
                new DownloadInfoCallBack() {
                    @Override
                    public void clickOnSure() {
                        com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "DETAIL_DOWNLOAD_GAME_CLICK", "下载--" + appName);
                        downloadBtn.setText(("正在下载"));
                        DasHttp.get(downUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
                            @Override
                            public void doFinish(boolean success, boolean cached, DownLoadUrl object) {
                            }
                        });
                    }

                    @Override
                    public void clickOnCancel() {

                    }
                }
        );
        // All fields are set before showDialog, so the dialog and its callbacks see the complete
        // download data.
        download.setDownLoadLength(downLoadLength);
        download.setmVersionId(versionId);
        download.setDownLoadType(downLoadType);
        download.setDownLoadUrl(downLoadUrl);
        download.setImgUrl(imgUrl);
        download.setAppName(appName);
        download.setmGameId(gameId);
        download.setmChannelText(channelText);
        download.showDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_share:
                String desc;
                // The share text embeds tittle, which getData may have replaced with the game
                // name.
                desc = "#游戏分享# 我正在星海乐园玩《" + tittle + "》，精品礼包福利满天飞！";
                Intent intent = new Intent(mActivity, ShareNewsActivity.class);
                intent.putExtra("KEY_CONTENT", desc);
                intent.putExtra("KEY_GAME_DETAIL", gameId);
                intent.putExtra("KEY_TITLE", tittle);
                // Sent as a Parcelable extra; null while the icon has not finished loading.
                intent.putExtra("KEY_PIC", mBitmap);

                startActivity(intent);

                return true;
            case R.id.action_game:
                //跳转到下载管理页面
                startActivity(new Intent(this, DownloadListActivity.class));
                return true;
            case R.id.action_search:
                Intent intent2 = new Intent(this, SearchMainActivity.class);
                // Opens search on its first tab.
                intent2.putExtra("tab", 0);
                startActivity(intent2);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.game_detail_menu, menu);
        // The inflated menu provides the share, download-list and search items that
        // onOptionsItemSelected handles.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Queries the download provider for all columns of rows whose game_id equals mGameId, bound as
     * a selection argument; callers read only the first row and close the cursor themselves.
     */
    public Cursor getCursor(String mGameId) {
        return getContentResolver().query(DownloadUtils.URI, null,
                "game_id = ?",
                new String[]{mGameId}, null);
    }

}
