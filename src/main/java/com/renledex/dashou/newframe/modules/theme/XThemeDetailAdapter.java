/*
 * Feeds a RecyclerView with one theme's page: a banner image, an HTML description header, one row
 * per detail entry and an end row that opens the theme list. The theme's detail type picks the row
 * kind for every entry. Type 1 gives game rows with a rating and a download button whose label and
 * click action follow download and install state. Any other type, or no theme at all, gives gift
 * rows with a remaining-percentage bar and a claim button. Entries sit in one list that both
 * binding and the download callbacks read and write, and list index equals adapter position minus
 * 2. The theme constructor needs an AppCompatActivity context, and init() must be called after it
 * so that download progress and install info reach the entries and the list refreshes.
 */
package com.renledex.dashou.newframe.modules.theme;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.models.XThemeDetailListModel;
import com.renledex.dashou.newframe.widget.TextViewBorder;
import com.renledex.dashou.ui.busi.GiftController;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Adapter that lays out a fixed banner row, a header row and a trailing end row around the theme
 * entries, and picks game or gift rows for the entries.
 */
public class XThemeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, image loading and starting activities; the theme constructor also casts
     * it to AppCompatActivity for the download helper.
     */
    private Context mContext;
    /**
     * Backing entries; the entry for adapter position p is at index p - 2, and the download
     * callbacks and addList change it in place.
     */
    private List<XThemeDetailListModel.DataBean.DetailBean> list;
    /**
     * Created only by the theme constructor, so it stays null with the list-only constructor; game
     * rows, the only rows that use it, need a theme, so they never appear then.
     */
    DownloadManagerHelper mDownloadManagerHelper;
    /**
     * Theme data with colors, banner image, description and detail type; null with the list-only
     * constructor, which is why most reads of it are guarded.
     */
    XThemeDetailListModel.DataBean mXThemeDetailListModel;
    /**
     * The view type values run from 1000 to 1004, each one distinct; getItemViewType returns them
     * and onCreateViewHolder matches them.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_NORMAL_GIFT = TYPE_ITEM_NORMAL_HEADER + 1;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_NORMAL_GIFT + 1;
    private int TYPE_ITEM_TOP = TYPE_ITEM_BOTTOM + 1;
    /**
     * When true, game rows hide their download button and every game detail launch carries it as
     * the IS_HIDE_GAME extra.
     */
    boolean isHideGame = false;

    public boolean isHideGame() {
        return isHideGame;
    }

    /**
     * Does not notify the adapter, so the new value shows only on rows bound after the call.
     */
    public void setHideGame(boolean hideGame) {
        isHideGame = hideGame;
    }

    /**
     * Takes the theme's own detail list as the entries; a context that is not an AppCompatActivity
     * fails here with a ClassCastException.
     */
    public XThemeDetailAdapter(Context context, XThemeDetailListModel.DataBean mXThemeDetailListModel) {
        this.mContext = context;
        this.mXThemeDetailListModel = mXThemeDetailListModel;
        this.list = mXThemeDetailListModel.getDetail();
        mDownloadManagerHelper = new DownloadManagerHelper((AppCompatActivity) context);
    }

    /**
     * No theme and no download helper are set, so items become gift rows and init() stops after
     * preparing the gift controller.
     */
    public XThemeDetailAdapter(Context context, List<XThemeDetailListModel.DataBean.DetailBean> favGame) {
        this.mContext = context;
        this.list = favGame;
    }

    /**
     * 初始化下载
     */
    public void init() {
        //初始化 礼包sdk
        GiftController.instance();

        // Only game themes (detail type 1) register download callbacks and start monitoring; this
        // guard also keeps the null helper of the list-only constructor from being used.
        if (mXThemeDetailListModel == null || mXThemeDetailListModel.getDetail_type() != 1)
            return;

        //游戏下载回调
        mDownloadManagerHelper.setIDownloadAllListener(new DownloadManagerHelper.IDownloadAllListener() {
            // Copies id, status, progress and path into each entry whose game id matches; a
            // finished download also triggers an install check. Every other entry that has
            // download data gets an install check too, tagged with its list index i, so one
            // callback can cause one check per entry.
            @Override
            public void downloadingView(String gameId, long mDownloadId, int mCurrentStatus, int mProgress, String mPath) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getGame_id() != null && list.get(i).getGame_id().equals(gameId)) {
                        list.get(i).getDownload_data().setDownloadId(mDownloadId);
                        list.get(i).getDownload_data().setDownloadStatus(mCurrentStatus);
                        list.get(i).getDownload_data().setDownloadProgress(mProgress);
                        list.get(i).getDownload_data().setDownloadPath(mPath);
                        //如果下载完成 检测是否安装状态
                        if (list.get(i).getDownload_data().getDownloadStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                            mDownloadManagerHelper.isInstallApp(list.get(i).getDownload_data().getPackage_name(), list.get(i).getDownload_data().getVersion_code(), i);
                        }
                        // Runs once per matching entry and rebinds every row, so labels such as
                        // the progress percentage follow each callback.
                        notifyDataSetChanged();
                    } else {
                        if (list.get(i).getDownload_data() != null)
                            mDownloadManagerHelper.isInstallApp(list.get(i).getDownload_data().getPackage_name(), list.get(i).getDownload_data().getVersion_code(), i);
                    }
                }
            }

            // With no active download, only the installed state is refreshed, again once per entry
            // that has download data.
            @Override
            public void unDownloadView() {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDownload_data() != null) {
                        mDownloadManagerHelper.isInstallApp(list.get(i).getDownload_data().getPackage_name(), list.get(i).getDownload_data().getVersion_code(), i);
                    }
                }

            }

            // The position is the list index that was passed to isInstallApp, not an adapter
            // position, so it indexes the list directly with no offset of 2.
            @Override
            public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {
                list.get(appInfoBean.getPosition()).getDownload_data().setCurrentVersionCode(appInfoBean.getCurrentVersionCode());
                list.get(appInfoBean.getPosition()).getDownload_data().setInstallApp(appInfoBean.isInstallApp());
                list.get(appInfoBean.getPosition()).getDownload_data().setPath(appInfoBean.getPath());
                notifyDataSetChanged();
            }

            @Override
            public void startDownload() {
            }
        });
        // Called only after the listener is set, so the first results reach the callbacks above.
        mDownloadManagerHelper.monitorAllDownloadData();
    }

    /**
     * Appends without notifying; the caller must notify for the new rows to show, and the end row
     * moves to the new size + 2.
     */
    public void addList(List<XThemeDetailListModel.DataBean.DetailBean> list) {
        this.list.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_ITEM_NORMAL has no branch here and falls through to the game row layout at the end.
        if (viewType == TYPE_ITEM_NORMAL_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_theme_detail_list_headerview, parent, false));
        } else if (viewType == TYPE_ITEM_TOP) {
            return new TopHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_theme_detail_list_top_headerview, parent, false));
        } else if (viewType == TYPE_ITEM_BOTTOM) {
            return new EndViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_theme_detail_end_view, parent, false));
        } else if (viewType == TYPE_ITEM_NORMAL_GIFT) {
            return new GiftItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_theme_detail_gift_list_itemview, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_theme_detail_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // With no theme the header row stays unbound and keeps its layout defaults.
        if (holder instanceof HeaderViewHolder && mXThemeDetailListModel != null) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.text.setText(Html.fromHtml(mXThemeDetailListModel.getDescript()));

            if (!TextUtils.isEmpty(mXThemeDetailListModel.getDescript_color())) {
                // Both colors share one try: a bad description color throws before the divider is
                // touched, while a bad line color throws after the text color is set, so the text
                // keeps its new color. Color.parseColor accepts forms such as "#333333" and throws
                // IllegalArgumentException for an unknown string, which is caught and printed.
                try {
                    headerHolder.text.setTextColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    headerHolder.divider.setBackgroundColor(Color.parseColor(mXThemeDetailListModel.getLine_color()));
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        } else if (holder instanceof TopHeaderViewHolder) {
            TopHeaderViewHolder topHolder = (TopHeaderViewHolder) holder;
            // The banner gets screen width by half of it; a 1080 px wide screen gives 1080 by 540.
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) / 2);
            topHolder.topImg.setLayoutParams(linearParams);

            if (mXThemeDetailListModel != null && !TextUtils.isEmpty(mXThemeDetailListModel.getBig_img())) {
                Glide.with(mContext).load(mXThemeDetailListModel.getBig_img()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(topHolder.topImg);
            } else {
                topHolder.topImg.setImageResource(R.drawable.default_pic);
            }
        } else if (holder instanceof EndViewHolder) {
            EndViewHolder endHolder = (EndViewHolder) holder;
            // Fixed "更多精彩专题" (more themes) text; the color below is applied only when the theme
            // has a description color.
            endHolder.endText.setText("更多精彩专题");

            endHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XThemeListActivity.class);
                    mContext.startActivity(intent);
                }
            });

            if (mXThemeDetailListModel != null && !TextUtils.isEmpty(mXThemeDetailListModel.getDescript_color())) {
                try {
                    endHolder.endText.setTextColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        } else if (holder instanceof ItemViewHolder) {
            // the top image and the header come before the list items
            final XThemeDetailListModel.DataBean.DetailBean bean = list.get(position - 2);
            // Position 2 binds list index 0; with 3 entries, positions 2 to 4 bind indexes 0 to 2.
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Both sides lose 12 px of width and the height is half of that width; for 1080 px
            // this gives 1056 by 528, still 2:1.
            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) - 24, ResourceUtils.getWidth(mContext) / 2 - 12);
            itemHolder.bigImg.setLayoutParams(linearParams);

            if (!TextUtils.isEmpty(bean.getImg())) {
                Glide.with(mContext).load(bean.getImg()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(itemHolder.bigImg);
            } else {
                itemHolder.bigImg.setImageResource(R.drawable.default_pic);
            }

            if (!TextUtils.isEmpty(bean.getGame_logo())) {
                Glide.with(mContext).load(bean.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.drawable.ic_launcher_dark).into(itemHolder.img);
            } else {
                itemHolder.img.setImageResource(R.drawable.ic_launcher_dark);
            }

            // The play tag shows only for entries with a video URL, and it is reset in both cases
            // because recycled holders keep their last visibility.
            if (TextUtils.isEmpty(bean.getVideo_url())) {
                itemHolder.playTagImg.setVisibility(View.GONE);
            } else {
                itemHolder.playTagImg.setVisibility(View.VISIBLE);
            }

            itemHolder.desText.setText(Html.fromHtml(bean.getDescript()));
            itemHolder.nameText.setText(bean.getGame_name());

            // A scale of 10; the cast to int drops any fraction before setting progress, while the
            // text shows the raw score. A zero or negative score empties the bar and shows "暂无评分"
            // (no rating yet).
            itemHolder.ratingBar.setMax(10);
            if (bean.getScore() > 0) {
                itemHolder.ratingBar.setProgress((int) (bean.getScore()));
                itemHolder.scoreText.setText(bean.getScore() + "");
            } else {
                itemHolder.ratingBar.setProgress(0);
                itemHolder.scoreText.setText("暂无评分");
            }

            // Not null-guarded, because game rows are created only when a theme with detail type 1
            // is present.
            if (!TextUtils.isEmpty(mXThemeDetailListModel.getDescript_color())) {
                try {
                    itemHolder.desText.setTextColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    itemHolder.downloadBtn.setTextColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    itemHolder.downloadBtn.setBorderColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    itemHolder.scoreText.setTextColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    itemHolder.nameText.setTextColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    itemHolder.divider.setBackgroundColor(Color.parseColor(mXThemeDetailListModel.getLine_color()));
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }

            // The bean goes on the view tag, and each click handler reads it back from the clicked
            // view rather than from a captured variable.
            itemHolder.itemView.setTag(bean);
            // A tap on the row opens game detail with the image and game id, but without the video
            // URL.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XThemeDetailListModel.DataBean.DetailBean tag = (XThemeDetailListModel.DataBean.DetailBean) v.getTag();
                    Intent intent = new Intent(DashouApplication.context,
                            XGameDetailActivity.class);
                    intent.putExtra("IMG_URL", tag.getImg());
                    intent.putExtra("game_id", tag.getGame_id());
                    intent.putExtra("IS_HIDE_GAME",isHideGame);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "theme", "详情--" + tag.getGame_name());
                }
            });

            itemHolder.topContentView.setTag(bean);
            // A tap on the game info section opens the same detail screen but also passes the
            // video URL.
            itemHolder.topContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XThemeDetailListModel.DataBean.DetailBean tag = (XThemeDetailListModel.DataBean.DetailBean) v.getTag();
                    Intent intent = new Intent(DashouApplication.context,
                            XGameDetailActivity.class);
                    intent.putExtra("IMG_URL", tag.getImg());
                    intent.putExtra("VIDEO_URL", tag.getVideo_url());
                    intent.putExtra("game_id", tag.getGame_id());
                    intent.putExtra("IS_HIDE_GAME",isHideGame);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "theme", "详情--" + tag.getGame_name());
                }
            });

            // Label table: no download data gives "未上线" (not online). A negative status means no
            // tracked download, so the install state decides: a server version_code of 12 over an
            // installed 10 gives "更新" (update), an equal version gives "打开" (open), and not
            // installed gives "下载" (download).
            if (bean.getDownload_data() == null) {
                itemHolder.downloadBtn.setText("未上线");
            } else {
                if (bean.getDownload_data().getDownloadStatus() < 0) {
                    if(bean.getDownload_data().isInstallApp()) {
                        if (bean.getDownload_data().getVersion_code() > bean.getDownload_data().getCurrentVersionCode()) {
                            itemHolder.downloadBtn.setText("更新");
                        } else {
                            itemHolder.downloadBtn.setText("打开");
                        }
                    }else {
                        itemHolder.downloadBtn.setText("下载");
                    }
                } else {
                    // DownloadManager status codes: pending and running both show the progress, so
                    // 45 gives "45%". Paused shows "继续" (continue), failed shows "失败" (failed),
                    // and a finished download uses the install check, showing "安装" (install) if
                    // the app is not yet installed; any other value shows download.
                    switch (bean.getDownload_data().getDownloadStatus()) {
                        case DownloadManager.STATUS_FAILED: //失败
                            itemHolder.downloadBtn.setText("失败");
                            break;
                        case DownloadManager.STATUS_PAUSED:  //暂停
                            itemHolder.downloadBtn.setText("继续");
                            break;
                        case DownloadManager.STATUS_PENDING: //等待
                        case DownloadManager.STATUS_RUNNING://下载中
                            itemHolder.downloadBtn.setText(bean.getDownload_data().getDownloadProgress() + "%");
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL://下载完成
                            if(bean.getDownload_data().isInstallApp()) {
                                if (bean.getDownload_data().getVersion_code() > bean.getDownload_data().getCurrentVersionCode()) {
                                    itemHolder.downloadBtn.setText("更新");
                                } else {
                                    itemHolder.downloadBtn.setText("打开");
                                }
                            }else {
                                itemHolder.downloadBtn.setText("安装");
                            }
                            break;
                        default:
                            itemHolder.downloadBtn.setText("下载");
                            break;
                    }
                }
            }

            // Set in both branches because recycled holders keep their previous visibility.
            if(isHideGame){
                itemHolder.downloadBtn.setVisibility(View.GONE);
            }else {
                itemHolder.downloadBtn.setVisibility(View.VISIBLE);
            }

            itemHolder.downloadBtn.setTag(bean);
            // The click actions follow the same cases as the label table above, so the action
            // matches the text shown on the button.
            itemHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XThemeDetailListModel.DataBean.DetailBean bean = (XThemeDetailListModel.DataBean.DetailBean) v.getTag();
                    if (bean.getDownload_data() != null) {
                        if (bean.getDownload_data().getDownloadStatus() < 0) {
                            if(bean.getDownload_data().isInstallApp()) {
                                if (bean.getDownload_data().getVersion_code() > bean.getDownload_data().getCurrentVersionCode()) {
                                    // A download starts only when isCanDownLoadScore accepts the
                                    // entry's integral; if it refuses, nothing starts, but the
                                    // analytics event below is still sent. setDownLoadInfo gets
                                    // the size, the ".apk" extension, both URLs, logo, name, flag,
                                    // version and game id.
                                    if (bean.getDownload_data() != null && mDownloadManagerHelper.isCanDownLoadScore(bean.getDownload_data().getIntegral()))
                                        mDownloadManagerHelper.setDownLoadInfo(bean.getDownload_data().getSize(), ".apk", bean.getDownload_data().getReal_down_url(),
                                                bean.getGame_logo(), bean.getGame_name(), bean.getDownload_data().getDown_url(), bean.getDownload_data().getFlag(), bean.getDownload_data().getVersion_code(), bean.getGame_id());
                                } else {
                                    // The installed version is not older than the server's, so the
                                    // app is launched by its package name.
                                    IntentUtils.startAPP(mContext, bean.getDownload_data().getPackage_name());
                                }
                            }else {
                                if (bean.getDownload_data() != null && mDownloadManagerHelper.isCanDownLoadScore(bean.getDownload_data().getIntegral()))
                                    mDownloadManagerHelper.setDownLoadInfo(bean.getDownload_data().getSize(), ".apk", bean.getDownload_data().getReal_down_url(),
                                            bean.getGame_logo(), bean.getGame_name(), bean.getDownload_data().getDown_url(), bean.getDownload_data().getFlag(), bean.getDownload_data().getVersion_code(), bean.getGame_id());
                            }
                        } else {
                            // A finished download whose app is installed is treated like the
                            // installed case of a negative status: update if the server version is
                            // newer, otherwise open.
                            if(bean.getDownload_data().getDownloadStatus() == DownloadManager.STATUS_SUCCESSFUL && bean.getDownload_data().isInstallApp()) {
                                if (bean.getDownload_data().getVersion_code() > bean.getDownload_data().getCurrentVersionCode()) {
                                    if (bean.getDownload_data() != null && mDownloadManagerHelper.isCanDownLoadScore(bean.getDownload_data().getIntegral()))
                                        mDownloadManagerHelper.setDownLoadInfo(bean.getDownload_data().getSize(), ".apk", bean.getDownload_data().getReal_down_url(),
                                                bean.getGame_logo(), bean.getGame_name(), bean.getDownload_data().getDown_url(), bean.getDownload_data().getFlag(), bean.getDownload_data().getVersion_code(), bean.getGame_id());
                                } else {
                                    IntentUtils.startAPP(mContext, bean.getDownload_data().getPackage_name());
                                }
                            }else {
                                // An active record, or a finished one that is not installed, is passed
                                // to the helper with its id, status and path, so the helper decides
                                // to resume, retry or install.
                                mDownloadManagerHelper.downloadingAction(bean.getDownload_data().getDownloadId(), bean.getDownload_data().getDownloadStatus(), bean.getDownload_data().getDownloadPath());
                            }
                        }

                        // Sent on every click of an entry with download data, whether or not
                        // anything started.
                        MobclickAgent.onEvent(DashouApplication.context, "theme", "下载--" + bean.getGame_name());
                    }else{
                        // Without download data (the "未上线" label), the button opens game detail
                        // instead, passing the game name as its title.
                        Intent intent = new Intent(mContext, XGameDetailActivity.class);
                        intent.putExtra("game_id", bean.getGame_id());
                        intent.putExtra("title", bean.getGame_name());
                        intent.putExtra("IS_HIDE_GAME",isHideGame);
                        mContext.startActivity(intent);
                        MobclickAgent.onEvent(DashouApplication.context, "theme", "详情--" + bean.getGame_name());
                    }
                }
            });
        } else if (holder instanceof GiftItemViewHolder) {
            // the top image and the header come before the list items
            final XThemeDetailListModel.DataBean.DetailBean bean = list.get(position - 2);
            // Same position mapping, image sizing and play tag rule as game rows, but with a claim
            // bar in place of the rating and download button.
            GiftItemViewHolder itemHolder = (GiftItemViewHolder) holder;

            FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) - 24, ResourceUtils.getWidth(mContext) / 2 - 12);
            itemHolder.bigImg.setLayoutParams(linearParams);

            if (!TextUtils.isEmpty(bean.getImg())) {
                Glide.with(mContext).load(bean.getImg()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(itemHolder.bigImg);
            } else {
                itemHolder.bigImg.setImageResource(R.drawable.default_pic);
            }

            if (!TextUtils.isEmpty(bean.getGame_logo())) {
                Glide.with(mContext).load(bean.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.drawable.ic_launcher_dark).into(itemHolder.img);
            } else {
                itemHolder.img.setImageResource(R.drawable.ic_launcher_dark);
            }

            if (TextUtils.isEmpty(bean.getVideo_url())) {
                itemHolder.playTagImg.setVisibility(View.GONE);
            } else {
                itemHolder.playTagImg.setVisibility(View.VISIBLE);
            }

            itemHolder.desText.setText(Html.fromHtml(bean.getDescript()));
            itemHolder.nameText.setText(bean.getGame_name());

            // Guarded here, unlike game rows, because gift rows also appear when there is no
            // theme.
            if (mXThemeDetailListModel != null && !TextUtils.isEmpty(mXThemeDetailListModel.getDescript_color())) {
                try {
                    itemHolder.desText.setTextColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    itemHolder.giftBtn.setTextColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    itemHolder.giftBtn.setBorderColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    itemHolder.progressBarText.setTextColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    itemHolder.nameText.setTextColor(Color.parseColor(mXThemeDetailListModel.getDescript_color()));
                    itemHolder.divider.setBackgroundColor(Color.parseColor(mXThemeDetailListModel.getLine_color()));
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }

            // Remain is shown as a percentage of 100: the bar gets its int cast and the text the
            // raw value, so 60 fills 60 of 100 and reads "60%".
            itemHolder.horizontalProgressBar.setMax(100);
            itemHolder.horizontalProgressBar.setProgress((int) (bean.getRemain()));
            itemHolder.progressBarText.setText(bean.getRemain() + "%");

            itemHolder.itemView.setTag(bean);
            // A tap on the row opens gift detail keyed by the entry id, passed as f_id.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XThemeDetailListModel.DataBean.DetailBean bean = (XThemeDetailListModel.DataBean.DetailBean) v.getTag();

                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", bean.getId());
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "theme", "礼包详情--" + bean.getGame_name());
                }
            });

            itemHolder.topContentView.setTag(bean);
            // A tap on the game info section opens game detail with image, video and game id; no
            // IS_HIDE_GAME extra is added here.
            itemHolder.topContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XThemeDetailListModel.DataBean.DetailBean tag = (XThemeDetailListModel.DataBean.DetailBean) v.getTag();

                    Intent intent = new Intent(DashouApplication.context,
                            XGameDetailActivity.class);
                    intent.putExtra("IMG_URL", tag.getImg());
                    intent.putExtra("VIDEO_URL", tag.getVideo_url());
                    intent.putExtra("game_id", tag.getGame_id());
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "theme", "礼包详情--" + tag.getGame_name());
                }
            });

            // GiftParams maps the entry's status to the button text; the same status decides below
            // whether a claim is tried.
            itemHolder.giftBtn.setText(GiftParams.getGiftStatus(bean.getStatus()));

            itemHolder.giftBtn.setTag(bean);
            // The module and label are set from the tapped bean before the base onClick runs, on
            // every click.
            itemHolder.giftBtn.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View view) {
                    final XThemeDetailListModel.DataBean.DetailBean bean = (XThemeDetailListModel.DataBean.DetailBean) view.getTag();
                    super.setModule("theme", "领取--" + bean.getGame_name());
                    super.onClick(view);
                    // Claimable statuses go to GiftController with status, id, game name, game id
                    // and whether a real download URL exists; the listener methods are empty, so
                    // the adapter does not react to the outcome. Other statuses open gift detail
                    // instead.
                    if (GiftParams.canClick(bean.getStatus())) {
                        GiftController.instance().startToQiang(mContext, bean.getStatus(), bean.getId(),
                                new GiftControllerListener() {
                                    @Override
                                    public void onControllerBack(boolean isSuccess, String msg) {
                                    }

                                    @Override
                                    public void onShowProgress() {
                                    }
                                }, bean.getGame_name(), bean.getGame_id(), !TextUtils.isEmpty(bean.getReal_down_url()));
                    } else {
                        Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                        intent.putExtra("f_id", bean.getId());
                        mContext.startActivity(intent);
                        MobclickAgent.onEvent(DashouApplication.context, "theme", "礼包详情--" + bean.getGame_name());
                    }
                }
            });
        }
    }

    /**
     * A null list yields 0 rows, so getItemViewType never reads a null list; an empty list still
     * yields 3 rows: banner, header and end.
     */
    @Override
    public int getItemCount() {
        // top image, header and end view around the list items
        return list != null ? list.size() + 3 : 0;
    }

    /**
     * The fixed rows are checked first; with 3 entries, position 0 is the banner, 1 the header, 2
     * to 4 the entries and 5 the end row, and with an empty list the end row is at 2.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        if (position == 0) {
            return TYPE_ITEM_TOP;
        }
        if (position == 1) {
            return TYPE_ITEM_NORMAL_HEADER;
        }
        if (position == list.size() + 2) {
            return TYPE_ITEM_BOTTOM;
        }
        // Every entry row gets the same type, chosen by the theme's detail type rather than by the
        // entry.
        if (mXThemeDetailListModel != null && mXThemeDetailListModel.getDetail_type() == 1) {
            return TYPE_ITEM_NORMAL;
        }
        return TYPE_ITEM_NORMAL_GIFT;
    }

    /**
     * Looks up the game row's views once per holder, so each bind reuses them without searching
     * again.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentView;
        private ImageView bigImg, img;
        private TextView nameText, scoreText, desText;
        private RatingBar ratingBar;
        private TextViewBorder downloadBtn;
        private View divider;
        private View playTagImg;
        private View topContentView;  //游戏信息部分

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentView = (LinearLayout) itemView.findViewById(R.id.content_view);
            topContentView = itemView.findViewById(R.id.top_content_view);
            bigImg = (ImageView) itemView.findViewById(R.id.big_img);
            img = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
            downloadBtn = (TextViewBorder) itemView.findViewById(R.id.download_btn);
            desText = (TextView) itemView.findViewById(R.id.des_text);
            divider = itemView.findViewById(R.id.divider);
            playTagImg = itemView.findViewById(R.id.play_tag_img);
        }
    }

    /**
     * Uses the same ids as the game row for shared parts, plus the progress bar, its text and the
     * claim button.
     */
    protected class GiftItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentView;
        private ImageView bigImg, img;
        private TextView nameText, progressBarText, desText;
        private ProgressBar horizontalProgressBar;
        private TextViewBorder giftBtn;
        private View divider;
        private ImageView playTagImg;
        private View topContentView;  //游戏信息部分

        public GiftItemViewHolder(View itemView) {
            super(itemView);
            contentView = (LinearLayout) itemView.findViewById(R.id.content_view);
            topContentView = itemView.findViewById(R.id.top_content_view);
            bigImg = (ImageView) itemView.findViewById(R.id.big_img);
            img = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            progressBarText = (TextView) itemView.findViewById(R.id.progressbar_text);
            giftBtn = (TextViewBorder) itemView.findViewById(R.id.gift_btn);
            desText = (TextView) itemView.findViewById(R.id.des_text);
            divider = itemView.findViewById(R.id.divider);
            playTagImg = (ImageView) itemView.findViewById(R.id.play_tag_img);
        }
    }

    /**
     * Holds the description text and the divider that the header bind colors from the theme.
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentView;
        private TextView text;
        private View divider;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            contentView = (LinearLayout) itemView.findViewById(R.id.content_view);
            text = (TextView) itemView.findViewById(R.id.text);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Holds only the banner image, whose size is set on every bind.
     */
    protected class TopHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView topImg;

        public TopHeaderViewHolder(View itemView) {
            super(itemView);
            topImg = (ImageView) itemView.findViewById(R.id.top_img);
        }
    }

    /**
     * Holds only the end text; the tap handler is set on the whole row view.
     */
    protected class EndViewHolder extends RecyclerView.ViewHolder {
        private TextView endText;

        public EndViewHolder(View itemView) {
            super(itemView);
            endText = (TextView) itemView.findViewById(R.id.end_text);
        }
    }
}
