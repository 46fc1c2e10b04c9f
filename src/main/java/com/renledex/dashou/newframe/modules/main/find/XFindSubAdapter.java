/*
 * Binds game entries to tiles showing an icon and a name. The icon is a square sized from the
 * value of ResourceUtils.getWidth. A click records a statistics label built from the caller-set
 * tag title and the game name, then opens either a web page or XGameDetailActivity, and finally
 * sends a MobclickAgent event. The list is used as passed in, and a null list shows no items.
 */
package com.renledex.dashou.newframe.modules.main.find;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XFindSubAdapter extends RecyclerView.Adapter<XFindSubAdapter.ItemViewHolder> {

    Context mContext;

    private List<XFindListModel.DataBeanX.DataBean> list;

    public XFindSubAdapter(Context mContext, List<XFindListModel.DataBeanX.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Prefix of the statistics labels for clicks. If it is left at "", labels look like "--<game
     * name>".
     */
    String TagTitle = "";

    public String getTagTitle() {
        return TagTitle;
    }

    public void setTagTitle(String title) {
        this.TagTitle = title;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.x_find_sub_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XFindListModel.DataBeanX.DataBean data = list.get(position);
        // The item is kept on the view itself, so the click listener reads the entry bound at
        // click time instead of a captured position.
        holder.itemView.setTag(data);
        holder.text.setText(data.getGame_name());
        // The square side is width / 5 + 30. If getWidth returns 1080, the side is 216 + 30 = 246.
        // FrameLayout params are used, so the image must sit inside a FrameLayout.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 5 + 30, ResourceUtils.getWidth(mContext) / 5 + 30));
        // The logo is preferred, then the game logo; if both are empty, the launcher drawable is
        // set directly without Glide.
        if (!TextUtils.isEmpty(data.getLogo())) {
            Glide.with(mContext).load(data.getLogo()).placeholder(R.drawable.ic_launcher_dark).error(R.mipmap.x_ic_default).into(holder.img);
        } else if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.mipmap.x_ic_default).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                XFindListModel.DataBeanX.DataBean dataBean = (XFindListModel.DataBeanX.DataBean) view.getTag();
                Intent intent;
                // The module label is set before super.onClick runs and has the form "<tag
                // title>--<game name>".
                super.setModule("Game_found", getTagTitle() + "--" + dataBean.getGame_name());
                super.onClick(view);
                // An empty game URL opens the detail screen by game_id. Otherwise the URL opens in
                // ToWebViewActivity.
                if (TextUtils.isEmpty(dataBean.getGame_url())) {
                    intent = new Intent(mContext, XGameDetailActivity.class);
                    intent.putExtra("game_id", dataBean.getGame_id());
                    intent.putExtra("title", dataBean.getGame_name());
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(mContext, ToWebViewActivity.class);
                    intent.putExtra("title", dataBean.getGame_name());
                    intent.putExtra("url", dataBean.getGame_url());
                    mContext.startActivity(intent);
                }
                // Sent after the activity has been started, and carries only the tag title, not
                // the game name.
                MobclickAgent.onEvent(DashouApplication.context, "Game_found", "展开标签" + "--" + getTagTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private ImageView img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
