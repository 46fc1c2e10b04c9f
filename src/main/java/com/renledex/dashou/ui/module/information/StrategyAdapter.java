/*
 * Binds a paged article list to a RecyclerView in which most rows show an image, title,
 * description, time and visit count, and some rows show two half-width cells instead. The
 * constructor and addData move index 7 of each page longer than seven items into gridlist.
 * onBindViewHolder pairs those entries with main-list rows at nonzero multiples of 6. The inner
 * holder's click handlers pick entries the same way and open ArticleDetailActivity with the
 * entry's id.
 */
package com.renledex.dashou.ui.module.information;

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

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.ui.module.information.model.StrategyModel;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class StrategyAdapter extends RecyclerView.Adapter<StrategyAdapter.ItemViewHolder> {
    Context mContext;
    /**
     * Entries that get their own row, and its size is the item count. The caller's list object is
     * kept and later appended to.
     */
    List<StrategyModel.DataEntity> list;
    /**
     * Entries pulled out at index 7 of each page, in arrival order. Entry n is drawn beside a
     * main-list row and never counts as a row itself.
     */
    List<StrategyModel.DataEntity> gridlist;

    public StrategyAdapter(Context context, List<StrategyModel.DataEntity> list) {
        mContext = context;
        gridlist = new ArrayList<>();
        // Changes the caller's list: with 10 items, item 7 moves here, leaving 9 rows and one grid
        // entry. Lists of 7 or fewer stay whole.
        if (list.size()>7) {
            gridlist.add(list.get(7));
            list.remove(7);
        }
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // One layout holds both the list-row view and the two grid cells, and onBindViewHolder
        // chooses which are visible.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.strategy_list_itemview, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Only rows 6, 12, 18 and so on can take the two-cell form. page = position/7 picks the
        // grid entry, so row 6 uses gridlist[0] and row 12 uses gridlist[1]. When gridlist has no
        // entry at that index, the row falls through to the normal layout.
        if (position%6==0&&position>0) {
            int page = position/7;
            // 确定位置posion 是第几行
            if (page < gridlist.size()) {
                // Holders are recycled, so each branch sets all three visibilities. Otherwise a
                // holder that last showed cells would keep them.
                holder.listContentView.setVisibility(View.GONE);
                holder.gridView1.setVisibility(View.VISIBLE);
                holder.gridView2.setVisibility(View.VISIBLE);

                // Each cell is half the screen width wide and 7/20 of it tall: on a
                // 1080-pixel-wide screen, 540 by 378.
                holder.gridView1.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 2, ResourceUtils.getWidth(mContext) /20 * 7));
                holder.gridView2.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 2, ResourceUtils.getWidth(mContext) /20 * 7));
                // The left cell shows this row's own main-list entry, so that entry appears as a
                // cell rather than a full row.
                StrategyModel.DataEntity mDataEntity = list.get(position);
                holder.titleText_1.setText(mDataEntity.getSmall_title());
                if (!TextUtils.isEmpty(mDataEntity.getTitle_img())) {
                    // Images are resized 18 by 24 pixels smaller than the cell, which is 522 by
                    // 354 at 1080 width. No load starts when the URL is empty.
                    Picasso.with(mContext).load(mDataEntity.getTitle_img()).resize(ResourceUtils.getWidth(mContext) / 2 - 18, ResourceUtils.getWidth(mContext) / 20 * 7 - 24).into(holder.img_1);
                }
                StrategyModel.DataEntity mega = gridlist.get(page);
                holder.titleText_2.setText(mega.getSmall_title());
                if (!TextUtils.isEmpty(mega.getTitle_img())) {
                    Picasso.with(mContext).load(mega.getTitle_img()).resize(ResourceUtils.getWidth(mContext) / 2 - 18, ResourceUtils.getWidth(mContext) / 20 * 7 - 24).into(holder.img_2);
                }
                // Returning here skips the list-row binding below.
                return;
            }
        }

        holder.listContentView.setVisibility(View.VISIBLE);
        holder.gridView1.setVisibility(View.GONE);
        holder.gridView2.setVisibility(View.GONE);
        StrategyModel.DataEntity mDataEntity = list.get(position);
        if (!TextUtils.isEmpty(mDataEntity.getTitle_img())) {
            // List thumbnails are 2/7 by 1/5 of the screen width, which is 308 by 216 at 1080
            // pixels.
            Picasso.with(mContext).load(mDataEntity.getTitle_img()).resize(ResourceUtils.getWidth(mContext)*2/7, ResourceUtils.getWidth(mContext)/5).into(holder.img);
        }
        holder.titleText.setText(mDataEntity.getTitle());
        holder.contentText.setText(mDataEntity.getDescription());
        holder.timeText.setText(" "+mDataEntity.getCreate_time());
        holder.visitText.setText(" " + mDataEntity.getVisits());
     }

    /**
     * Applies the same index-7 split to each newly loaded page, then appends the rest and redraws
     * every row. newlist is modified in place.
     */
    public void addData(List<StrategyModel.DataEntity> newlist) {
        if (newlist.size() > 7) {
            gridlist.add(newlist.get(7));
            newlist.remove(7);
        }
        list.addAll(newlist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Only main-list entries become rows, and grid entries are drawn inside them.
        return list == null ? 0 : list.size();
    }


    /**
     * Non-static, so its listeners read the adapter's list, gridlist and mContext at click time.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView img;
        TextView timeText;
        TextView visitText;
        TextView contentText;
        View gridView1;
        View gridView2;
        View listContentView;
        ImageView img_1;
        ImageView img_2;
        TextView titleText_1;
        TextView titleText_2;


        public ItemViewHolder(View itemView) {
            super(itemView);
            listContentView = itemView.findViewById(R.id.strategy_list_content_view);
            gridView2 = itemView.findViewById(R.id.strategy_grid_content_view_2);
            gridView1 = itemView.findViewById(R.id.strategy_grid_content_view_1);
            img_1 = (ImageView) itemView.findViewById(R.id.strategy_grid_img_1);
            img_2 = (ImageView) itemView.findViewById(R.id.strategy_grid_img_2);
            titleText_1 = (TextView) itemView.findViewById(R.id.strategy_grid_title_text_1);
            titleText_2 = (TextView) itemView.findViewById(R.id.strategy_grid_title_text_2);
            img = (ImageView) itemView.findViewById(R.id.strategy_img);
            titleText = (TextView) itemView.findViewById(R.id.strategy_title_text);
            contentText = (TextView) itemView.findViewById(R.id.strategy_content_text);
            timeText = (TextView) itemView.findViewById(R.id.strategy_time_text);
            visitText = (TextView) itemView.findViewById(R.id.strategy_visit_text);

            gridView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so the entry matches the row's
                    // current place in list.
                    StrategyModel.DataEntity mDataEntity = list.get(getAdapterPosition());
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("ARTICLE_ID_KEY", mDataEntity.getId());
                    mContext.startActivity(intent);
                    // Each click also logs the RAIDERS_LIST_RAIDERS analytics event with the
                    // article title.
                    MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_LIST_RAIDERS", mDataEntity.getTitle());
                }
            });
            gridView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Divides by 7 as onBindViewHolder does, so the right cell on row 6 opens
                    // gridlist[0].
                    int position = getAdapterPosition() / 7;
                    StrategyModel.DataEntity mDataEntity = gridlist.get(position);
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("ARTICLE_ID_KEY", mDataEntity.getId());
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_LIST_RAIDERS", mDataEntity.getTitle());
                }
            });
            listContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StrategyModel.DataEntity mDataEntity = list.get(getAdapterPosition());
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("ARTICLE_ID_KEY", mDataEntity.getId());
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_LIST_RAIDERS", mDataEntity.getTitle());
                }
            });
        }
    }
}
