/*
 * Binds favorite games into rows that show either a web link button, when the game has a URL, or a
 * download control whose icon and text follow the download and install state kept in each bean's
 * download data. A DownloadManagerHelper made in the constructor reports download progress and
 * install info through a listener. The listener writes these into the matching beans and redraws
 * the whole list. Tapping a row opens the game detail screen and the link button opens a web page.
 * The download control launches the app, starts a download, or passes an ongoing download to the
 * helper, depending on that state. The list handed in is kept by reference, and addData and
 * removeItemData change it in place.
 */
package com.renledex.dashou.newframe.modules.collect;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XCollectGameListModel;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XCollectGameAdapter extends RecyclerView.Adapter<XCollectGameAdapter.ItemHolderView> {

    private final String TAG = getClass().getSimpleName();
    private Context mAct;
    private List<XCollectGameListModel.DataBean> beans;
    /**
     * Made with the context cast to AppCompatActivity, so the adapter must be built with such an
     * activity.
     */
    DownloadManagerHelper mDownloadManagerHelper;
    /**
     * Attached to every bound row's itemView; the listener reads the row index from the view's
     * tag.
     */
    View.OnLongClickListener longClickListener;

    public void setLongClickListener(View.OnLongClickListener clickListener) {
        this.longClickListener = clickListener;
    }


    public List<XCollectGameListModel.DataBean> getBeans() {
        return beans;
    }

    /**
     * The listener is registered on the helper before monitorAllDownloadData is called.
     */
    public XCollectGameAdapter(Context context, List<XCollectGameListModel.DataBean> beans) {
        this.mAct = context;
        this.beans = beans;
        mDownloadManagerHelper = new DownloadManagerHelper((AppCompatActivity) mAct);
        mDownloadManagerHelper.setIDownloadAllListener(new DownloadManagerHelper.IDownloadAllListener() {
            @Override
            public void startDownload() {

            }

            @Override
            public void downloadingView(String gameId, long id, int downloadStatus, int currentProgress, String localUri) {
                for (int i = 0; i < XCollectGameAdapter.this.beans.size(); i++) {
                    if (XCollectGameAdapter.this.beans.get(i).getGame_id().equals(gameId)) {
                        XCollectGameAdapter.this.beans.get(i).getDownload_data().setDownloadId(id);
                        XCollectGameAdapter.this.beans.get(i).getDownload_data().setDownloadStatus(downloadStatus);
                        XCollectGameAdapter.this.beans.get(i).getDownload_data().setDownloadProgress(currentProgress);
                        XCollectGameAdapter.this.beans.get(i).getDownload_data().setDownloadPath(localUri);
                        XCollectGameAdapter.this.notifyDataSetChanged();


                    } else {
                        if (XCollectGameAdapter.this.beans.get(i).getDownload_data() != null) {
                            mDownloadManagerHelper.isInstallApp(XCollectGameAdapter.this.beans.get(i).getDownload_data().getPackage_name(), XCollectGameAdapter.this.beans.get(i).getDownload_data().getVersion_code(), i);
                        }

                    }

                }
            }

            @Override
            public void unDownloadView() {
                for (int i = 0; i < XCollectGameAdapter.this.beans.size(); i++) {
                    if (XCollectGameAdapter.this.beans.get(i).getDownload_data() != null) {
                        mDownloadManagerHelper.isInstallApp(XCollectGameAdapter.this.beans.get(i).getDownload_data().getPackage_name(), XCollectGameAdapter.this.beans.get(i).getDownload_data().getVersion_code(), i);
                    }

                }
            }

            @Override
            public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {
                XCollectGameAdapter.this.beans.get(appInfoBean.getPosition()).getDownload_data().setCurrentVersionCode(appInfoBean.getCurrentVersionCode());
                XCollectGameAdapter.this.beans.get(appInfoBean.getPosition()).getDownload_data().setInstallApp(appInfoBean.isInstallApp());
                XCollectGameAdapter.this.beans.get(appInfoBean.getPosition()).getDownload_data().setPath(appInfoBean.getPath());
                XCollectGameAdapter.this.notifyDataSetChanged();
            }
        });
        mDownloadManagerHelper.monitorAllDownloadData();
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mAct).inflate(R.layout.x_collect_game_itemview, parent, false));
    }

    /**
     * Removes from the same list the activity reads through getBeans. The full redraw also rebinds
     * each row's tag, so later long presses carry the shifted indices.
     */
    public void removeItemData(int position) {
        beans.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {

        XCollectGameListModel.DataBean bean = beans.get(position);
        holder.nameTextView.setText(bean.getGame_name());
        // Lets the long-click listener know which row was pressed; rewritten on every bind because
        // recycled views move between positions.
        holder.itemView.setTag(position);
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(longClickListener);
        }

        // With an empty logo URL no load is started, so a recycled row keeps its previous image.
        if (!TextUtils.isEmpty(bean.getGame_logo())) {
            Glide.with(mAct).load(bean.getGame_logo())
                    .placeholder(R.drawable.ic_launcher_dark).error(R.drawable.ic_launcher_dark).into(holder.iconView);
        }
        // A game with a URL shows only the link button; the download control is hidden and the
        // size text cleared.
        if (!TextUtils.isEmpty(bean.getGame_url())) {

            holder.qiangBtn.setVisibility(View.VISIBLE);
            holder.downloadView.setVisibility(View.GONE);

            holder.renqiTextView.setText("");

        } else {
            holder.qiangBtn.setVisibility(View.GONE);
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.downloadView.setTag(bean);

            // With no download data the row shows the not-online label with the plain download
            // icon.
            if (bean.getDownload_data() == null) {
                holder.progressText.setText("未上线");
                holder.mRoundProgressBarView.setVisibility(View.GONE);
                holder.downloadBtn.setVisibility(View.VISIBLE);
                holder.downloadBtn.setImageResource(R.drawable.ic_home_down);
                holder.renqiTextView.setText("");

            } else {
                // The info line shows the size, plus the version when one is set.
                if (TextUtils.isEmpty(bean.getDownload_data().getVersion())) {
                    holder.renqiTextView.setText(bean.getDownload_data().getSize());
                } else {
                    holder.renqiTextView.setText(bean.getDownload_data().getSize() + "    " + "版本：" + bean.getDownload_data().getVersion());
                }

                // A negative status means no download is tracked. An installed app shows update
                // when the bean's version code is higher than the installed one, e.g. 12 against
                // 10, and open otherwise, e.g. 10 against 10.
                if (bean.getDownload_data().getDownloadStatus() < 0) {
                    holder.progressText.setText("下载");
                    holder.mRoundProgressBarView.setVisibility(View.GONE);
                    holder.downloadBtn.setVisibility(View.VISIBLE);
                    holder.downloadBtn.setImageResource(R.drawable.ic_home_down);
                    if (bean.getDownload_data().isInstallApp()) {
                        if (bean.getDownload_data().getVersion_code() > bean.getDownload_data().getCurrentVersionCode()) {
                            holder.progressText.setText("更新");
                        } else {
                            holder.progressText.setText("打开");
                        }
                    }
                } else {
                    // A tracked download shows its percent in the text and the ring, whose maximum
                    // is 100. Pending and running show the pause icon; paused, failed and any
                    // other status show the start icon.
                    holder.mRoundProgressBarView.setVisibility(View.VISIBLE);
                    holder.downloadBtn.setVisibility(View.GONE);
                    holder.progressText.setText(bean.getDownload_data().getDownloadProgress() + "%");
                    holder.mRoundProgressBar.setCurrentProgress(bean.getDownload_data().getDownloadProgress());
                    switch (bean.getDownload_data().getDownloadStatus()) {
                        case DownloadManager.STATUS_PENDING://等待下载
                        case DownloadManager.STATUS_RUNNING://正在下载
                            holder.statusImg.setImageResource(R.drawable.ic_home_pause);
                            break;
                        case DownloadManager.STATUS_PAUSED://暂停
                        case DownloadManager.STATUS_FAILED://失败
                            holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                            break;
                        default:
                            holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                            break;
                    }
                }
            }

        }


    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Replaces the held reference, so later addData and removeItemData calls change the new list.
     */
    public void setData(List<XCollectGameListModel.DataBean> datas) {
        this.beans = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the held list, so the list first given to the adapter grows as well.
     */
    public void addData(List<XCollectGameListModel.DataBean> datas) {
        beans.addAll(datas);
        notifyDataSetChanged();
    }


    class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public ImageView iconView;
        public TextView renqiTextView;
        public TextView qiangBtn;


        //下載
        public RoundProgressBar mRoundProgressBar;
        public View mRoundProgressBarView;
        public ImageView statusImg;
        public ImageView downloadBtn;
        public View downloadView;
        public TextView progressText;

        public ItemHolderView(View convertView) {
            super(convertView);
            nameTextView = (TextView) convertView.findViewById(R.id.mainlist_gift_my_title_textview);
            iconView = (ImageView) convertView.findViewById(R.id.mainlist_gift_title_imageview);
            renqiTextView = (TextView) convertView.findViewById(R.id.renqi_textview);
            qiangBtn = (TextView) convertView.findViewById(R.id.adapter_item_my_button);

            mRoundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
            // The maximum matches the percent values written into the ring in onBindViewHolder.
            mRoundProgressBar.setMaxProgress(100);
            mRoundProgressBarView = convertView.findViewById(R.id.roundProgressBar_view);
            statusImg = (ImageView) convertView.findViewById(R.id.status_img);
            downloadBtn = (ImageView) convertView.findViewById(R.id.download_btn);
            downloadView = convertView.findViewById(R.id.download_view);
            progressText = (TextView) convertView.findViewById(R.id.roundProgress_text);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than the bound one, so clicks after
                    // removals hit the right bean. NO_POSITION, reported while the row is between
                    // layouts, is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    XCollectGameListModel.DataBean bean = XCollectGameAdapter.this.beans.get(position);
                    // Records an analytics event with the game name before opening the detail
                    // screen.
                    MobclickAgent.onEvent(DashouApplication.context, "SEARCH_GAME_ITEM_CLICK", bean.getGame_name());
                    Intent intent = new Intent(mAct, XGameDetailActivity.class);
                    intent.putExtra("game_id", bean.getGame_id());
                    intent.putExtra("title", bean.getGame_name());
                    mAct.startActivity(intent);
                }
            });
            qiangBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    XCollectGameListModel.DataBean bean = XCollectGameAdapter.this.beans.get(position);
                    Intent intent = new Intent(mAct, ToWebViewActivity.class);
                    intent.putExtra("title", bean.getGame_name());
                    intent.putExtra("url", bean.getGame_url());
                    mAct.startActivity(intent);
                }
            });

            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    XCollectGameListModel.DataBean bean = XCollectGameAdapter.this.beans.get(position);
                    // Without download data the control opens the detail screen. With a negative
                    // status, an installed and current app is launched by package name; otherwise
                    // a download starts only if isCanDownLoadScore accepts the bean's integral
                    // value. Any tracked status goes to downloadingAction with the stored id,
                    // status and path.
                    if (bean.getDownload_data() != null) {
                        if (bean.getDownload_data().getDownloadStatus() < 0) {
                            // E.g. installed with version code 10 against current 10 launches the
                            // app; 12 against 10 goes to the download path as an update.
                            if (bean.getDownload_data().isInstallApp() && bean.getDownload_data().getVersion_code() <= bean.getDownload_data().getCurrentVersionCode()) {
                                IntentUtils.startAPP(mAct, bean.getDownload_data().getPackage_name());
                            } else {
                                if (bean.getDownload_data() != null) {
                                    if (mDownloadManagerHelper.isCanDownLoadScore(bean.getDownload_data().getIntegral())) {
                                        mDownloadManagerHelper.setDownLoadInfo(bean.getDownload_data().getSize(), ".apk", bean.getDownload_data().getReal_down_url(),
                                                bean.getGame_logo(), bean.getGame_name(), bean.getDownload_data().getDown_url(), bean.getDownload_data().getFlag(), bean.getDownload_data().getVersion_code(),
                                                bean.getGame_id());
                                    }
                                }

                            }

                        } else {
                            mDownloadManagerHelper.downloadingAction(bean.getDownload_data().getDownloadId(), bean.getDownload_data().getDownloadStatus(), bean.getDownload_data().getDownloadPath());
                        }
                    } else {
                        Intent intent = new Intent(mAct, XGameDetailActivity.class);
                        intent.putExtra("game_id", bean.getGame_id());
                        intent.putExtra("title", bean.getGame_name());
                        mAct.startActivity(intent);
                    }

                }
            });


        }
    }

}
