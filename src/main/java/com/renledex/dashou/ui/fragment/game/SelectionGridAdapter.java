/*
 * Backs a grid of recommended games held in its own list, which setData fills. getView shows each
 * game's icon, name, up to eight characters of its type name and its popularity, plus one of two
 * buttons. Games of type "10" get a download button that opens a HomeDownload confirmation dialog
 * through setDownLoadInfo. Other games get a start button that converts the game and opens play.
 * Both buttons read their game from the view tag set on each bind.
 */
package com.renledex.dashou.ui.fragment.game;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.download.DownloadInfoCallBack;
import com.renledex.dashou.download.HomeDownload;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.fragment.game.model.HotData;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品推荐
 */
public class SelectionGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter's own list; setData copies references into it instead of keeping the caller's
     * list.
     */
    private ArrayList<HotData> items = new ArrayList<>();

    public SelectionGridAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HotData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.selection_grid_item_view, null);
            holder.iconView = (RoundedImageView) convertView.findViewById(R.id.gift_adapter_inner_griditem_imageview);
            holder.game_popularity = (TextView) convertView.findViewById(R.id.game_popularity);
            holder.start_game = (TextView) convertView.findViewById(R.id.start_game);
            holder.game_category = (TextView) convertView.findViewById(R.id.game_category);
            holder.game_name = (TextView) convertView.findViewById(R.id.game_name);
            holder.down_game = (TextView) convertView.findViewById(R.id.down_game);

            holder.down_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotData hotData = (HotData) v.getTag();
                    // Games without download_data ignore the tap. Otherwise size, real_down_url,
                    // logo, name, down_url, flag, version_id and game_id fill the dialog, with
                    // ".apk" as the type.
                    if (hotData.getDownload_data() != null) {
                        setDownLoadInfo(hotData.getDownload_data().getSize(), ".apk",
                                hotData.getDownload_data().getReal_down_url(), hotData.getLogo(), hotData.getGame_name(), hotData.getDownload_data().getDown_url(),
                                hotData.getDownload_data().getFlag(), hotData.getDownload_data().getVersion_id(), hotData.getGame_id());
                    }
                }
            });
            holder.start_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotData hotData = (HotData) v.getTag();
                    QqesPlayBean qqesPlayBean= StartGameActivityUtils.convertToQq(hotData);
                    StartGameActivityUtils.jump2GamePlay(mContext, qqesPlayBean);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HotData bean = items.get(position);
        // 需要下载安装的游戏
        if ("10".equals(bean.getGame_type())) {
            // Type "10" games show download and hide start, and every other game does the reverse,
            // so exactly one button is visible.
            holder.down_game.setVisibility(View.VISIBLE);
            holder.start_game.setVisibility(View.GONE);
        } else {
            holder.down_game.setVisibility(View.GONE);
            holder.start_game.setVisibility(View.VISIBLE);
        }
        DasBitmap.getInstance().display(holder.iconView, bean.getLogo());
        holder.game_name.setText(bean.getGame_name());
        // The cut is written back into the bean, so the shortened name stays on the shared HotData
        // after this bind. For example, "Strategy Games" (14 chars) becomes "Strategy", and a null
        // type name is left as it is.
        if (bean.getType_name() != null && bean.getType_name().length() > 8) {
            bean.setType_name(bean.getType_name().substring(0, 8));
        }
        holder.game_category.setText(bean.getType_name());
        // The label 人气: is followed by the visit count in red.
        holder.game_popularity.setText(Html.fromHtml("人气:" + "<font color='red'>" +bean.getGame_visits() + "</font>"));
        // Tags are reset on every bind, so the click handlers get this position's game.
        holder.down_game.setTag(bean);
        holder.start_game.setTag(bean);
        return convertView;
    }

    static class ViewHolder {
        public RoundedImageView iconView;
        private TextView game_name;
        private TextView game_category;
        private TextView game_popularity;
        public TextView start_game;
        public TextView down_game;
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not show here; hotDatas
     * must not be null.
     */
    public void setData(List<HotData> hotDatas) {
        items.clear();
        items.addAll(hotDatas);
        notifyDataSetChanged();
    }

    /**
     * Builds and shows the confirmation dialog. Confirming redraws the grid and sends a GET to
     * downUrl; cancel does nothing.
     */
    public void setDownLoadInfo(String downLoadLength, String type, String downloadUrl, String mIconUrl, String appName, final String downUrl,
                                final String mChannelText, final int mVersionId, final String mGameId) {

        HomeDownload homeDownload = new HomeDownload(mContext, new DownloadInfoCallBack() {
            @Override
            public void clickOnSure() {
                notifyDataSetChanged();

                DasHttp.get(downUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
                    @Override
                    public void doFinish(boolean success, boolean needTip, DownLoadUrl entity) {

                    }
                });
            }

            @Override
            public void clickOnCancel() {

            }
        });
        homeDownload.setDownLoadLength(downLoadLength);
        homeDownload.setmVersionId(mVersionId);
        homeDownload.setDownLoadType(type);
        homeDownload.setDownLoadUrl(downloadUrl);
        homeDownload.setImgUrl(mIconUrl);
        homeDownload.setAppName(appName);
        homeDownload.setmGameId(mGameId);
        homeDownload.setmChannelText(mChannelText);
        homeDownload.setGotoDownLoad(false);
        homeDownload.showDialog();
    }
}
