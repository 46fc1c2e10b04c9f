/*
 * Binds each theme to a card with its title and banner image, and starts XThemeDetailActivity with
 * the theme's id and title when a card is tapped. The adapter holds the list it was given, not a
 * copy: setList swaps the reference and addList appends into it, both followed by a full
 * notifyDataSetChanged. isHideGame is read at tap time, so setHideGame affects later taps even on
 * cards already bound.
 */
package com.renledex.dashou.newframe.modules.theme;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.models.XThemeListModel;

import java.util.List;

/**
 * Theme cards; a tap opens the theme. With hideGame the theme opens without its game downloads
 * (the store tab), passed on as "IS_HIDE_GAME" like the game screens take it.
 */
public class XThemeListAdapter extends RecyclerView.Adapter<XThemeListAdapter.ItemViewHolder> {

    Context mContext;
    /**
     * May be null until set, and getItemCount treats null as zero rows; addList requires it to be
     * non-null.
     */
    private List<XThemeListModel.DataBean> list;
    /**
     * Copied into every detail Intent as IS_HIDE_GAME; false unless setHideGame changes it.
     */
    boolean isHideGame = false;

    public XThemeListAdapter(Context context, List<XThemeListModel.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setHideGame(boolean hideGame) {
        isHideGame = hideGame;
    }

    public void setList(List<XThemeListModel.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<XThemeListModel.DataBean> list) {
        // Appends into the list passed to the constructor or setList, so whoever else holds that
        // list sees the new items too.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_theme_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XThemeListModel.DataBean data = list.get(position);
        // The click handler reads the item back from this tag, so it always gets the item
        // currently bound to the recycled view.
        holder.itemView.setTag(data);
        holder.titleText.setText(data.getTitle());
        // The banner fills the width at 2:1, like the theme's own top image.
        holder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) / 2));
        // A null or empty logo skips Glide and shows the default picture directly; a failed load
        // also ends on the default picture.
        if (!TextUtils.isEmpty(data.getLogo())) {
            Glide.with(mContext).load(data.getLogo()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.default_pic);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                XThemeListModel.DataBean data = (XThemeListModel.DataBean) view.getTag();
                // The statistics label joins a fixed prefix with the title, e.g. a theme titled
                // Summer gives 专题列表--Summer; it is set before super.onClick runs.
                super.setModule("theme", "专题列表--" + data.getTitle());
                super.onClick(view);
                Intent intent = new Intent(mContext, XThemeDetailActivity.class);
                // ID_KEY and TITLE_KEY are the extras XThemeDetailActivity reads; an empty title
                // there falls back to 专题.
                intent.putExtra("ID_KEY", data.getId());
                intent.putExtra("TITLE_KEY", data.getTitle());
                intent.putExtra("IS_HIDE_GAME", isHideGame);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the banner image and the title view, each looked up once per inflated card.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView titleText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
        }
    }
}
