/*
 * Binds theme entries to image-only cards sized from the value of ResourceUtils.getWidth. Tapping
 * a card records a statistics label with the theme title, then opens XThemeDetailActivity with the
 * theme's id and title. A null list shows no items.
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
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;

import java.util.List;

public class XFindSubThemeAdapter extends RecyclerView.Adapter<XFindSubThemeAdapter.ItemViewHolder> {

    Context mContext;

    private List<XFindListModel.DataBeanX.DataBean> list;

    public XFindSubThemeAdapter(Context mContext, List<XFindListModel.DataBeanX.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.x_find_sub_theme_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XFindListModel.DataBeanX.DataBean data = list.get(position);
        // The item is kept on the card view so that the click handler reads the entry bound at
        // click time.
        holder.itemView.setTag(data);
        // Cards are width / 2 + 40 wide and width / 4 + 20 high. If getWidth returns 1080, that is
        // 580 by 290. The image must sit inside a FrameLayout.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 2 + 40, ResourceUtils.getWidth(mContext) / 4 + 20));
        // default_pic shows while a logo loads and when loading fails. An empty logo sets the
        // launcher drawable instead.
        if (!TextUtils.isEmpty(data.getLogo())) {
            Glide.with(mContext).load(data.getLogo()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                XFindListModel.DataBeanX.DataBean dataBean = (XFindListModel.DataBeanX.DataBean) view.getTag();
                super.setModule("Game_found", "最新专题" + "--" + dataBean.getTitle());
                super.onClick(view);
                Intent intent = new Intent(mContext, XThemeDetailActivity.class);
                intent.putExtra("ID_KEY", dataBean.getId());
                intent.putExtra("TITLE_KEY", dataBean.getTitle());
                mContext.startActivity(intent);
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
        }
    }
}
