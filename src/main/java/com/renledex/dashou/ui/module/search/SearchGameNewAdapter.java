/*
 * Binds game search results into a RecyclerView and keeps each row's download state in step with
 * downloads reported by DownloadManagerHelper. The constructor registers a progress listener and
 * starts monitoring. Each progress callback writes the reported id, status, progress and path into
 * the matching entity's download data, then redraws the list. onBindViewHolder reads that same
 * download data to choose between a download button and a progress ring, so the list entities are
 * the state shared by the helper callbacks, binding and the click handlers. Taps open a game
 * detail screen or a web page, or hand the row to the helper to start or control a download.
 */
package com.renledex.dashou.ui.module.search;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.module.search.model.SearchGameModel;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Holds the list it was given by reference, not a copy, so setData replaces it and addData appends
 * into it.
 */
public class SearchGameNewAdapter extends
        RecyclerView.Adapter<SearchGameNewAdapter.ItemHolderView> {
    private final String TAG = this.getClass().getSimpleName();
    private Context mAct;
    private List<SearchGameModel.DataEntity> beans;
    /**
     * Created in the constructor for the hosting activity, and shared by the progress listener and
     * the download-area click handler.
     */
    DownloadManagerHelper mDownloadManagerHelper;

    public SearchGameNewAdapter(Context mAct,
                                List<SearchGameModel.DataEntity> beans) {
        this.mAct = mAct;
        this.beans = beans;

        // The context is cast to AppCompatActivity, so the adapter may only be built with an
        // AppCompatActivity; any other Context throws ClassCastException here.
        mDownloadManagerHelper =new DownloadManagerHelper((AppCompatActivity) mAct);
        mDownloadManagerHelper.setIDownloadAllListener(new DownloadManagerHelper.IDownloadAllListener() {
            @Override
            public void startDownload() {

            }

            // Matches rows by game id and skips rows without download data. Every matching row is
            // updated and triggers a full redraw, so duplicate game ids all receive the same
            // values.
            @Override
            public void downloadingView(String game_id, long downloadId, int status, int progress, String path) {

                for (int i = 0; i < SearchGameNewAdapter.this.beans.size(); i++) {
                    if (SearchGameNewAdapter.this.beans.get(i).getDownload_data()!=null&&SearchGameNewAdapter.this.beans.get(i).getGame_id().equals(game_id)) {//判断是哪游戏的下载情况
                        SearchGameNewAdapter.this.beans.get(i).getDownload_data().setDownloadId(downloadId);
                        SearchGameNewAdapter.this.beans.get(i).getDownload_data().setDownloadStatus(status);
                        SearchGameNewAdapter.this.beans.get(i).getDownload_data().setDownloadProgress(progress);
                        SearchGameNewAdapter.this.beans.get(i).getDownload_data().setDownloadPath(path);
                        notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void unDownloadView() {

            }

            @Override
            public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {

            }
        });
        mDownloadManagerHelper.monitorAllDownloadData();
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int arg1) {
        return new ItemHolderView(LayoutInflater.from(mAct).inflate(
                R.layout.search_game_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView itemHolderView, int position) {
        SearchGameModel.DataEntity bean = beans.get(position);
        itemHolderView.nameTextView.setText(bean.getGame_name());

        itemHolderView.renqiTextView.setText(bean.getDesc1());

        if (!TextUtils.isEmpty(bean.getGame_logo())) { // 图标
            Glide.with(mAct).load(bean.getGame_logo())
                    .placeholder(R.drawable.ic_launcher_dark).into(itemHolderView.iconView);
        }
        // Type 10 rows show the download widget and hide the play button, and every other type
        // does the reverse. Both views are set in each branch so that recycled holders do not keep
        // the previous row's state.
        if (bean.getGame_type() == 10) {  //下载游戏
            // Builds HTML from an optional type name plus ' | ', then the visits count inside a
            // coloured font tag. When download data exists, the size is inserted between them:
            // type 'RPG', size '50M' and visits 300 give 'RPG | 50M | ' followed by the coloured
            // visits text.
            if (bean.getDownload_data() == null) {
                itemHolderView.categoryTextView.setText(Html.fromHtml((TextUtils.isEmpty(bean.getType_name()) ? "" : (bean.getType_name() + " | ")) + "<font color='#ff682f'>人气:" + bean.getGame_visits() + "</font>"));
            } else {
                itemHolderView.categoryTextView.setText(Html.fromHtml((TextUtils.isEmpty(bean.getType_name()) ? "" : (bean.getType_name() + " | ")) + bean.getDownload_data().getSize() + " | " + "<font color='#ff682f'>人气:" + bean.getGame_visits() + "</font>"));
            }

            itemHolderView.qiangBtn.setVisibility(View.GONE);
            itemHolderView.downloadView.setVisibility(View.VISIBLE);
            itemHolderView.downloadView.setTag(bean);

            if (bean.getDownload_data() != null) {
                // A negative download status shows the plain download button; any other status
                // shows the progress ring with percentage text and a status icon.
                if (bean.getDownload_data().getDownloadStatus() < 0) {
                    itemHolderView.progressText.setText("下载");
                    itemHolderView.mRoundProgressBarView.setVisibility(View.GONE);
                    itemHolderView.downloadBtn.setVisibility(View.VISIBLE);
                    itemHolderView.downloadBtn.setImageResource(R.drawable.ic_home_down);
                } else {
                    itemHolderView.mRoundProgressBarView.setVisibility(View.VISIBLE);
                    itemHolderView.downloadBtn.setVisibility(View.GONE);
                    // Progress is a percentage that matches the ring maximum of 100 set in the
                    // holder; progress 45 shows '45%' and fills 45 of 100.
                    itemHolderView.progressText.setText(bean.getDownload_data().getDownloadProgress() +"%");
                    itemHolderView.mRoundProgressBar.setCurrentProgress(bean.getDownload_data().getDownloadProgress());
                    // Pending and running downloads show the pause icon; paused, successful,
                    // failed and any unknown status show the start icon.
                    switch (bean.getDownload_data().getDownloadStatus()) {
                        case DownloadManager.STATUS_PENDING://如果下载延迟
                        case DownloadManager.STATUS_RUNNING://如果下载正在进行
                            itemHolderView.statusImg.setImageResource(R.drawable.ic_home_pause);
                            break;
                        case DownloadManager.STATUS_PAUSED://如果下载暂停
                        case DownloadManager.STATUS_SUCCESSFUL://如果下载完成
                        case DownloadManager.STATUS_FAILED://如果下载已经失败
                        default:
                            itemHolderView.statusImg.setImageResource(R.drawable.ic_home_start_1);
                            break;
                    }
                }
            } else {
                // With no download data, a type 10 row shows the download button with a different
                // label, and tapping it opens the detail screen instead of downloading.
                itemHolderView.progressText.setText("未上线");
                itemHolderView.mRoundProgressBarView.setVisibility(View.GONE);
                itemHolderView.downloadBtn.setVisibility(View.VISIBLE);
                itemHolderView.downloadBtn.setImageResource(R.drawable.ic_home_down);
            }

        } else {//关联游戏
            // Non-download rows show type name and visits, hide the download widget and show the
            // play button, whose click opens the game URL in a web view.
            itemHolderView.categoryTextView.setText(Html.fromHtml(bean.getType_name() + " | <font color='#ff682f'>人气:" +  bean.getGame_visits() + "</font>"));
            itemHolderView.downloadView.setVisibility(View.GONE);
            itemHolderView.qiangBtn.setText("开始玩");
            itemHolderView.qiangBtn.setVisibility(View.VISIBLE);
            itemHolderView.qiangBtn.setTag(bean);
        }

    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Replaces the list reference, so the progress listener and click handlers work on the new
     * list from then on.
     */
    public void setData(List<SearchGameModel.DataEntity> data) {
        this.beans = data;
        this.notifyDataSetChanged();
    }
    /**
     * Appends to the current list in place, so that list must be non-null and modifiable.
     */
    public void addData(List<SearchGameModel.DataEntity> data) {
        this.beans.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Looks up every child view once and wires three click targets: the whole row, the play button
     * and the download area. Each handler reads the entity at the current adapter position rather
     * than the position it was bound at, so it follows inserts and removals.
     */
    class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public TextView renqiTextView;
        public TextView categoryTextView;
        public ImageView iconView;

        public TextView qiangBtn;

        public RoundProgressBar mRoundProgressBar;
        public ImageView statusImg;
        public ImageView downloadBtn;
        public TextView progressText;
        public View downloadView;
        public View mRoundProgressBarView;


        public ItemHolderView(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView
                    .findViewById(R.id.mainlist_gift_my_title_textview);
            iconView = (ImageView) itemView
                    .findViewById(R.id.mainlist_gift_title_imageview);
            categoryTextView = (TextView) itemView
                    .findViewById(R.id.category_textview);
            renqiTextView = (TextView) itemView.findViewById(R.id.renqi_textview);


            qiangBtn = (TextView) itemView.findViewById(R.id.adapter_item_my_button);

            mRoundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
            // Bound progress values are percentages, so the ring maximum is fixed at 100.
            mRoundProgressBar.setMaxProgress(100);
            mRoundProgressBarView = itemView.findViewById(R.id.roundProgressBar_view);

            statusImg = (ImageView) itemView.findViewById(R.id.status_img);
            downloadBtn = (ImageView) itemView.findViewById(R.id.download_btn);
            downloadView = itemView.findViewById(R.id.download_view);
            progressText = (TextView) itemView.findViewById(R.id.roundProgress_text);


            // Tapping the row outside its clickable buttons logs an analytics event, then opens
            // the game detail screen with the game id and name.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) during a layout change, and
                    // the tap is ignored then.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final SearchGameModel.DataEntity model = beans
                            .get(getAdapterPosition());

                    MobclickAgent.onEvent(DashouApplication.context, "SEARCH_GAME_ITEM_CLICK", model.getGame_name());
                    Intent i = new Intent(mAct, XGameDetailActivity.class);
                    i.putExtra("game_id", model.getGame_id());
                    i.putExtra("title", model.getGame_name());
                    mAct.startActivity(i);

                }
            });

            // The play button is visible only on non-type-10 rows and opens the game URL in a web
            // view.
            qiangBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final SearchGameModel.DataEntity model = beans
                            .get(getAdapterPosition());
                    MobclickAgent.onEvent(DashouApplication.context, "SEARCH_GAME_ITEM_CLICK", model.getGame_name());
                    Intent i = new Intent(mAct, ToWebViewActivity.class);
                    i.putExtra("title", model.getGame_name());
                    i.putExtra("url", model.getGame_url());
                    mAct.startActivity(i);

                }
            });
            // Picks the action from the row's state. With download data it controls or starts a
            // download; without it, type 10 rows open the detail screen and other types open the
            // web page.
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final SearchGameModel.DataEntity model = beans
                            .get(getAdapterPosition());
                    MobclickAgent.onEvent(DashouApplication.context, "SEARCH_GAME_ITEM_CLICK", model.getGame_name());
                    if (model.getDownload_data() != null) {//游戏有下载信息

                        boolean isDownloading;
                        // Same rule as binding: a negative status means not downloading. Any other
                        // status goes to downloadingAction with the row's download id, status and
                        // path.
                        if (model.getDownload_data().getDownloadStatus() < 0) {
                            isDownloading = false;
                        } else {
                            isDownloading = true;
                        }

                        if (isDownloading) {//正在下载
                            //下载操作：暂停下载之类的
                            mDownloadManagerHelper.downloadingAction(model.getDownload_data().getDownloadId(), model.getDownload_data().getDownloadStatus(), model.getDownload_data().getDownloadPath());
                        } else {//检查是否开始下载
                            // A new download starts only when the helper accepts the game's
                            // integral value. The helper then receives the size, the '.apk'
                            // extension, both URLs, the logo, name, flag, version id and game id.
                            if (mDownloadManagerHelper.isCanDownLoadScore(model.getDownload_data().getIntegral())) {
                                mDownloadManagerHelper.setDownLoadInfo(
                                        model.getDownload_data().getSize(),
                                        ".apk",
                                        model.getDownload_data().getReal_down_url(),
                                        model.getGame_logo(),
                                        model.getGame_name(),
                                        model.getDownload_data().getDown_url(),
                                        model.getDownload_data().getFlag(),
                                        model.getDownload_data().getVersion_id(),
                                        model.getGame_id());
                            }
                        }
                    } else if (model.getGame_type() == 10) {//游戏没有下载信息，且游戏type为10，为下载游戏，则跳转下载游戏游戏详情界面
                        Intent i = new Intent(mAct, XGameDetailActivity.class);
                        i.putExtra("game_id", model.getGame_id());
                        i.putExtra("title", model.getGame_name());
                        mAct.startActivity(i);
                    } else {
                        Intent i = new Intent(mAct, ToWebViewActivity.class);
                        i.putExtra("title", model.getGame_name());
                        i.putExtra("url", model.getGame_url());
                        mAct.startActivity(i);
                    }
                }
            });
        }
    }


}
