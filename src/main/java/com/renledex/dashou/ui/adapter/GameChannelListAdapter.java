/*
 * List adapter for the download channels of a single game. One GameChannel holds the shared game
 * record and a list of channel entries, with one row per entry. Game-level fields (type, name,
 * fallback logo) are shared by all rows, and per-channel fields (flag, size, count, description,
 * logo, URLs) come from the entry. The download button records a click statistic and passes the
 * row's data to setDownLoadInfo, which fills a HomeDownload dialog and shows it. setmGameId must
 * be called beforehand, or the dialog receives a null game id.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.StringFormatUtil;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.download.DownloadInfoCallBack;
import com.renledex.dashou.download.HomeDownload;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.entity.GameChannel;
import com.renledex.dashou.ui.entity.GameChannelBean;

public class GameChannelListAdapter extends BaseAdapter {
    private GameChannel bean;
    /**
     * Context of the screen this adapter was built for.
     */
    private Context mAct;
    private String mGameId;

    public void setmGameId(String mGameId) {
        this.mGameId = mGameId;
    }

    public GameChannelListAdapter(Context mAct, GameChannel bean) {
        this.mAct = mAct;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        // Returns 0 when either the GameChannel or its channel list is null.
        return bean != null ? bean.getList() != null ? bean.getList().size() : 0 : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw channel entry at that position.
        return bean.getList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mAct).inflate(R.layout.game_channel_list_item, null);
            holder.name_text = (TextView) view.findViewById(R.id.name_text);
            holder.des_text = (TextView) view.findViewById(R.id.des_text);
            holder.type_text = (TextView) view.findViewById(R.id.type_text);
            holder.size_text = (TextView) view.findViewById(R.id.size_text);
            holder.sum_text = (TextView) view.findViewById(R.id.sum_text);
            holder.icon_img = (ImageView) view.findViewById(R.id.icon_img);
            holder.down_btn = (Button) view.findViewById(R.id.down_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // With a flag present, the text "渠道：flag" is built with the flag part coloured light
        // green. If fillColor returns null, the same text is shown without colour. A null flag
        // leaves just the 渠道： label.
        if (null != bean.getList().get(i).getFlag()) {
            StringFormatUtil formatUtil = new StringFormatUtil(mAct, "渠道：" + bean.getList().get(i).getFlag(),
                    bean.getList().get(i).getFlag(), R.color.light_green).fillColor();
            if (formatUtil != null) {
                holder.des_text.setText(formatUtil.getResult());
            } else{
                holder.des_text.setText("渠道："+bean.getList().get(i).getFlag());
            }
        }else{
            holder.des_text.setText("渠道："+"");
        }
        holder.type_text.setText(bean.getGame().getGame_type());
        holder.size_text.setText(bean.getList().get(i).getSize());
        holder.sum_text.setText(bean.getList().get(i).getCount() + "种礼包");
        // With a non-empty channel description, the name reads game name plus the description in
        // parentheses, with the parenthesised part in the action bar colour. For game "X" and
        // description "v2" that is "X(v2)" with "(v2)" coloured. Otherwise only the game name is
        // shown.
        if (bean.getList().get(i).getDescript() != null && !bean.getList().get(i).getDescript().equals("")) {

            StringFormatUtil formatUtil = new StringFormatUtil(mAct, bean.getGame().getGame_name() + "(" + bean.getList().get(i).getDescript() + ")",
                    "(" + bean.getList().get(i).getDescript() + ")", R.color.action_bar_background).fillColor();
            if (formatUtil != null) {
                holder.name_text.setText(formatUtil.getResult());
            } else{
                holder.name_text.setText(bean.getGame().getGame_name());
            }
            } else {
                holder.name_text.setText(bean.getGame().getGame_name());
            }
            // The channel's own logo is preferred. If it is null or empty, the game logo is used,
            // and if that is also null no image is loaded.
            if (bean.getList().get(i).getChannel_logo() != null && !bean.getList().get(i).getChannel_logo().equals("")) {
                DasBitmap.getInstance().display(holder.icon_img,
                        bean.getList().get(i).getChannel_logo());
            } else {
                if (bean.getGame().getGame_logo() != null) {
                    DasBitmap.getInstance().display(holder.icon_img,
                            bean.getGame().getGame_logo());
                }
            }

            holder.down_btn.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    // The statistic module and game name are set before super.onClick so the
                    // recorded click carries them.
                    super.setModule("GAME_CHANNEL_DOWNLOAD_CLICK",bean.getGame().getGame_name());
                    super.onClick(v);
                    // Picks the dialog image by the same rule as the row icon: the channel logo if
                    // non-empty, else the game logo.
                    String imgUrl = "";
                    if (bean.getList().get(i).getChannel_logo() != null && !bean.getList().get(i).getChannel_logo().equals("")) {
                        imgUrl = bean.getList().get(i).getChannel_logo();
                    } else {
                        imgUrl = bean.getGame().getGame_logo();
                    }
                    // The file type is always ".apk". Size, real download URL, confirm URL, flag
                    // and version come from this row's entry, and the game id comes from
                    // setmGameId.
                    setDownLoadInfo(bean.getList().get(i).getSize(), ".apk", bean.getList().get(i).getReal_down_url(), imgUrl, bean.getGame().getGame_name(), bean.getList().get(i).getDown_url(), bean.getList().get(i).getFlag(), bean.getList().get(i).getVersion_id(), mGameId);
                }
            });

        return view;
    }


    /**
     * @param downUrl        点击确认后请求的url
     * @param channelText    渠道文字
     * @param versionId      版本ID
     * @param gameId         游戏ID
     */
    public void setDownLoadInfo(final String downLoadLength, final String downLoadType, final String downLoadUrl, final String url, final String appName, final String downUrl,
                                final String channelText, final int versionId, final String gameId) {
        // On confirm, the callback issues a GET to downUrl and parses the response as DownLoadUrl.
        // On cancel it does nothing.
        HomeDownload download = new HomeDownload(mAct, new DownloadInfoCallBack() {
            @Override
            public void clickOnSure() {
                DasHttp.get(downUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
                    @Override
                    public void doFinish(boolean isSucess, boolean isCache, DownLoadUrl data) {
                    }
                });

            }

            @Override
            public void clickOnCancel() {

            }
        });
        // downLoadLength is the size text, downLoadUrl is the file address, and url is the image
        // shown in the dialog. All fields are set before showDialog so the dialog opens fully
        // filled in.
        download.setDownLoadLength(downLoadLength);
        download.setmVersionId(versionId);
        download.setDownLoadType(downLoadType);
        download.setDownLoadUrl(downLoadUrl);
        download.setImgUrl(url);
        download.setAppName(appName);
        download.setmGameId(gameId);
        download.setmChannelText(channelText);
        download.showDialog();
    }

    /**
     * Replaces the whole GameChannel, so the game record and channel list change together.
     */
    public void setData(GameChannel bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }


    class ViewHolder {
        public TextView des_text;
        public TextView size_text;
        public TextView type_text;
        public TextView name_text;
        public TextView sum_text;
        public ImageView icon_img;
        public Button down_btn;

    }
}
