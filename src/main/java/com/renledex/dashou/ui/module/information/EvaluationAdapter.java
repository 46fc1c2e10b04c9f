/*
 * Binds a list of game evaluations to a RecyclerView. Each row shows a logo, title, time, visits
 * and a score, drawn both as text and on a round progress bar. Positions 6, 12, 18 and so on use a
 * large layout that adds a description, and all other positions use a compact row.
 * onBindViewHolder fills either holder from the shared list. A tap in either holder reads the list
 * at its current position, opens ArticleDetailActivity with the item id and logs an analytics
 * event. addData appends to the same list and redraws all rows.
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

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.ui.module.information.model.EvaluationModel;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context mContext;
    List<EvaluationModel.DataEntity> list;
    /**
     * getItemViewType only ever returns 1001. Compact rows carry the base adapter's default type,
     * which onCreateViewHolder maps to ItemViewHolder like any other non-1001 value.
     */
    private int TYPE_ITEM_NORMAL = 1000;//正常样式
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;//正常大图样式
    public EvaluationAdapter(Context mContext, List<EvaluationModel.DataEntity> list){
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 stays compact even though 0 % 6 is 0. Large rows therefore fall at 6, 12 and
        // 18, with five compact rows between them.
        if (position > 0) {
            if (position % 6 == 0) {
                //每5个显示一张大图
                return TYPE_ITEM_NORMAL_HEADER;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM_NORMAL_HEADER){
            return new BigItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_evaluation_list_big_itemview,null));
        }else{
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.evaluation_list_itemview,null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BigItemViewHolder){
            BigItemViewHolder itemViewHolder = (BigItemViewHolder)holder;
            EvaluationModel.DataEntity dataEntity = list.get(position);
            // Visibility is set in both branches because holders are recycled. A row without a
            // logo hides the image with GONE, so the next row bound to that holder with a logo
            // must show it again.
            if(!TextUtils.isEmpty(dataEntity.getGame_logo())) {
                itemViewHolder.img.setVisibility(View.VISIBLE);
                // The logo is a square a sixth of the width from ResourceUtils.getWidth on each
                // side, e.g. a width of 1080 gives 180 by 180.
                itemViewHolder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext)/6, ResourceUtils.getWidth(mContext)/6));
                // ic_launcher_dark shows while loading and stays in place if the load fails.
                Glide.with(mContext).load(dataEntity.getGame_logo())
                        .placeholder(R.drawable.ic_launcher_dark)
                        .error(R.drawable.ic_launcher_dark)
                        .into(itemViewHolder.img);
            }else{
                itemViewHolder.img.setVisibility(View.GONE);
            }
            itemViewHolder.titleText.setText(dataEntity.getTitle());
            itemViewHolder.contentText.setText(dataEntity.getDescription());
            itemViewHolder.timeText.setText(" "+ dataEntity.getCreate_time());
            itemViewHolder.visitText.setText(" "+ dataEntity.getVisits());
            // The bar gets the score times ten, cut toward zero by the int cast: a score of 8.5
            // gives 85 and 7.25 gives 72. The text below shows the unscaled score.
            itemViewHolder.progressBar.setCurrentProgress((int) (dataEntity.getScore() * 10.0));
            itemViewHolder.scoreText.setText(" "+ dataEntity.getScore());
        }else{
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            EvaluationModel.DataEntity dataEntity = list.get(position);
            if(!TextUtils.isEmpty(dataEntity.getGame_logo())) {
                itemViewHolder.img.setVisibility(View.VISIBLE);
                // Same square sizing and visibility handling as the large row.
                itemViewHolder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext)/6, ResourceUtils.getWidth(mContext)/6));
                Glide.with(mContext).load(dataEntity.getGame_logo())
                        .placeholder(R.drawable.ic_launcher_dark)
                        .error(R.drawable.ic_launcher_dark)
                        .into(itemViewHolder.img);
            }else{
                itemViewHolder.img.setVisibility(View.GONE);
            }
            itemViewHolder.titleText.setText(dataEntity.getTitle());
            itemViewHolder.timeText.setText(" " + dataEntity.getCreate_time());
            itemViewHolder.visitText.setText(" "+ dataEntity.getVisits());
            itemViewHolder.progressBar.setCurrentProgress((int) (dataEntity.getScore() * 10.0));
            itemViewHolder.scoreText.setText(" "+ dataEntity.getScore());
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView titleText;
        TextView timeText;
        TextView visitText;
        RoundProgressBar progressBar;
        TextView scoreText;
        public ItemViewHolder(View view){
            super(view);
            progressBar = (RoundProgressBar)view.findViewById(R.id.roundProgressBar);
            img = (ImageView)view.findViewById(R.id.strategy_img);
            titleText = (TextView)view.findViewById(R.id.strategy_title_text);
            timeText = (TextView)view.findViewById(R.id.strategy_time_text);
            visitText = (TextView)view.findViewById(R.id.strategy_visit_text);
            scoreText = (TextView)view.findViewById(R.id.strategy_score_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the item id is sent, with no "PP" extra. The analytics event name marks
                    // the evaluation list.
                    EvaluationModel.DataEntity dataEntity = list.get(getAdapterPosition());
                    Intent intent = new Intent(mContext,ArticleDetailActivity.class);
                    intent.putExtra("ARTICLE_ID_KEY", dataEntity.getId());
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context,"RAIDERS_LIST_EVALUATING",dataEntity.getTitle());
                }
            });
        }
    }

    class BigItemViewHolder extends RecyclerView.ViewHolder{
        RoundProgressBar progressBar;
        ImageView img;
        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView visitText;
        TextView scoreText;
        public BigItemViewHolder(View view){
            super(view);
            progressBar = (RoundProgressBar)view.findViewById(R.id.roundProgressBar);
            img = (ImageView)view.findViewById(R.id.strategy_img);
            titleText = (TextView)view.findViewById(R.id.strategy_title_text);
            contentText = (TextView)view.findViewById(R.id.strategy_content_text);
            timeText = (TextView)view.findViewById(R.id.strategy_time_text);
            visitText = (TextView)view.findViewById(R.id.strategy_visit_text);
            scoreText = (TextView)view.findViewById(R.id.strategy_score_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same tap handling as the compact row.
                    EvaluationModel.DataEntity dataEntity = list.get(getAdapterPosition());
                    Intent intent = new Intent(mContext,ArticleDetailActivity.class);
                    intent.putExtra("ARTICLE_ID_KEY", dataEntity.getId());
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context,"RAIDERS_LIST_EVALUATING",dataEntity.getTitle());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0:list.size();
    }

    public void addData(List<EvaluationModel.DataEntity> dataEntities){
        // Appends into the list object given to the constructor, so anything else holding that
        // list sees the new items.
        list.addAll(dataEntities);
        // Redraws every row. Appending does not shift existing positions, so their row types stay
        // the same.
        notifyDataSetChanged();
    }
}
