/*
 * RecyclerView adapter for one page of a category game list. Each row shows name, description,
 * category, size, a rank number and a visit count, and loads the logo with Glide. The list type
 * set by the fragment selects the count label and the statistics label. A row tap records a
 * statistics event and opens XGameDetailActivity with the game's id and name. The list is the
 * caller's own object; addData appends to it in place.
 */
package com.renledex.dashou.ui.module.category.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.module.category.detail.model.CategoryDetailData;

import java.util.List;

public class CategoryDetailAdapter extends RecyclerView.Adapter<CategoryDetailAdapter.ItemViewHolder> {
    private List<CategoryDetailData> beans;
    private Context mContext;
    /**
     * 1 until setType is called; the fragment sets it right after attaching the adapter.
     */
    private int type = 1;

    public CategoryDetailAdapter(Context context, List<CategoryDetailData> beans) {
        this.mContext = context;
        this.beans = beans;
    }

    public void addData(List<CategoryDetailData> list) {
        // Only appends; no notify call is made here.
        beans.addAll(list);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public CategoryDetailAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_list_item, null);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CategoryDetailAdapter.ItemViewHolder holder, int position) {
        CategoryDetailData bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        holder.des_text.setText(bean.getDescript());
        holder.type_text.setText(bean.getGame_type());
        holder.size_text.setText(bean.getSize());
        // The rank shown is 1-based, so position 0 shows "1".
        holder.index_text.setText((position + 1) + "");
        // Positions 0 to 2, shown as ranks 1 to 3, use action_bar_text; rank 4 and beyond use
        // ggg_text_color.
        if (position > 2) {
            holder.index_text.setTextColor(mContext.getResources().getColor(R.color.ggg_text_color));
        } else {
            holder.index_text.setTextColor(mContext.getResources().getColor(R.color.action_bar_text));
        }

        // Type 3 labels the count 下载量; types 1 and 2 label the same getGame_visits value 人气.
        if (type == 3) {//最热
            holder.sum_text.setText(Html.fromHtml("<font color='#ff682f'>" + "下载量:" + bean.getGame_visits() + "</font>"));
        } else {
            holder.sum_text.setText(Html.fromHtml("<font color='#ff682f'>" + "人气:" + bean.getGame_visits() + "</font>"));
        }

        // Glide is only called for a non-empty logo URL; otherwise the image view is left
        // unchanged.
        if ((null != bean.getGame_logo()) && !bean.getGame_logo().isEmpty()) {
            Glide.with(mContext)
                    .load(bean.getGame_logo())
                    .placeholder(R.drawable.ic_launcher_dark)
                    .error(R.mipmap.x_ic_default)
                    .into(holder.icon_img);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null != beans ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text;
        public TextView des_text;
        public TextView type_text;
        public TextView size_text;
        public TextView sum_text;
        public ImageView icon_img;
        public RelativeLayout item;
        public TextView index_text;

        public ItemViewHolder(View view) {
            super(view);
            name_text = (TextView) view.findViewById(R.id.name_text);
            des_text = (TextView) view.findViewById(R.id.des_text);
            type_text = (TextView) view.findViewById(R.id.type_text);
            size_text = (TextView) view.findViewById(R.id.size_text);
            sum_text = (TextView) view.findViewById(R.id.sum_text);
            icon_img = (ImageView) view.findViewById(R.id.icon_img);
            item = (RelativeLayout) view.findViewById(R.id.item);
            index_text = (TextView) view.findViewById(R.id.index_text);
            view.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View arg0) {
                    // getAdapterPosition can be NO_POSITION (-1) while the layout is changing,
                    // so the tap is ignored then.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CategoryDetailData data = beans.get(getAdapterPosition());
                    // Builds the statistics label from type and the game name, e.g. type 1 and a
                    // game named "A" gives "推荐--A"; any type other than 1 or 2 gives the "最新--"
                    // prefix.
                    String pName = (type == 1 ? "推荐--" : (type == 2 ? "最热--" : "最新--"));
                    super.setModule("CATEGORY_LIST_GAME", pName + data.getGame_name());
                    super.onClick(arg0);
                    Intent intent = new Intent(mContext, XGameDetailActivity.class);
                    // The detail screen receives the game id as "game_id" and the game name as
                    // "title".
                    intent.putExtra("game_id", data.getGame_id());
                    intent.putExtra("title", data.getGame_name());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
