/*
 * Shows news entries in a RecyclerView. Each row binds a thumbnail, title, description, creation
 * time and visit count. A tap opens ArticleDetailActivity with the article id and the pp flag,
 * then logs an analytics event with the title. The list passed in is held by reference, and
 * addData appends to it in place before redrawing.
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
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.ui.module.information.model.NewsModel;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ItemViewHolder> {

    Context mContext;

    List<NewsModel.DataEntity> list;

    /**
     * Sent with each opened article as the PP extra. It defaults to true until setPP changes it,
     * and a change applies to taps made after it.
     */
    boolean pp = true;

    public NewsAdapter(Context mContext, List<NewsModel.DataEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setPP(boolean b) {
        pp = b;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.news_list_itemview, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        NewsModel.DataEntity model = list.get(position);
        // Rows without an image URL skip the load. The thumbnail is sized 2/7 by 1/5 of the screen
        // width; for example, 1080 px gives 308 x 216.
        if (!TextUtils.isEmpty(model.getTitle_img())) {
            Picasso.with(mContext).load(model.getTitle_img()).resize(ResourceUtils.getWidth(mContext) * 2 / 7
                    , ResourceUtils.getWidth(mContext) / 5).into(holder.img);
        }
        holder.titleText.setText(model.getTitle());
        holder.contentText.setText(model.getDescription());
        holder.timeText.setText(" " + model.getCreate_time());
        holder.visitText.setText(" " + model.getVisits());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView titleText, contentText, timeText, visitText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.strategy_img);
            titleText = (TextView) itemView.findViewById(R.id.strategy_title_text);
            contentText = (TextView) itemView.findViewById(R.id.strategy_content_text);
            timeText = (TextView) itemView.findViewById(R.id.strategy_time_text);
            visitText = (TextView) itemView.findViewById(R.id.strategy_visit_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is looked up at tap time from the holder's current adapter
                    // position, so it follows rows that moved since binding.
                    NewsModel.DataEntity model = list.get(getAdapterPosition());
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    intent.putExtra("ARTICLE_ID_KEY", model.getId());
                    intent.putExtra("PP", pp);
                    mContext.startActivity(intent);

                    MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_LIST_NEWS", model.getTitle());
                }
            });
        }
    }

    /**
     * Appends into the same list the adapter was built with, so the caller's list grows too;
     * notifyDataSetChanged then redraws every row.
     */
    public void addData(List<NewsModel.DataEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
